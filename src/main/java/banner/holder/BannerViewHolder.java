/*
 * Base holder for one banner page. Its views are looked up once through initView, then filled by
 * bindData with one data item.
 */
package banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for ConvenientBanner's holder.Holder (com.bigkoo.convenientbanner 2.1.4), under the
 * name the banner/ copy uses: finds its views once, then binds one data item per page.
 */
public abstract class BannerViewHolder<T> extends RecyclerView.ViewHolder {
    public BannerViewHolder(View itemView) {
        super(itemView);
        // This runs before a subclass's own field initializers, so a field assigned in initView
        // that also has an initializer is reset to that initializer afterwards.
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindData(T data);
}
