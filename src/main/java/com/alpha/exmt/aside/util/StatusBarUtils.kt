/*
 * Changes the status bar of a given activity: its colour, taken from a colour resource, and
 * whether its icons are drawn dark. On older platform versions each call does nothing.
 */
package com.alpha.exmt.aside.util

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object StatusBarUtils {

    fun setStatusBarColor(activity: Activity, @ColorRes colorId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window's status bar colour exists only from API 21, hence the version check.
            activity.window.statusBarColor = ContextCompat.getColor(activity, colorId)
        }
    }

    /**
     * light true gives dark status bar icons for a light background; false gives light icons.
     */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = if (light) {
                // Only the light-status-bar bit is set or cleared; other system UI flags on the
                // decor view are kept.
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    fun setStatusBarLightMode(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)

    fun setStatusBarLight(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
}
