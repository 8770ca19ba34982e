/*
 * Receives a banner's scroll events as its RecyclerView reports them, plus the data index of each
 * newly selected page.
 */
package banner.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for ConvenientBanner's listener.OnPageChangeListener (com.bigkoo.convenientbanner
 * 2.1.4): scroll state, scroll offsets and the real index of the selected page.
 */
public interface BannerPageListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
