/*
 * Base activity that runs two separate permission requests, one for phone permissions and one for
 * camera permissions, each with its own callback, granted flag and request code.
 * initPhonePermission or initCameraPermission works out the still-missing permissions and either
 * reports success at once or asks the system. The answer comes back through
 * onRequestPermissionsResult or the EasyPermissions callbacks, which pick the matching
 * PermissionCallback by request code; its onGranted sets the flag and calls the caller's onFinish.
 * A refusal that EasyPermissions reports as permanent opens a settings dialog with that flow's
 * rationale. Both flows write the shared permissionList field.
 */
package com.alpha.exmt.Base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.ui.adapter.PermissionCallback;
import app.util.LogUtil;
import app.util.PermissionUtils;
import app.common.generic.ResultCallback;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseCameraAndPhonePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TAG3="BasePhonePermissionActivity";
    /**
     * The phone flow requests with 101 (REQUEST_CAMERA_PERMISSION) and the camera flow with 102
     * (REQUEST_PHONE_PERMISSION). onRequestPermissionsResult, onPermissionsGranted and onPermissionsDenied all route by that pairing,
     * so changing which flow uses a code means changing all of them.
     */
    public static final int REQUEST_CAMERA_PERMISSION=101;
    public static final int REQUEST_PHONE_PERMISSION=102;

    /**
     * Overwritten by whichever init method ran last.
     */
    public String[] permissionList;

    public PermissionCallback phonePermissionCallback;
    public ResultCallback phoneCallback;
    /**
     * Set to true only on a grant; never reset here.
     */
    public boolean phoneGranted=false;

    public PermissionCallback cameraPermissionCallback;
    public ResultCallback cameraCallback;
    /**
     * Set to true only on a grant; never reset here.
     */
    public boolean cameraGranted=false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super, including the return from the settings dialogs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 用户对权限同意或拒绝，都会弹出此方法，所以很多时候，我们都需要
     * 在此方法中做一些操作，而不论用户的选择结果如何。
     *
     * @param requestCode  请求码，该请求在请求权限时输入
     * @param permissions  请求权限数组
     * @param grantResults 请求结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG3, "onRequestPermissionsResult");
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            //判断用户是否同意了获取相应的权限
            if (verifyPermissions(grantResults)) {
                if (phonePermissionCallback != null) {
                    //这个回调，是当获取权限成功后回调的
                    phonePermissionCallback.onGranted();
                }
            } else {
                // A refusal goes to onPermissionsDenied with the same code, so the matching
                // rationale is shown.
                onPermissionsDenied(REQUEST_CAMERA_PERMISSION, Arrays.asList(permissions));
            }
        } else if (requestCode == REQUEST_PHONE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                if (cameraPermissionCallback != null) {
                    //这个回调，是当获取权限成功后回调的
                    cameraPermissionCallback.onGranted();
                }
            } else {
                onPermissionsDenied(REQUEST_PHONE_PERMISSION, Arrays.asList(permissions));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 判断权限集合
     *
     * @param grantResults
     * @return
     */
    public boolean verifyPermissions(int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG3, "verifyPermissions——>" + new Gson().toJson(grantResults));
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
     * 初始化电话权限
     */
    public void initPhonePermission(ResultCallback callback) {
        LogUtil.logErrorWithPrefix(TAG3, "initPermission");
        phoneCallback=callback;
        permissionList= PermissionUtils.getUngrantedPhonePermissions(this);
        phonePermissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG3, "权限授予成功");
                phoneGranted =true;
                callback.onFinish();
            }
        };
        //判断还有无权限需要获取
        if (permissionList.length == 0) {
            LogUtil.logErrorWithPrefix(TAG3, "1111 权限池为空，表明已经申请了所有需要的权限");
            phonePermissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG3, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(this, permissionList)) {
                LogUtil.logErrorWithPrefix(TAG3, "hhhhh 权限池的权限都有了，不需要再申请");
                phonePermissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG3, "3333 权限池未获取，开始申请权限");
                //进行权限的申请
                androidx.core.app.ActivityCompat.requestPermissions(this, permissionList, REQUEST_CAMERA_PERMISSION);
            }
        }
    }


    /**
     * The grant callback looks up cameraCallback only when it fires, so the callback from the
     * latest call is the one notified.
     */
    public void initCameraPermission(ResultCallback callback) {
        LogUtil.logErrorWithPrefix(TAG3, "initCameraPermission");
        cameraCallback=callback;
        permissionList= PermissionUtils.getUngrantedPermissions(this);
        cameraPermissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG3, "照相权限授予成功");
                cameraGranted =true;
                getCameraCallback(BaseCameraAndPhonePermissionActivity.this).onFinish();
            }
        };
        //判断还有无权限需要获取
        if (permissionList.length == 0) {
            LogUtil.logErrorWithPrefix(TAG3, "1111 权限池为空，表明已经申请了所有需要的权限");
            cameraPermissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG3, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(this, permissionList)) {
                LogUtil.logErrorWithPrefix(TAG3, "hhhhh 权限池的权限都有了，不需要再申请");
                cameraPermissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG3, "3333 权限池未获取，开始申请权限");
                //进行权限的申请
                androidx.core.app.ActivityCompat.requestPermissions(this, permissionList, REQUEST_PHONE_PERMISSION);
            }
        }
    }

    /**
     * 权限同时，再回调一遍
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG3, "4444 权限申请成功，进行回调");
        if (requestCode==REQUEST_CAMERA_PERMISSION){
            // No null check here: the matching init method must have run first.
            phonePermissionCallback.onGranted();
        }else if (requestCode==REQUEST_PHONE_PERMISSION){
            cameraPermissionCallback.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int riquestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG3, "4444 权限被拒绝");
        // Other codes are ignored. The dialog appears only when somePermissionPermanentlyDenied returns true for the refused
        // permissions.
        if (riquestCode==REQUEST_CAMERA_PERMISSION){
            // The settings dialog reuses the same request code as the flow that was refused.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new pub.devrel.easypermissions.AppSettingsDialog.Builder(this).setRationale(getString(R.string.open_sys_setting_when_ask_permission))
                        .setTitle(getString(R.string.permission_ask))
                        .setPositiveButton(getString(R.string.confirm))
                        .setNegativeButton(getString(R.string.cancel))
                        .setRequestCode(REQUEST_CAMERA_PERMISSION)
                        .build()
                        .show();
            }
        }else if (riquestCode==REQUEST_PHONE_PERMISSION){
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new pub.devrel.easypermissions.AppSettingsDialog.Builder(this).setRationale(getString(R.string.open_sys_setting_when_ask_camera_permission))
                        .setTitle(getString(R.string.permission_ask))
                        .setPositiveButton(getString(R.string.confirm))
                        .setNegativeButton(getString(R.string.cancel))
                        .setRequestCode(REQUEST_PHONE_PERMISSION)
                        .build()
                        .show();
            }
        }
    }

    /**
     * Lets the camera grant callback read the current cameraCallback.
     */
    public static ResultCallback getCameraCallback(BaseCameraAndPhonePermissionActivity activity) {
        return activity.cameraCallback;
    }
}
