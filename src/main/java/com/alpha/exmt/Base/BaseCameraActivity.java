/*
 * Base activity that asks for the permissions photos need, lets the user pick a picture from the
 * album or take one, and uploads the result. selectImageSource stores the caller's callback and
 * starts the album or the camera. onActivityResult receives the picture, optionally after a crop,
 * and compressAndUpload scales it and saves it as a temp JPEG on a worker thread. uploadPicture
 * then sends it and passes the first returned URL back to that callback. Permission answers arrive
 * with REQUEST_PERMISSION and end in permissionCallback or the settings dialog. The loading dialog
 * is shown for compression and again for upload.
 */
package com.alpha.exmt.Base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.UploadFileDao;
import com.alpha.exmt.proto.ProtoBase;

import app.ui.adapter.PermissionCallback;
import api.request.CommonProto2;
import app.util.DisplayUtil;
import app.util.FileUtil;
import app.util.ImageUtils;
import app.util.LogUtil;
import app.util.PermissionUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;

import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 这是基础封装的的一个基础类，用来获取相机权限，并进行图片的上传
 */

public class BaseCameraActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TAG2 = "BaseCameraActivity";

    /**
     * Used both for the system permission request and for the settings dialog;
     * onRequestPermissionsResult handles only this code itself.
     */
    public static final int REQUEST_PERMISSION = 101;
    /**
     * Set to true only by the callback that initPermission builds; nothing in this class sets it
     * back to false.
     */
    public boolean hasPermission=false;
    public PermissionCallback permissionCallback;

    /**
     * Chooses the "seniorInfo" upload directory instead of "userInfo" and is also passed to
     * cropPhoto.
     */
    public boolean isIdAuthenHold=false;//当前为身份认证手持照页面
    /**
     * When true, a camera result goes to cropping first instead of straight to compression.
     */
    public boolean useCropFlow = false;
    /**
     * Passed unchanged to uploadFile.
     */
    public boolean holdFlag=false;

    /**
     * Set by selectImageSource; receives the first uploaded URL on success.
     */
    public ResultCallback<String> imageCallback;

    /**
     * Set when the camera is started and read again when the camera or crop result comes back,
     * because those results are located through this Uri rather than the returned Intent.
     */
    public Uri imageUri;//拍照图片的Uri


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG2, "onRequestPermissionsResult");
        // Only REQUEST_PERMISSION is handled here; other codes go to super.
        if (requestCode == BaseCameraActivity.REQUEST_PERMISSION) {
            //判断用户是否同意了获取相应的权限
            if (verifyPermissions(grantResults)) {
                if (permissionCallback != null) {
                    //这个回调，是当获取权限成功后回调的
                    permissionCallback.onGranted();
                }
            } else {
                // A refusal takes the same path as the denial callback onPermissionsDenied.
                onPermissionsDenied(REQUEST_PERMISSION, Arrays.asList(permissions));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 在主线程中取消等待弹框
     */
    public void reportAppStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
    }


    /**
     * 判断权限集合
     *
     * @param grantResults
     * @return
     */
    public boolean verifyPermissions(int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG2, "verifyPermissions——>" + new Gson().toJson(grantResults));
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        //判断权限反馈是不是都授予了
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化相机权限
     */
    public void initPermission() {
        LogUtil.logErrorWithPrefix(TAG2, "initPermission");
        String[] permissionList= PermissionUtils.getUngrantedPermissions(this);
        permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG2, "权限授予成功");
                hasPermission=true;
            }
        };
        //判断还有无权限需要获取
        if (permissionList.length == 0) {
            LogUtil.logErrorWithPrefix(TAG2, "1111 权限池为空，表明已经申请了所有需要的权限");
            permissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG2, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(getActivity(), permissionList)) {
                LogUtil.logErrorWithPrefix(TAG2, "hhhhh 权限池的权限都有了，不需要再申请");
                permissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG2, "2222 权限池不为空，开始申请权限");
                //进行权限的申请
                androidx.core.app.ActivityCompat.requestPermissions(this, permissionList, REQUEST_PERMISSION);
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG2, "3333 权限申请成功，进行回调");
        // Assumes initPermission has already set permissionCallback, since there is no null check
        // here.
        permissionCallback.onGranted();
    }

    @Override
    public void onPermissionsDenied(int riquestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG2, "4444 权限被拒绝");
        // The settings dialog is shown only when somePermissionPermanentlyDenied returns true for the refused permissions;
        // otherwise the refusal has no visible effect.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The dialog uses REQUEST_PERMISSION, so the return from the settings screen reaches
            // onActivityResult with that code, which matches none of its cases.
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(this).setRationale("当前App需要申请拍照权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_PERMISSION)
                    .build()
                    .show();
        }
    }


    public void setUseCropFlow(boolean useCropFlow) {
        this.useCropFlow = useCropFlow;
    }

    /**
     * A blank path returns before any dialog is shown. Otherwise the compressing dialog appears,
     * and a worker thread decodes a sampled bitmap and saves it as "temppic.jpg". The dialog is
     * then dismissed, and the upload starts on the UI thread. Every call writes the same file
     * name, so two overlapping calls share one temp file.
     */
    private void compressAndUpload(final String path) {
        if (StringUtils.isBlank(path)) {
            LogUtil.logErrorWithPrefix(TAG2, "uploadFile 获取图片地址为空，进行了返回");
            return;
        }
        LogUtil.logErrorWithPrefix(TAG2, "uploadFile——>" + path);
        showLoadingWithMessage(getString(R.string.compressing_picture));
        //开启子线程进行图片的压缩和保存
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注意：图片压缩保存的流程放在子线程中处理
                ImageUtils.decodeSampledBitmap(path, new ResultCallback<Bitmap>() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        // A failed decode hides the dialog and stops here; imageCallback is not
                        // called.
                        reportAppStart();
                        LogUtil.logErrorWithPrefix(TAG2, "压缩图片失败");
                    }

                    @Override
                    public void onResult(final Bitmap bitmap) {
                        super.onResult(bitmap);
                        FileUtil.saveJpeg(bitmap, "temppic.jpg", new ResultCallback() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // The compressing dialog is hidden before uploadPicture shows its
                                // own uploading dialog.
                                reportAppStart();
                                //注意：切换到主线程中进行图片的上传操作
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // uploadPicture rebuilds the path as FileUtil.picDirPath
                                        // plus this name, so it must be the same name passed to
                                        // saveJpeg above.
                                        startUpload(BaseCameraActivity.this, "temppic.jpg");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Maps "0" to the album, "1" to the camera and "2" to nothing; any other string leaves request
     * at -1 and nothing starts. imageCallback is replaced first in every case, even when the
     * network check then fails.
     */
    public void selectImageSource(String position, ResultCallback resultCallback) {
        imageCallback = resultCallback;
        int request = -1;

        switch(position) {
            case "0":
                request = 0;
                break;
            case "1":
                request = 1;
                break;
            case "2":
                request = 2;
                break;
        }
        switch (request) {
            case 0:
                if (!ImageUtils.checkNetwork(this)){
                    Toast.makeText(getApplicationContext(),"请联网后进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageUtils.pickImage(this);
                break;
            case 1:
                //先进行网络状态的判断
                if (!ImageUtils.checkNetwork(this)){
                    Toast.makeText(getApplicationContext(),"请联网后进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                //关于拍照的
                imageUri = ImageUtils.takePhoto(this);
                break;
            case 2:
                break;
        }

    }

    /**
     * Lets the anonymous upload callbacks read the activity's current imageCallback.
     */
    public static ResultCallback getImageCallback(BaseCameraActivity activity) {
        return activity.imageCallback;
    }

    public static void startUpload(BaseCameraActivity activity,String tempPicName) {
        activity.uploadPicture(tempPicName);
    }

    /**
     * A missing temp file shows the op_later toast and returns without uploading. The size is
     * logged in KB, so 307200 bytes logs 300.
     */
    private void uploadPicture(String tempPicName){
        String uri= FileUtil.picDirPath +tempPicName;
        File file = new File(uri);
        if (!file.exists()) {
            ToastUtils.showLong(getActivity(),
                    getString(R.string.op_later));
            return;
        }
        LogUtil.logErrorWithPrefix(TAG2, "要上传的图片大小为——>" + file.length()/1024);
        showLoadingWithMessage(getString(R.string.uploading_pic));
        CommonProto2 commonProto = new CommonProto2();
        //上传文件到服务器
        String fileDirType="userInfo";

        if (isIdAuthenHold){
            fileDirType="seniorInfo";
        }
        commonProto.uploadFile(new CommonProto2.UploadFileRequest(fileDirType, file), uri,holdFlag,new ProtoBase.ResultCallback<UploadFileDao>() {
            @Override
            public void onSuccess(UploadFileDao response) {
                dismissLoading();

                if (response != null && StringUtils.isNotBlank(response.msg)) {
                    ToastUtils.showLong(getActivity(), response.msg);
                } else {
                    ToastUtils.showLong(getActivity(),
                            getString(R.string.upload_sucess));
                }

                // Only the first URL is forwarded: urls ["a", "b"] passes "a" to imageCallback.
                if (response.result.urls!=null){
                    if (BaseCameraActivity.getImageCallback(BaseCameraActivity.this)!=null){
                        BaseCameraActivity.getImageCallback(BaseCameraActivity.this).onSuccess(response.result.urls[0]);
                    }
                }
            }


            @Override
            public void onFailure(String errorMsg, UploadFileDao response) {
                dismissLoading();

                if (response != null && StringUtils.isNotBlank(response.msg)) {
                    ToastUtils.showLong(getActivity(), response.msg);
                } else {
                    ToastUtils.showLong(getActivity(),
                            getString(R.string.op_later));
                }
                // The response code and result.url are passed on only when the response and its
                // result are both present.
                if (response != null && response.result != null) {
                    DisplayUtil.showMessage(getActivity(), response.code, response.result.url,"");
                }
            }
        });
    }

    /**
     * 处理拍照、裁切和相册选图的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍照功能
            case 1:
                LogUtil.logErrorWithPrefix(TAG2, "TAKE_PHOTO");
                if (resultCode == RESULT_OK) {
                    LogUtil.logErrorWithPrefix(TAG2, "isIdAuthenHoldActivity——>" + isIdAuthenHold);
                    if (useCropFlow) {
                        // Case 2 handles the crop result and reads the same imageUri again.
                        ImageUtils.cropPhoto(this, imageUri, isIdAuthenHold);
                    } else {
                        if (imageUri != null && StringUtils.isNotBlank(imageUri.getPath())) {
                            if (imageUri.getPath().contains(Environment.getExternalStorageDirectory() + "")) {
                                compressAndUpload(imageUri.getPath());
                            } else {
                                compressAndUpload(Environment.getExternalStorageDirectory() + imageUri.getPath());
                            }
                        } else {
                            ToastUtils.showLong(getApplicationContext(), getString(R.string.get_local_uri_fail_and_try_later));
                        }
                    }
                }
                break;
            //相册选择的功能
            case 3:
                LogUtil.logErrorWithPrefix(TAG2, "CHOOSE_PHOTO");
                if (resultCode == RESULT_OK) {
                    // From KitKat on, the path comes from getPathFromUri; older versions use
                    // getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        compressAndUpload(ImageUtils.getPathFromUri(this, data));
                    } else {
                        compressAndUpload(ImageUtils.getPath(this, data));
                    }
                }
                break;
            //系统裁切图片
            case 2:
                LogUtil.logErrorWithPrefix(TAG2, "CROP_PHOTO");
                if (resultCode == RESULT_OK) {
                    if (imageUri != null && StringUtils.isNotBlank(imageUri.getPath())) {
                        if (imageUri.getPath().contains(Environment.getExternalStorageDirectory() + "")) {
                            compressAndUpload(imageUri.getPath());
                        } else {
                            compressAndUpload(Environment.getExternalStorageDirectory() + imageUri.getPath());
                        }
                    } else{
                        ToastUtils.showLong(getApplicationContext(), getString(R.string.get_local_uri_fail_and_try_later));
                    }
                }
        }
    }
}
