package com.alpha.exmt.activity;

import com.alpha.exmt.Base.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Both callbacks from EasyPermissions.PermissionCallbacks are empty, so this adds nothing to BaseActivity.
 */
public class ZXingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }
}
