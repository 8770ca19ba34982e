/*
 * Base activity that asks for storage permissions under request code 101 and records the outcome.
 * requestStoragePermission and initStoragePermission share one flow: fetch the ungranted storage
 * set, install a PermissionCallback, then grant at once or start a system request. The first also
 * notifies the caller's ResultCallback, the second only sets permissionGranted. The answer is
 * handled in onRequestPermissionsResult, which grants or hands off to onPermissionsDenied. Both
 * methods overwrite permissionCallback and permissions, so the last call decides what a pending
 * result or a return from settings triggers.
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

import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.Arrays;
import java.util.List;

public class BaseStoragePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TAG = "BaseStoragePermissionActivity";

    public static final int PERMISSION_REQUEST_CODE = 101;//存储权限申请编码

    /**
     * Replaced on each request call and null until one has run, which is why
     * onRequestPermissionsResult and onActivityResult check it.
     */
    public PermissionCallback permissionCallback;
    public boolean permissionGranted = false;

    public ResultCallback permissionListener;//对外的权限回调

    public String[] permissions;

    /**
     * 请求读写权限
     */
    public void requestStoragePermission(ResultCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "initPermission");
        permissionListener = callback;
        permissions = PermissionUtils.getUngrantedStoragePermissions(this);
        permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG, "权限授予成功");
                permissionGranted = true;
                // Calls the captured argument, not permissionListener, so later changes to that
                // field do not redirect this grant.
                callback.onSuccess();
            }
        };
        if (permissions.length == 0) {
            LogUtil.logErrorWithPrefix(TAG, "1111 权限池为空，表明已经申请了所有需要的权限");
            permissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG, "2222 权限池不为空");
            // An empty array or a true result from EasyPermissions.hasPermissions grants at once, before the method
            // returns.
            if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                LogUtil.logErrorWithPrefix(TAG, "hhhhh 权限池的权限都有了，不需要再申请");
                permissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG, "3333 权限池未获取，开始申请权限");
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG, "4444 权限申请成功，进行回调");
        // Ignores requestCode and fires whichever callback the last request method installed.
        permissionCallback.onGranted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the user comes back from the settings dialog, which is built with code 101.
        // The permissions are checked again because returning does not mean they were turned on.
        // Example: the user enables storage in settings and returns, hasPermissions is true, and
        // onGranted fires; if they are still missing, nothing fires and no denial is reported.
        if (requestCode == PERMISSION_REQUEST_CODE && permissionCallback != null && permissions != null
                && EasyPermissions.hasPermissions(this, permissions)) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 客户端，当权限确认或者拒绝之后，调用此接口
     *
     * @param requestCode 请求编号
     * @param permissions 请求的权限编号
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG, "onRequestPermissionsResult");
        // Any other code goes unchanged to the parent implementation.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (verifyPermissions(grantResults)) {//当权限全部得到通过，进行权限成功回调
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            } else {
                onPermissionsDenied(PERMISSION_REQUEST_CODE, Arrays.asList(permissions));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求读写权限，授予后只记录授予状态
     */
    public void initStoragePermission() {
        LogUtil.logErrorWithPrefix(TAG, "initPermission");
        // Same storage set as requestStoragePermission, but the installed callback only flips
        // permissionGranted, since there is no caller to notify.
        permissions = PermissionUtils.getUngrantedStoragePermissions(this);
        permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtil.logErrorWithPrefix(TAG, "权限授予成功");
                permissionGranted = true;
            }
        };
        // When nothing is missing or everything is already held, the grant happens synchronously;
        // otherwise it arrives later through onRequestPermissionsResult or onActivityResult.
        if (permissions.length == 0) {
            LogUtil.logErrorWithPrefix(TAG, "1111 权限池为空，表明已经申请了所有需要的权限");
            permissionCallback.onGranted();
        } else {
            LogUtil.logErrorWithPrefix(TAG, "2222 权限池不为空");
            if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
                LogUtil.logErrorWithPrefix(TAG, "hhhhh 权限池的权限都有了，不需要再申请");
                permissionCallback.onGranted();
            } else {
                LogUtil.logErrorWithPrefix(TAG, "3333 权限池未获取，开始申请权限");
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Called by the web pages' identityAuth bridge. The identity verification flow it starts is not part of this project.
     */
    public void startIdentityAuth() {
    }

    /**
     * 验证权限是否授予
     * @param grantResults 授权结果数组
     * @return 用户是否授权，是为true，否为false
     */
    public boolean verifyPermissions(int[] grantResults) {
        LogUtil.logErrorWithPrefix(TAG, "verifyPermissions——>" + new Gson().toJson(grantResults));
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.logErrorWithPrefix(TAG, "4444 权限被拒绝");
        // Ignores requestCode. The settings prompt appears only when somePermissionPermanentlyDenied returns true for perms,
        // and it carries code 101.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.open_sys_setting_when_ask_storage_permission))
                    .setTitle(getString(R.string.permission_ask))
                    .setPositiveButton(getString(R.string.confirm))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(PERMISSION_REQUEST_CODE)
                    .build()
                    .show();
        }
    }


}
