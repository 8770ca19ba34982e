/*
 * Callback for a banner page tap, given that page's data position.
 */
package banner.listener;

/**
 * Stands in for ConvenientBanner's listener.OnItemClickListener (com.bigkoo.convenientbanner
 * 2.1.4): gets the real (data) position of the clicked page.
 */
public interface BannerClickListener {
    void onItemClick(int position);
}
