// Stands in for the Umeng share SDK's ShareAction. No share platform is present: open() offers the
// board (the display list, then the added buttons) and, as if the user tapped it, hands the entry
// at ShareAction.choice (the first by default; a test or run may set it) to the board listener;
// share() tells the callback onStart and then onCancel, since nothing can be shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** The board entry open() picks: an index into the display list followed by the added buttons. */
    public static int choice = 0;

    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SHARE_MEDIA> media = new ArrayList<>();
    private SHARE_MEDIA platform;
    private ShareBoardlistener boardListener;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The text, and the media passed below, are ignored in this stub; Umeng's ShareAction sends
     * them as the share content.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            SnsPlatform entry = new SnsPlatform();
            entry.mKeyword = p.getName();
            board.add(media.size(), entry);
            media.add(p);
        }
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform entry = new SnsPlatform();
        entry.mKeyword = keyword;
        board.add(entry);
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        if (callback == null) return;
        activity.runOnUiThread(() -> {
            callback.onStart(platform);
            callback.onCancel(platform);
        });
    }

    /**
     * The board config is ignored here, so its title, cancel text and dismiss listener never take
     * effect, unlike Umeng, which builds the board it shows from it.
     */
    public void open(ShareBoardConfig config) {
        if (boardListener == null || choice < 0 || choice >= board.size()) return;
        SnsPlatform entry = board.get(choice);
        SHARE_MEDIA picked = choice < media.size() ? media.get(choice) : null;
        activity.runOnUiThread(() -> boardListener.onclick(entry, picked));
    }
}
