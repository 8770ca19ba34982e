/*
 * Groups file helpers for an external-storage picture folder and for arbitrary paths: existence
 * checks, directory creation, recursive deletion, whole-file reading and bitmap saving. Paths in
 * the picture folder are built by prefixing picDirPath, so saveJpeg checks that folder by passing
 * an empty name and creates it if it is absent before writing. The save methods report through a
 * SaveCallback or a ResultCallback instead of throwing. saveImageToGallery writes on a new thread
 * and then asks the media scanner to index the file.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.apzx.epzx.R;

import app.util.callback.SaveCallback;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    public static final String TAG = "FileUtil";
    public static final String PIC_DIR_NAME = "tokenew_pic";
    /**
     * Computed once at class load from the external storage root. It ends in a separator, so a
     * bare file name can be appended directly.
     */
    public static String picDirPath = Environment.getExternalStorageDirectory() + File.separator + PIC_DIR_NAME + File.separator;

    /**
     * Delegates to deleteTree. With isParent true the directory is emptied but kept.
     */
    public static void deleteRecursive(File fileOrDirectory, boolean isParent) {
        FileUtil.deleteTree(fileOrDirectory, isParent);
    }

    /**
     * When external storage is not mounted, the File is returned without being created. Otherwise
     * mkdir creates only the final level, so the parent of picDirPath must already exist. Callers
     * get the same File either way and must check exists() themselves.
     */
    public static File createPicDir(String picDir) throws IOException {
        File dir = new File(picDirPath + picDir);
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return dir;
        }
        System.out.println("createSDDir:" + dir.getAbsolutePath());
        System.out.println("createSDDir:" + dir.mkdir());
        return dir;
    }

    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
        }
    }

    /**
     * 删除指定目录下面所有文件
     */
    public static void deleteDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Files are deleted directly and subdirectories recursively, so the directory is
            // already empty when its own delete runs below; delete fails on a non-empty directory.
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file.getPath()); // 递规的方式删除文件夹
                }
            }
            dir.delete();// 删除目录本身
        }
    }

    public static boolean checkFileExists(String filePath) {
        try {
            File f = new File(filePath);
            // Only a false exists(), or an exception such as one from a null path, gives false.
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String readFileToString(String filePath) {
        StringBuilder result = null;
        try {
            result = new StringBuilder();
            // Lines are joined with no separator because readLine strips line endings. On a read
            // error the text read so far is returned, or an empty string if the file could not be
            // opened.
            BufferedReader br = new BufferedReader(new FileReader(filePath));
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static boolean pathExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public static boolean picFileExists(String filePath) {
        // An empty filePath checks the picture directory itself, which is how saveJpeg tests for
        // that folder. A directory also counts as existing here.
        File f = new File(picDirPath + filePath);
        if (f.isFile()) {
        }
        if (f.exists()) {
            return true;
        }
        return false;
    }

    public static boolean fileExistsAt(String filePath) {
        File f = new File(filePath);
        if (f.isFile()) {
        }
        if (f.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 保存JPEG图片到图片目录
     */
    public static void saveJpeg(Bitmap bm, String picName, SaveCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "saveBitmap");
        try {
            // Makes sure the picture folder exists before writing. If it cannot be created, the
            // stream below fails with FileNotFoundException and onSaveFailed is called.
            if (!FileUtil.picFileExists("")) {
                FileUtil.createPicDir("");
            }
            File f = new File(picDirPath, picName);
            if (f.exists()) {
                f.delete();
            }
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            // Quality 100 is the highest JPEG quality. The stream is flushed and closed before
            // onSaved, so the file is complete when the callback runs.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            callback.onSaved();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onSaveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onSaveFailed();
        }
    }

    /**
     * 删除文件夹
     */
    public static void deleteTree(File fileOrDirectory, boolean isParent) {
        // Children are always deleted with isParent false, so only the top-level call can keep its
        // directory. A directory is removed only after its contents, because delete fails on a
        // non-empty directory.
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteTree(files[i], false);
            }
            if (!isParent) {
                fileOrDirectory.delete();
            }
        } else {
            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 保存bitmap图片
     */
    public static void savePng(Bitmap bm, @androidx.annotation.NonNull String path, @androidx.annotation.NonNull String picName, SaveCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "saveBitmap");
        try {
            // Unlike saveJpeg, the target directory comes from the caller and is created through
            // createDir, which also creates only one level.
            if (!pathExists(path)) {
                createDir(path);
            }
            File f = new File(path, picName);
            if (f.exists()) {
                f.delete();
            }
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            // PNG is lossless, so the quality argument 100 does not affect the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            callback.onSaved();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onSaveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onSaveFailed();
        }
    }

    /**
     * 根据提供的路径创建文件夹
     */
    public static File createDir(String path) throws IOException {
        File dir = new File(path);
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return dir;
        }
        System.out.println("createSDDir:" + dir.getAbsolutePath());
        System.out.println("createSDDir:" + dir.mkdir());
        return dir;
    }

    /**
     * 支持的文件后缀
     */
    public static String supportedExtensions = "*.pdf;*.doc;*.docx;*.xls;*.ppt;*.wps;*.zip;*.rar;*.txt;*.jpg;*.jpeg;*.gif;*.bmp;*.swf;*.png;*.lsp";

    /**
     * 文件的最大尺寸
     */
    public static long maxFileSize = 1000 * 2000;

    /**
     * 判断文件尺寸是否合理
     */
    public static boolean isWithinSizeLimit(long fileSize) {
        // maxFileSize is 1000 * 2000 = 2,000,000. A size of exactly 2,000,000 passes and 2,000,001
        // fails.
        if (fileSize > maxFileSize) {
            System.out.println("lenght" + maxFileSize);
            return false;
        }

        return true;
    }

    /**
     * 保存图片到外部存储器
     */
    public static void saveImageToGallery(final Context context, final Bitmap bitmap, final boolean isClear,
                                          final ResultCallback<String> resultCallback) {
        // Null means external storage is not mounted. The user sees a toast, and the callback is
        // never called.
        final File dir = getExternalStorageDir();
        if (dir == null) {
            Toast.makeText(context, R.string.app_storage_disabled, Toast.LENGTH_LONG).show();
            return;
        }
        // The write runs on a new background thread, so every ResultCallback method is invoked off
        // the calling thread and this method returns before the save finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, "tokenew_photo");
                if (!file.exists()) {
                    file.mkdir();
                } else if (isClear) {
                    // When isClear is true, an existing folder is emptied before saving, but the
                    // folder itself is kept.
                    FileUtil.deleteRecursive(file, true);
                }
                // The name is the current time to the second. Two saves within the same second get
                // the same name, and the later one replaces the earlier file.
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
                File capture = new File(file, fileName);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(capture);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // On success, onSuccess is called first and then onSuccessWithPath with the
                    // path of the saved file.
                    resultCallback.onSuccess();
                    resultCallback.onSuccessWithPath(capture.getPath());
                } catch (FileNotFoundException e) {
                    resultCallback.onFailure();
                    e.printStackTrace();
                } catch (Exception e) {
                    resultCallback.onFailure();
                    e.printStackTrace();
                } finally {
                    // Closes the stream when an exception skipped the close inside the try.
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The scan broadcast is sent whether or not the write succeeded.
                Uri uri = Uri.fromFile(capture);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }).start();
    }

    /**
     * 得到外部存储器目录
     */
    public static File getExternalStorageDir() {
        String storageState = Environment.getExternalStorageState();
        // Returns the storage root only while it is mounted, otherwise null; saveImageToGallery
        // checks for that null.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }
    }

    /**
     * Used by saveImageToGallery. On success, onSuccess and then onSuccessWithPath are called; on
     * failure, only onFailure is called.
     */
    public interface ResultCallback<T> {
        void onSuccess();

        void onSuccessWithPath(T path);

        void onFailure();
    }
}
