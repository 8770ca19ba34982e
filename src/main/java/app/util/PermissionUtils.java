/*
 * Reports which runtime permissions the app does not yet hold, from three fixed groups: camera
 * with storage, storage alone, and phone state. Each getter walks its group in order and keeps the
 * entries ContextCompat reports as PERMISSION_DENIED. It returns them as an array, which is empty
 * when every permission in the group is granted.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @title CheckPermissionUtils
 * @describe 校验权限的工具类
 */
public final class PermissionUtils {

	public static final String TAG = "CheckPermissionUtils";


	/**
	 * 拍照必须的权限
	 */
	public static String[] requiredPermissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * 存储权限
	 */
	public static String[] storagePermissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * 获取电话信息
	 */
	public static String[] phonePermissions = new String[] { Manifest.permission.READ_PHONE_STATE };


	/**
	 * 获取没有授权的拍照权限
	 */
	public static String[] getUngrantedPermissions(Context context) {
		List<String> ungrantedPermissions = new ArrayList<String>();
		for (String permission : requiredPermissions) {
			// Only PERMISSION_DENIED entries are collected, so the returned array keeps the order
			// of requiredPermissions and may be empty.
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
				ungrantedPermissions.add(permission);
			}
		}
		return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
	}

	/**
	 * 获取没有授权的手机信息权限
	 * 
	 */
	public static String[] getUngrantedPhonePermissions(Context context) {
		List<String> ungrantedPermissions = new ArrayList<String>();
		for (String permission : phonePermissions) {
			int selfPermissionCheck = ContextCompat.checkSelfPermission(context, permission);
			// Gson wraps the permission name in quotes for the log. This line logs every
			// permission checked, granted or not, while the second log and the add happen only for
			// denied ones.
			LogUtil.logErrorWithPrefix(TAG, "正在申请权限——>" + new Gson().toJson(permission));
			if (selfPermissionCheck == PackageManager.PERMISSION_DENIED) {
				LogUtil.logErrorWithPrefix(TAG, "权限申请失败——>" + new Gson().toJson(permission));
				ungrantedPermissions.add(permission);
			}
		}
		return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
	}

	/**
	 * 获取没有授权的存储权限
	 * 
	 */
	public static String[] getUngrantedStoragePermissions(Context context) {
		List<String> ungrantedPermissions = new ArrayList<String>();
		for (String permission : storagePermissions) {
			int selfPermissionCheck = ContextCompat.checkSelfPermission(context, permission);
			// Same pattern as the phone check, applied to the two storage permissions.
			LogUtil.logErrorWithPrefix(TAG, "正在申请权限——>" + new Gson().toJson(permission));
			if (selfPermissionCheck == PackageManager.PERMISSION_DENIED) {
				LogUtil.logErrorWithPrefix(TAG, "权限申请失败——>" + new Gson().toJson(permission));
				ungrantedPermissions.add(permission);
			}
		}
		return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
	}

}
