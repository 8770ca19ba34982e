/*
 * Drives scrolling for a banner RecyclerView whose adapter, in loop mode, repeats the data in
 * three copies. attachViewPager adds a scroll listener and a one-shot layout observer that jumps
 * to initialPosition, then attaches a PagerSnapHelper. When the scroll state changes, a position
 * in the first or last copy is moved by realCount into the middle copy without animation. The
 * listener then gets the state and the real page index. getCurrentPosition finds the centred view
 * through the same snap helper, and scrollToPosition applies the pixel offsets.
 */
package banner.page;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import banner.adapter.BannerAdapter;
import banner.listener.BannerPageListener;

/**
 * BannerPageController 负责轮播图的滚动控制：
 * 循环模式下在滚动状态变化时回正位置，并分发页面滚动与选中回调。
 */

public class BannerPageController
{
    /**
     * ConvenientBanner 的 ViewPager。
     */
    public CBLoopViewPager viewPager;

    /**
     * 初始位置，布局完成后滚动到该位置。
     */
    public int initialPosition;

    /**
     * 页面变化监听器。
     */
    public BannerPageListener pageListener;


    /**
     * 起始位置偏移（单位 px）。
     */
    public int offsetStart = 0;

    /**
     * 末尾位置偏移（单位 px）。
     */
    public int offsetEnd = 0;

    /**
     * 提供 item 对齐。
     */
    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    /**
     * 观察 View 的布局完成事件，布局完成后滚动到初始位置。
     */
    private void observeLayout()
    {
        // The listener is removed on its first call, so the jump to the initial position happens
        // once per attach.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // setInitialPosition must be called before this first layout; otherwise
                        // the default of 0 is used.
                        scrollToPosition(getInitialPosition());
                    }
                });
    }

    /**
     * 关联到 ViewPager。
     */
    public void attachViewPager(CBLoopViewPager _viewPager)
    {
        if (_viewPager == null)
        {
            return;
        }
        this.viewPager = _viewPager;
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // The state change fires on each transition (dragging, settling, idle), and the
                // position is read from the currently snapped view.
                int currentPosition = getCurrentPosition();
                // The adapter must be a BannerAdapter; any other adapter fails the cast.
                BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
                int realCount = adapter.getRealCount();

                // With realCount 4 there are 12 items: position 2 moves to 6, position 9 moves to
                // 5, and positions 4 to 7 stay where they are.
                if (adapter.isLoop())
                {
                    // 位置落到首段或末段时回正到中间段
                    if (currentPosition < realCount)
                    {
                        setCurrentItem(currentPosition + realCount);
                    }
                    else if (currentPosition >= realCount * 2)
                    {
                        setCurrentItem(currentPosition - realCount);
                    }
                }

                if (pageListener != null)
                {
                    // 用于外部监听滑动状态
                    pageListener.onScrollStateChanged(recyclerView, newState);

                    // Skips the modulo when there is no data. The position read before recentring
                    // gives the same page, for example 9 % 4 = 1 = 5 % 4.
                    if (realCount != 0)
                    {
                        pageListener.onPageSelected(currentPosition % realCount);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                if (pageListener != null)
                {
                    pageListener.onScrolled(recyclerView, dx, dy);
                }
                // onScrollSettled is empty, so this call has no effect.
                onScrollSettled();
            }
        });
        observeLayout();
        // The snap helper makes flings stop with one item centred, and getCurrentPosition uses it
        // to find that item.
        snapHelper.attachToRecyclerView(viewPager);
    }

    /**
     * 滑动到指定索引，不经过动画。
     */
    public void setCurrentItem(int position)
    {
        // The jump is instant, so swapping between copies that show the same data is not visible.
        scrollTo(position, false);
    }

    /**
     * 设置初始项。
     *
     * @param initialPosition 初始项位置
     */
    public void setInitialPosition(int initialPosition)
    {
        this.initialPosition = initialPosition;
    }

    /**
     * 设置起始位置偏移量。
     *
     * @param offsetStart 起始位置偏移量
     */
    public void setOffsetStart(int offsetStart)
    {
        this.offsetStart = offsetStart;
    }

    /**
     * 设置结束位置偏移量。
     *
     * @param offsetEnd 结束位置偏移量
     */
    public void setOffsetEnd(int offsetEnd)
    {
        this.offsetEnd = offsetEnd;
    }

    /**
     * 获取初始项位置。
     *
     * @return 初始项位置
     */

    public int getInitialPosition()
    {
        return initialPosition;
    }

    /**
     * 获取当前的真实页位置。
     *
     * @return 当前页的真实位置（0 ~ realCount-1）
     */
    public int getRealPosition()
    {
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        int realCount = adapter.getRealCount();
        int currentPosition = getCurrentPosition();
        // For example, position 6 with realCount 4 gives real page 2.
        return currentPosition % realCount;
    }

    /**
     * 获取当前的真实页数量。
     *
     * @return 当前页的真实数量
     */
    public int getRealCount()
    {
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        return adapter.getRealCount();
    }

    /**
     * 执行滚动操作。
     *
     * @param position 要滚动到的页索引
     * @param smooth   是否平滑滚动（true 使用动画，false 瞬间滚动到指定位置）
     */
    public void scrollTo(int position, boolean smooth)
    {
        if (viewPager == null)
        {
            return;
        }

        if (smooth)
        {
            // The smooth path neither applies the offsets nor posts onScrollSettled.
            viewPager.smoothScrollToPosition(position);
        }
        else
        {
            scrollToPosition(position);
        }
    }

    /**
     * 滚动到指定位置，会考虑页面偏移量。
     *
     * @param position 要滚动到的位置
     */
    public void scrollToPosition(int position)
    {
        if (viewPager == null)
        {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
        // The target item's start edge is placed offsetStart + offsetEnd px from the list's start;
        // for example, 20 + 20 gives 40 px.
        int totalOffset = offsetStart + offsetEnd;
        linearLayoutManager.scrollToPositionWithOffset(position, totalOffset);
        // Posting runs the empty settle hook after the jump's layout pass.
        viewPager.post(new Runnable()
        {
            @Override
            public void run()
            {
                onScrollSettled();
            }
        });
    }

    /**
     * 获取当前索引。
     *
     * @return 当前项位置，异常时返回 0
     */
    public int getCurrentPosition()
    {
        int index = 0;
        // A null viewPager or layout manager throws a NullPointerException, which is caught here,
        // so the method returns 0.
        try
        {
            RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
            // Returns the child nearest the centre; with no children it returns null and the index
            // stays 0.
            View centerView = snapHelper.findSnapView(layoutManager);
            if (centerView != null)
            {
                index = layoutManager.getPosition(centerView);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 设置页面变化监听器。
     */
    public void setPageListener(BannerPageListener pageListener)
    {
        this.pageListener = pageListener;
    }

    /**
     * 滚动后的处理，当前为空实现。
     */
    private void onScrollSettled()
    {

    }

}
