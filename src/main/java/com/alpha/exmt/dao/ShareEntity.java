/*
 * Holds the values passed to a share action: title, icon, target link, amount, web link and
 * content. Each of these starts as a non-null string. The five-argument constructor replaces a
 * blank title or content with the app name followed by a share suffix, both read from resources.
 * The setters store values exactly as given, with no such fallback.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;

import app.util.StringUtils;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    /**
     * Default title, which survives when the constructor gets a blank title but no application
     * context is available.
     */
    public String title = "分享";
    //图标
    public String iconUrl = "";
    //跳转地址
    public String jumpUrl = "";
    //金额
    public String amount = "";
    /**
     * Neither constructor sets this, so only setWebUrl changes it from empty.
     */
    public String webUrl = "";

    public String content = "";

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ShareEntity() {
        super();
    }

    public ShareEntity(String title, String iconUrl, String jumpUrl, String content, String amount) {
        super();
        // These three are stored as passed, so a null argument replaces the empty default with
        // null.
        this.iconUrl = iconUrl;
        this.jumpUrl = jumpUrl;
        this.amount = amount;
        if (StringUtils.isBlank(title)) {
            // Without a context the resource strings cannot be read, so the initializer values
            // remain: title stays 分享 and content stays empty.
            if (BaseApplication.getContext() != null) {
                this.title = BaseApplication.getContext().getString(R.string.app_name)
                        + BaseApplication.getContext().getString(R.string.justtoken_share);
            }
        } else {
            this.title = title;
        }

        // Uses the same fallback as title, so with a context both fields hold identical text when
        // both arguments are blank.
        if (StringUtils.isBlank(content)) {
            if (BaseApplication.getContext() != null) {
                this.content = BaseApplication.getContext().getString(R.string.app_name)
                        + BaseApplication.getContext().getString(R.string.justtoken_share);
            }
        } else {
            this.content = content;
        }
    }
}
