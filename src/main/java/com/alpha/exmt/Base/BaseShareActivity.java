/*
 * Base activity that opens a share board for WeChat, WeChat Moments and Weibo plus a custom
 * copy-link button, and shares the fields of a ShareEntity. showUmengShare builds the board and
 * hands clicks to shareBoardListener, which either copies the entity's jump URL or starts a
 * platform share shaped by shareType. Every share reports back through shareListener, which shows
 * a toast on error or cancel. Subclasses should set shareEntity and shareType before opening the
 * board, since the listener reads both at click time.
 */
package com.alpha.exmt.Base;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.ShareEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import app.util.AppInstallUtils;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

public class BaseShareActivity extends BaseActivity {
    public static final String TAG = "BaseShareActivity";
    /**
     * shareType values: 2 shares only the title as plain text; 0 and 1 both share a web card with
     * link, thumbnail and description.
     */
    public static final int SHARE_TYPE_TEXT_OR_DEFAULT = 0;
    public static final int SHARE_TYPE_WEB = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    public int shareType = SHARE_TYPE_TEXT_OR_DEFAULT;

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    /**
     * Starts as an empty ShareEntity so the listener has an object to read before a subclass sets
     * one.
     */
    public ShareEntity shareEntity = new ShareEntity();//需要分享出去的实体类

    public void showUmengShare() {
        LogUtil.logErrorWithPrefix(TAG, "showUmengShare");

        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("");
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(getString(R.string.cancle_share));

        // These are static fields, so the renamed labels apply across the whole process, not just
        // this activity.
        PlatformName.WEIXIN = getString(R.string.wechat);
        PlatformName.WEIXIN_CIRCLE = getString(R.string.wechat_circle);
        PlatformName.SINA = getString(R.string.Weibo);


        // The "copy_link" keyword given to addButton is the value shareBoardListener matches to
        // recognise the custom button.
        new ShareAction(getActivity()).withText(getString(R.string.share))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(shareBoardListener)
                .addButton(getString(R.string.copy_link), "copy_link", "icon_copy", "icon_copy")
                .setCallback(shareListener)
                .open(config);
    }

    public com.umeng.socialize.utils.ShareBoardlistener shareBoardListener = new com.umeng.socialize.utils.ShareBoardlistener() {
        @Override
        public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(TAG, "shareBoardlistener onclick");
            // Custom buttons arrive with a null SHARE_MEDIA, so the keyword on snsPlatform is the
            // only way to tell them apart.
            if (share_media == null) {
                LogUtil.logErrorWithPrefix(TAG, "shareBoardlistener 自定义类型");
                if (snsPlatform.mKeyword.equals("copy_link")) {//复制链接
                    if (shareEntity != null && StringUtils.isNotBlank(shareEntity.getJumpUrl())) {
                        AppUtils.copyText(getApplicationContext(), shareEntity.getJumpUrl());
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.copy_success));
                    } else {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
                    }
                }
            } else {
                // A text share needs all three: the platform app installed, a non-blank title, and
                // shareType 2. When shareType is 2 but one of the others fails, neither branch
                // runs and nothing is shared; for 0 or 1 the web-card branch runs even if the app
                // check fails.
                if (AppInstallUtils.isInstalled(share_media.getName(), getActivity()) && StringUtils.isNotBlank(shareEntity.getTitle()) && shareType == SHARE_TYPE_TEXT) {
                    LogUtil.logErrorWithPrefix(TAG, "分享类型是——>文本   " + shareEntity.getTitle());
                    new ShareAction(getActivity()).setPlatform(share_media)
                            .withText(shareEntity.getTitle())
                            .setCallback(shareListener).share();
                } else if (shareType == SHARE_TYPE_WEB || shareType == SHARE_TYPE_TEXT_OR_DEFAULT) {
                    String text;
                    // Example: a blank title makes the text the app name followed by the
                    // justtoken_share string, while the web card's own title is still set from the
                    // blank getTitle().
                    if (StringUtils.isNotBlank(shareEntity.getTitle())) {
                        text = shareEntity.getTitle();
                    } else {
                        text = getString(R.string.app_name) + getString(R.string.justtoken_share);
                    }
                    UMWeb web = new UMWeb(shareEntity.getJumpUrl());
                    UMImage image = new UMImage(getActivity(), shareEntity.getIconUrl());
                    web.setTitle(shareEntity.getTitle());
                    web.setThumb(image);//缩略图
                    web.setDescription(shareEntity.getContent());
                    new ShareAction(getActivity()).setPlatform(share_media)
                            .withText(text)
                            .setCallback(shareListener).withMedia(web).share();
                }
            }
        }
    };

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }


    /**
     * onStart and onResult only log, so the user sees a toast only on failure or cancellation.
     */
    public UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(TAG, "shareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(TAG, "shareListener onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.logErrorWithPrefix(TAG, "shareListener onError");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(TAG, "shareListener onCancel");
            LogUtil.logErrorWithPrefix(TAG, "分享取消了");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_cancle));
        }

    };


}
