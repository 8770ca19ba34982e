/*
 * Base activity that locks its screen to portrait and runs two permission requests, a general
 * phone one and a camera one, each ending in a ResultCallback.onSuccess call once its permissions
 * are held. Each init method asks PermissionUtils for the ungranted set and stores it in the
 * shared permissions field. It then builds a PermissionCallback that sets a granted flag and
 * notifies the caller, and either fires it at once or calls ActivityCompat.requestPermissions. The
 * system answer arrives in onRequestPermissionsResult, which routes by request code to the
 * matching callback or, on any refusal, to onPermissionsDenied.
 */
package com.alpha.exmt.Base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.ui.adapter.PermissionCallback;
import app.util.LogUtil;
import app.util.PermissionUtils;
import app.common.generic.ResultCallback;

import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Arrays;
import java.util.List;

public class BasePhonePermissionActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TAG = "BasePhonePermissionActivity";

    /**
     * Must differ from CAMERA_PERMISSION_REQUEST_CODE, because onRequestPermissionsResult, onPermissionsDenied and onPermissionsGranted
     * route by this value alone.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;//权限申请编码
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 102;//照相权限申请编码

    /**
     * Assigned only by initPermission and initCameraPermission, so each stays null until its init
     * method runs; onRequestPermissionsResult checks for null before calling them.
     */
    public PermissionCallback permissionCallback;
    public PermissionCallback cameraPermissionCallback;

    /**
     * Hold the last ResultCallback passed to each init method. The camera grant path reads
     * cameraPermissionListener when it fires, so a later initCameraPermission call changes whom it
     * notifies; the general path calls the argument captured in initPermission instead.
     */
    public ResultCallback permissionListener;//对外的权限回调
    public ResultCallback cameraPermissionListener;//对外的权限回调

    /**
     * Set to true only through the matching PermissionCallback.onGranted; nothing in this class
     * sets them back to false.
     */
    public boolean permissionGranted = false;
    public boolean cameraPermissionGranted = false;

    /**
     * Shared by both init methods, so a camera request overwrites the set stored by a general
     * request and the reverse; it holds the last ungranted list fetched, not necessarily the list
     * of the request still pending.
     */
    public String[] permissions;

    /**
     * Overrides the parent hook with an empty body, so nothing here inflates a layout from
     * layoutResourceID.
     */
    @Override
    public void initLayout(int layoutResourceID) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, fixing this activity and every subclass to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 请求照相机权限
     */
    public void initCameraPermission(ResultCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "initCameraPermission");
        cameraPermissionListener = callback;
        // Uses getUngrantedPermissions rather than the phone-specific list, so the camera request
        // covers whatever set PermissionUtils returns there.
        permissions =  PermissionUtils.getUngrantedPermissions(this);
        cameraPermissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG, "照相权限授予成功");
                cameraPermissionGranted = true;
                cameraPermissionListener.onSuccess();
            }
        };
        // Three outcomes: an empty set or a set already held calls onGranted synchronously, before
        // this method returns; otherwise the system dialog opens and the answer arrives later in
        // onRequestPermissionsResult with code 102.
        if (permissions.length == 0) {
            LogUtil.logErrorWithPrefix(TAG, "1111 权限池为空，表明已经申请了所有需要的权限");
            cameraPermissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(this, permissions)) {
                LogUtil.logErrorWithPrefix(TAG, "hhhhh 权限池的权限都有了，不需要再申请");
                cameraPermissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG, "3333 权限池未获取，开始申请权限");
                ActivityCompat.requestPermissions(this, permissions, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * 请求权限
     */
    public void initPermission(ResultCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "initPermission");
        permissionListener = callback;
        // Same flow as initCameraPermission, but with the phone permission set and code 101.
        permissions =  PermissionUtils.getUngrantedPhonePermissions(this);
        permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG, "权限授予成功");
                permissionGranted = true;
                // Calls the callback captured from this call's argument rather than reading
                // permissionListener at grant time.
                callback.onSuccess();
            }
        };
        if (permissions.length == 0) {
            LogUtil.logErrorWithPrefix(TAG, "1111 权限池为空，表明已经申请了所有需要的权限");
            permissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(this, permissions)) {
                LogUtil.logErrorWithPrefix(TAG, "hhhhh 权限池的权限都有了，不需要再申请");
                permissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG, "3333 权限池未获取，开始申请权限");
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 权限客户端，当权限确认之后，调用此接口
     * @param requestCode 请求编号
     * @param permissions 权限数组
     * @param grantResults 申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG, "onRequestPermissionsResult");
        // Example: a request with code 102 answered with results [0, -1] fails verifyPermissions,
        // because -1 is not PERMISSION_GRANTED, so it goes to onPermissionsDenied(102, ...); any
        // code other than 101 or 102 is passed unchanged to the parent.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (verifyPermissions(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            } else {
                onPermissionsDenied(PERMISSION_REQUEST_CODE, Arrays.asList(permissions));
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (verifyPermissions(grantResults)) {
                if (cameraPermissionCallback != null) {
                    cameraPermissionCallback.onGranted();
                }
            } else {
                onPermissionsDenied(CAMERA_PERMISSION_REQUEST_CODE, Arrays.asList(permissions));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 验证权限是否授予
     * @param grantResults 授权结果数组
     * @return 用户是否授权，是为true，否为false
     */
    public boolean verifyPermissions(int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG, "verifyPermissions——>" + new Gson().toJson(grantResults));
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for(int result : grantResults){
            if(result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Called on denial. The settings prompt appears only when somePermissionPermanentlyDenied returns true for perms,
     * carries the same request code, and any other code shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG, "4444 权限被拒绝");
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.open_sys_setting_when_ask_permission))
                        .setTitle(getString(R.string.permission_ask))
                        .setPositiveButton(getString(R.string.confirm))
                        .setNegativeButton(getString(R.string.cancel))
                        .setRequestCode(PERMISSION_REQUEST_CODE)
                        .build()
                        .show();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.open_sys_setting_when_ask_camera_permission))
                        .setTitle(getString(R.string.permission_ask))
                        .setPositiveButton(getString(R.string.confirm))
                        .setNegativeButton(getString(R.string.cancel))
                        .setRequestCode(CAMERA_PERMISSION_REQUEST_CODE)
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG, "4444 权限申请成功，进行回调");
        // Routes by the same two codes as onRequestPermissionsResult; any other code does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            permissionCallback.onGranted();
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            cameraPermissionCallback.onGranted();
        }
    }
}
