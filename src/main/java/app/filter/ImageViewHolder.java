/*
 * Loads a banner item's string source into its view with Glide when the view is an ImageView.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;
import banner.holder.BannerViewHolder;
import com.bumptech.glide.Glide;

/**
 * Description: 轮播图显示
 */

public class ImageViewHolder extends BannerViewHolder<String> {

    public Context context;
    public View view;

    public ImageViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    @Override
    public void bindData(String data) {
        // A non-ImageView, a null or blank source, or a null context loads nothing.
        if (view instanceof ImageView && StringUtils.isNotBlank(data) && context != null) {
            // A finishing Activity, or a destroyed one on API 17 and later, is skipped, so
            // Glide.with is never given an Activity that is going away.
            if (context instanceof Activity && (context == null || ((Activity) context).isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    ((Activity) context).isDestroyed()))) {
                return;
            }
            Glide.with(context)
                    .load(data)
                    .into(((ImageView) this.view));
        }
    }

    @Override
    public void initView(View itemView) {

    }
}
