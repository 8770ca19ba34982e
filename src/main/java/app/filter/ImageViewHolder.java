package app.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;
import e.c.a.d.b_2;
import e.e.a.l_2;

/**
 * Description: 轮播图显示
 */

public class ImageViewHolder extends b_2<String> {

    public Context context;
    public View view;

    public ImageViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    /**
     * Does nothing unless the view is an ImageView, the data is non-blank and a context is set.
     */
    @Override
    public void b(String data) {
        if (view instanceof ImageView && StringUtils.isNotBlank(data) && context != null) {
            // Skips loading into a finishing or destroyed activity. isDestroyed exists only from
            // API 17, so that check is version-gated.
            if (context instanceof Activity && (context == null || ((Activity) context).isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    ((Activity) context).isDestroyed()))) {
                return;
            }
            l_2.d(context)
                    .a(data)
                    .a(((ImageView) this.view));
        }
    }

    @Override
    public void a(View itemView) {

    }
}
