/*
 * Writes a Bitmap as a PNG into a tokenew_pic folder on external storage and then asks the media
 * scanner to index the file. saveBitmap checks storage on the calling thread and shows a toast
 * instead of saving when storage is not mounted. The file work then runs on a new thread, so the
 * ImageSaveCallback methods are invoked on that thread, not on the UI thread.
 */
package app.image.browse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片保存类
 */
public class ImageSaver {

    //图片保存结果回调
    public interface ImageSaveCallback {
        void onSaveSuccess();
        void onSaveFailure();
    }

    /**
     * 保存图片到本地
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final ImageSaveCallback callback){
        // Null means external storage is not mounted, and in that case the callback is not called
        // at all.
        final File fileDir = getStorageDirectory();
        if (fileDir == null){
            Toast.makeText(context, "设备自带的存储不可用", Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tempAppDir =new File(fileDir, "tokenew_pic");
                if (!tempAppDir.exists()){
                    tempAppDir.mkdir();
                }
                // The file is named from the current time to the second, giving 14 digits plus
                // .png.
                String fileName=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".png";
                File tempFile=new File(tempAppDir,fileName);
                try {
                    FileOutputStream fos=new FileOutputStream(tempFile);
                    // The quality argument of 100 has no effect here because the PNG format is
                    // lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
                    fos.flush();
                    fos.close();
                    callback.onSaveSuccess();
                } catch (FileNotFoundException e) {
                    callback.onSaveFailure();
                    e.printStackTrace();
                } catch (IOException e) {
                    callback.onSaveFailure();
                    e.printStackTrace();
                }
                //通知系统更新多媒体数据库
                Uri uri=Uri.fromFile(tempFile);
                // The scan broadcast is sent after a failed write as well as after a successful
                // one.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            }
        }).start();
    }


    /**
     * 获取系统存储路径
     */
    public static File getStorageDirectory() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory() : null;
    }

}
