// Stands in for the Umeng analytics SDK's MobclickAgent; no statistics are collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public enum PageMode {
        MANUAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
