/*
 * Full-screen image popup that loads imageUrl with Glide and resizes the image view to the
 * bitmap's aspect ratio. Tapping the image opens url in BrowserActivity. The close icon stays
 * hidden until the load succeeds or fails, or is shown at once when imageUrl is blank. The popup
 * shows itself at the end of construction, at the top centre of the anchor's window, only when
 * anchorView is non-null. Each image tap is counted through StatisticHelper.
 */
package app.webshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alpha.exmt.activity.BrowserActivity;
import com.apzx.epzx.R;

import app.util.LogUtil;
import app.util.StringUtils;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片广告弹窗，点击图片打开对应链接
 */
public class QrSharePopupWindow extends PopupWindow {
    private static final String TAG = "QrSharePopupWindow";
    private Context context;
    private String imageUrl; //显示的图片信息
    private String url;
    private View anchorView;

    /**
     * Construction also displays the popup, so anchorView must already be attached to a window
     * when the constructor runs.
     */
    public QrSharePopupWindow(Context context, View anchorView, String imageUrl, String url) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.url = url;
        this.anchorView = anchorView;

        initView();
    }

    private void initView() {
        //引入布局
        View view = LayoutInflater.from(context).inflate(R.layout.advertisement_popupwindow, null);
        //1.控件赋值
        ImageView shareIv = view.findViewById(R.id.shareIv);
        ImageView crossIv = view.findViewById(R.id.crossIv);

        // 1.1 图片加载完成前先隐藏关闭按钮
        crossIv.setVisibility(View.GONE);

        //2.加载图片，加载完成后显示关闭按钮
        if (StringUtils.isNotBlank(imageUrl)) {

            // asBitmap() makes Glide deliver a decoded Bitmap to the SimpleTarget, so its pixel
            // size can drive the layout before display.
            Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The close icon is shown before the null check, so it appears even
                            // when the resource is null.
                            crossIv.setVisibility(View.VISIBLE);
                            // 2.1 根据图片的宽高比设置图片的显示高度
                            if (resource == null) {
                                return;
                            }
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            LogUtil.logDebugWithPrefix(TAG, "图片的宽高->" + width + " " + height);
                            // Example: a 1080x720 bitmap gives ratio 1.5. With a layout width of
                            // 600 px, the height becomes (int)(600 / 1.5) = 400. MATCH_PARENT and
                            // WRAP_CONTENT widths are negative, so they skip the resize and only
                            // the bitmap is set.
                            if (width > 0 && height > 0) {
                                float ratio = (width / (1.0f * height));
                                // The cast requires shareIv's parent in the layout to be a
                                // LinearLayout.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareIv.getLayoutParams();
                                int showWidth = shareIv.getLayoutParams().width;
                                if (showWidth > 0) {
                                    layoutParams.height = (int) (showWidth / ratio);
                                    shareIv.setLayoutParams(layoutParams);


                                    LogUtil.logDebugWithPrefix(TAG, "计算后应显示的图片宽高->" + showWidth + " " + layoutParams.height);
                                }
                            }

                            shareIv.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // On failure the image stays empty but the close icon appears, so the
                            // user can still leave.
                            crossIv.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // With no image to load, the close icon is shown immediately.
            crossIv.setVisibility(View.VISIBLE);
        }
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //统计图片的点击量
                StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.FLOAT);
                // The click is counted even when url is blank or lacks an "http" prefix; in that
                // case the popup stays open.
                if (StringUtils.isNotBlank(url) && url.startsWith("http")) {
                    //弹窗内容点击跳转
                    context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url));
                    dismiss();
                }
            }
        });
        crossIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //popwindow的一些设置
        //1.设置popwindow内容的View。
        setContentView(view);
        //2.设置容器的宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Both dimensions fill the window, so the layout covers the whole screen.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //3.设置透明背景并允许外部点击
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        // 4.如果初始化过程中设置了anchorView的信息，则以anchorView显示在窗口顶部居中
        View anchorView = this.anchorView;

        // Without an anchor the popup is configured but never shown, and the caller has to show
        // it.
        if (null == anchorView) {
            LogUtil.logDebugWithPrefix(TAG, "anchorView为null");
            return;
        }
        this.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Spec value 0 means UNSPECIFIED with size 0. The measured height is only logged and is
        // not applied to the window.
        getContentView().measure(0, 0);

        // 读取当前设置的高度
        int contentHeight = getContentView().getMeasuredHeight();
        LogUtil.logErrorWithPrefix(TAG, "当前的高度为——>" + contentHeight);

    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void dispose(){

    }
}
