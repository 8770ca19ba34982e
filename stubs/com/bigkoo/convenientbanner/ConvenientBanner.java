// Stands in for ConvenientBanner (com.bigkoo.convenientbanner 2.1.4), the banner view itself; its
// adapter, holders, listeners and paging come from the project's banner/ copy. Child 0 is the page
// list, child 1 the row of indicator dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import banner.adapter.BannerAdapter;
import banner.holder.BannerHolderFactory;
import banner.listener.BannerClickListener;
import banner.listener.BannerPageListener;
import banner.page.BannerPageController;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Only CENTER_HORIZONTAL exists here; the library's enum also has ALIGN_PARENT_LEFT and
     * ALIGN_PARENT_RIGHT.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorRow;
    private final BannerPageController pageController = new BannerPageController();
    private final List<ImageView> dots = new ArrayList<>();
    private BannerAdapter<T> adapter;
    private BannerClickListener itemClickListener;
    private int[] indicatorIds;
    private long turningInterval;
    private boolean turning;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || adapter == null || adapter.getItemCount() <= 1) {
                return;
            }
            int next = (pageController.getCurrentPosition() + 1) % adapter.getItemCount();
            pageController.scrollTo(next, true);
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        viewPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        addPageViews();
        pageController.attachViewPager(viewPager);
        pageController.setPageListener(new BannerPageListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int index) {
                selectDot(index);
            }
        });
    }

    /**
     * Puts the page list and the dot row back after removeAllViews.
     */
    private void addPageViews() {
        if (viewPager.getParent() == null) {
            addView(viewPager, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (indicatorRow.getParent() == null) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView(indicatorRow, 1, params);
        }
    }

    /**
     * Shows one page per item, made by the factory's holders. More than one item turns round
     * endlessly.
     */
    public ConvenientBanner setPages(BannerHolderFactory holderFactory, List<T> datas) {
        addPageViews();
        boolean loop = datas != null && datas.size() > 1;
        adapter = new BannerAdapter<>(holderFactory, datas != null ? datas : new ArrayList<T>(), loop);
        adapter.setItemClickListener(itemClickListener);
        viewPager.setAdapter(adapter);
        int first = loop ? adapter.getRealCount() : 0;
        pageController.setInitialPosition(first);
        pageController.setCurrentItem(first);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * One dot per item: page_indicatorId[0] for the others, page_indicatorId[1] for the current one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        indicatorIds = page_indicatorId;
        indicatorRow.removeAllViews();
        dots.clear();
        if (adapter == null || page_indicatorId == null || page_indicatorId.length < 2) {
            return this;
        }
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            indicatorRow.addView(dot, params);
            dots.add(dot);
        }
        selectDot(adapter.getRealCount() > 0 ? pageController.getRealPosition() : 0);
        return this;
    }

    private void selectDot(int index) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == index ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorRow.getLayoutParams();
        if (params != null && align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            params.addRule(CENTER_HORIZONTAL);
            indicatorRow.setLayoutParams(params);
        }
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorRow.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * The listener gets the item (data) position of the clicked page.
     */
    public ConvenientBanner setOnItemClickListener(BannerClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        if (adapter != null) {
            adapter.setItemClickListener(onItemClickListener);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds; a touch holds it until released.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnTask);
        turningInterval = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
