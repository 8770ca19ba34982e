/*
 * Helpers for an image flow driven from an Activity: a network check with a toast, launching the
 * camera, gallery or crop screen with the request codes declared below, turning a returned content
 * Uri into a file path, and shrinking a bitmap. A typical path starts with takePhoto, whose
 * returned Uri the caller keeps. Once REQUEST_CAPTURE comes back, the caller passes that Uri to
 * cropPhoto. decodeSampledBitmap then reads the file path, scales it down by sampling and hands
 * the result to compressBitmap for JPEG quality reduction. All results arrive in the caller's
 * onActivityResult, told apart only by these request codes.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.common.generic.ResultCallback;

import com.apzx.epzx.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns true only when there is an active network that reports both available and connected;
     * a null active network, meaning no connection at all, counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Same check as isNetworkAvailable, but it also shows a long toast with the net_not_open
     * string when offline, so callers can simply stop on false.
     */
    public static boolean checkNetwork(Context mContext) {
        if (!isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.net_not_open, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 仅使用API19及其以上版本解析uri
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(final Context context, Intent data) {
        // Reads only the DATA column of the first row for the Uri in data. Any failure is caught
        // and the method returns null, for example a null cursor, an empty result or a missing
        // column; the cursor is closed in finally either way.
        String picturePath = null;
        Cursor cursor = null;
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(data.getData(), filePathColumns, null, null, null);
            cursor.moveToFirst();
            picturePath = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return picturePath;
    }

    /**
     * Same lookup as getDataColumn with no selection; data must carry a Uri, such as the one in a
     * REQUEST_PICK result.
     */
    public static String getPath(Context context, Intent data) {
        return getDataColumn(context, data.getData(), null);
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     */
    public static String getDataColumn(Context context, Uri uri, String selection) {
        // Queries all columns, then takes DATA from the first row. It returns null when the
        // resolver gives no cursor, the column isn't present or there are no rows; unlike
        // getPathFromUri, exceptions thrown by the query are not caught here.
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 用于拍照返回
     */
    public static final int REQUEST_CAPTURE = 1;
    /**
     * 用于裁剪返回
     */
    public static final int REQUEST_CROP = 2;
    /**
     * 用于相册返回
     */
    public static final int REQUEST_PICK = 3;
    /**
     * 用于获得本类的日志Tag
     */
    public static final String TAG = "PhotoUtil";

    //拍照获得原图
    public static Uri takePhoto(Activity activity) {
        // The camera writes into one fixed file, authpic.png under tokenewdownload in external
        // storage, so each capture replaces the last. The directory is created if needed and any
        // old file is deleted before an empty one is made; an IOException is only printed, and the
        // Uri is still built and returned.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "tokenewdownload" + File.separator + "authpic.png");
        LogUtil.logErrorWithPrefix("outputImageUrl", Environment.getExternalStorageDirectory().toString());
        try {
            File downloadDir = new File(Environment.getExternalStorageDirectory(),
                    "tokenewdownload");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri;//调用相机拍摄后的原图uri地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, "com.alpha.exmt.fileprovider", outputImage);
            LogUtil.logErrorWithPrefix(TAG, "系统版本>=24，Uri路径——>" + imageUri.getPath());
        } else {
            imageUri = Uri.fromFile(outputImage);
            LogUtil.logErrorWithPrefix(TAG, "系统版本<24，Uri路径——>" + imageUri.getPath());

        }

        // EXTRA_OUTPUT makes the camera write the full image to imageUri, so the caller must keep
        // the returned Uri to find the photo when REQUEST_CAPTURE comes back.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        activity.startActivityForResult(intent, REQUEST_CAPTURE);

        return imageUri;
    }

    //获得相册原图
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    //裁剪图片
    public static void cropPhoto(Activity activity, Uri imageUri, boolean isFromCapture) {
        // The crop result is written to the same Uri it reads from, so the source image is
        // overwritten and the caller reads the cropped image back from imageUri. Because
        // return-data is false, no bitmap is put in the result. isFromCapture is not read.
        LogUtil.logErrorWithPrefix(TAG, "doCropPhotoOperation——>" + imageUri.toString());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");  //输入文件类型
        intent.putExtra("crop", true);  //给Intent添加剪裁
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);  //去黑边
        intent.putExtra("return-data", false);  //设置不返回Bitmap数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  //设置输出格式
        intent.putExtra("noFaceDetection", true);   // no face detection

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // specify the output

        // The grant flags let the crop app read and write a content Uri, such as the FileProvider
        // one from takePhoto.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //如果无法启动该Activity,则不做处理
        try {
            // If no app handles the crop action, the exception is printed and no result ever
            // arrives under REQUEST_CROP.
            activity.startActivityForResult(intent, REQUEST_CROP);//请求码就是REQUEST_CROP
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据路径获得图片，并压缩
    public static Bitmap decodeSampledBitmap(String imagePath, final ResultCallback<Bitmap> callback) {
        LogUtil.logErrorWithPrefix(TAG, "getimage");
        // The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight and
        // returns no bitmap. The flag must be cleared before the second decode, or that decode
        // would return null as well.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);//此时返回bitmap为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        LogUtil.logErrorWithPrefix(TAG, "图片的宽高为——>" + w + "   " + h);
        float maxHeight = 800f;//这里设置高度为800f
        float maxWidth = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int sampleSize = 1;//sampleSize=1表示不缩放
        // Only the longer side is compared, landscape against 480 and portrait against 800, and
        // the ratio is truncated. Example: 4000 by 3000 gives 4000 / 480 = 8.33, so sampleSize is
        // 8. 1000 by 1200 is portrait, and 1200 / 800 = 1.5 gives 1. Images within bounds keep 1,
        // as do files whose bounds could not be read, since their sizes are not positive.
        if (w >= h && w > maxWidth) {//如果宽度大的话根据宽度固定大小缩放
            sampleSize = (int) (newOpts.outWidth / maxWidth);
        } else if (w < h && h > maxHeight) {//如果高度高的话根据高度固定大小缩放
            sampleSize = (int) (newOpts.outHeight / maxHeight);
        }
        if (sampleSize <= 0) sampleSize = 1;
        newOpts.inSampleSize = sampleSize;//设置缩放比例
        LogUtil.logErrorWithPrefix(TAG, "图片的缩放比例为——>" + sampleSize);
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        // A null bitmap from the second decode comes back from compressBitmap as null, and the
        // callback is not called.
        return compressBitmap(bitmap, callback);//压缩好比例大小后再进行质量压缩
    }

    // 压缩图片
    public static Bitmap compressBitmap(Bitmap bitmap, ResultCallback<Bitmap> callback) {
        // With a null bitmap the callback is never called, so callers waiting on it must also
        // check the return value.
        if (bitmap == null) {
            return null;
        }
        LogUtil.logErrorWithPrefix(TAG, "compressImage start 原图片的bitmap大小——>" + bitmap.getByteCount() / 1024);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass uses quality 80; the loop then retries at 70, 60 and so on while the JPEG
        // is still above 120 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
        LogUtil.logErrorWithPrefix(TAG, "baos的大小是——>" + baos.toByteArray().length / 1024);

        int quality = 70;
        //循环判断如果压缩后图片是否大于120kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 120 && quality > 10) {
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//如果质量压缩后大于120kb，则降低10%继续压缩
            quality -= 10; //每次缩小10%
            LogUtil.logErrorWithPrefix(TAG, "baos的大小是——>" + baos.toByteArray().length / 1024);
        }

        // Decoding the JPEG bytes gives a new bitmap with the same pixel size; only its encoding
        // quality was reduced. That bitmap is both passed to the callback and returned.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap compressedBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        LogUtil.logErrorWithPrefix(TAG, "生成的bitmap大小是——>" + compressedBitmap.getByteCount() / 1024 + "  options——>" + quality);
        LogUtil.logErrorWithPrefix(TAG, "compressImage end");
        callback.onResult(compressedBitmap);
        return compressedBitmap;
    }

}
