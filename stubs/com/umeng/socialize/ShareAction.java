// Stand-in for the Umeng share SDK (not served): collects what to share; no share board or platform is available, so it reports a cancel.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        displayList.addAll(Arrays.asList(list));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mShowWord = showWord;
        snsPlatform.mKeyword = keyword;
        snsPlatform.mIcon = icon;
        snsPlatform.mGrayIcon = grayIcon;
        buttons.add(snsPlatform);
        return this;
    }

    /**
     * No platform client is reachable through this build, so the share ends as cancelled.
     */
    public void share() {
        if (callback != null) {
            callback.onCancel(platform);
        }
    }

    /**
     * The share board cannot be shown: it is closed at once, its dismiss listener runs and the
     * share ends as cancelled.
     */
    public void open(ShareBoardConfig config) {
        if (config != null && config.getOnDismissListener() != null) {
            config.getOnDismissListener().onDismiss();
        }
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}
