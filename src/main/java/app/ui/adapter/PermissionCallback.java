/*
 * Has a single method, so callers can pass a lambda. No hook exists for denial.
 */
package app.ui.adapter;

/**
 * 权限申请结果回调，授权通过时调用
 */
public interface PermissionCallback {
    void onGranted();
}
