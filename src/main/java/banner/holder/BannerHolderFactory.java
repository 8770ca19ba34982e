/*
 * Pairs the layout resource that a banner page inflates with a factory that wraps the inflated
 * view in a BannerViewHolder.
 */
package banner.holder;

import android.view.View;

/**
 * Stands in for ConvenientBanner's holder.CBViewHolderCreator (com.bigkoo.convenientbanner 2.1.4),
 * under the name the banner/ copy uses: gives the item layout and builds a holder for it.
 */
public interface BannerHolderFactory {
    BannerViewHolder createViewHolder(View itemView);

    int getLayoutId();
}
