/*
 * Lays out a horizontal carousel that starts with item 0 centred and places items edge to edge,
 * shrinking each one toward 95 percent as it moves away from the centre. onLayoutChildren does the
 * first pass from firstPos. scrollHorizontallyBy clamps the scroll, shifts the children and calls
 * fillViews, which recycles children, adds at most one view and rescales. The position fields
 * carry state between these passes.
 */
package com.alpha.exmt.aside.view.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BannerLayoutManager(context: Context?) : LinearLayoutManager(context) {

    /**
     * Adapter positions of the first and last attached child; they are moved as children are
     * recycled or added.
     */
    private var firstPos = 0
    private var lastPos = 0
    /**
     * Right content edge (width minus right padding) and half of it; both are set only in
     * onLayoutChildren.
     */
    private var parentRight = 0
    private var centerX = 0
    /**
     * Left edge of the first child relative to paddingLeft, saved after each scroll as the layout
     * anchor.
     */
    private var firstLeft = 0
    private var scrollX = 0

    init {
        orientation = RecyclerView.HORIZONTAL
    }

    /**
     * 按子view与中心的距离进行缩放
     */
    private fun scaleViews() {
        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            val childWidth = getDecoratedMeasuredWidth(child)
            val distanceToCenterX = kotlin.math.abs(centerX - (child.left + childWidth / 2)).toFloat().toDouble()
            val maxDistToCenterX = (width / 2).toDouble()
            val minScale = 0.95f
            val scaleOffset = 1 - minScale
            // Reduces to 1 - 0.05 * distance / maxDist, clamped to [0.95, 1]: with width 1080,
            // maxDist is 540, so a child centred 270 px from centerX scales to 0.975.
            var scale = ((childWidth - distanceToCenterX / maxDistToCenterX * (scaleOffset.toDouble() * childWidth)) / childWidth).toFloat()
            if (scale < minScale) {
                scale = minScale
            } else if (scale > 1.0f) {
                scale = 1.0f
            }
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    /**
     * 先填充数据，在进行缩放处理
     *
     * @param dx       手指滑动的距离
     * @param recycler recycler
     */
    private fun fillViews(dx: Int, recycler: RecyclerView.Recycler): Int {
        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            //假如X轴移动了200像素，但是当前的第一个元素还当前坐标还是-100，那么说明当前元素在屏幕之外，需要回收掉
            if (dx > 0) { //dx大于0时，将左边超出屏幕之外的回收掉
                if (getDecoratedRight(child) + dx < paddingLeft) { //超出左边padding就回收
                    removeAndRecycleView(child, recycler)
                    firstPos++
                }
            } else if (dx < 0) { //dx小于0时，将右边超出屏幕的回收掉
                if (getDecoratedLeft(child) + dx > parentRight) { //超出右边就回收
                    removeAndRecycleView(child, recycler)
                    lastPos--
                }
            }
        }
        //===================填充空位======================================
        if (dx < 0) { //dx小于0，在前面补位
            val child = getChildAt(0) ?: return dx
            val right = getDecoratedLeft(child)
            if (right > paddingLeft) { //最左边离padding还有一些距离，需要把前面的填充满
                if (firstPos > 0) {
                    --firstPos
                    val scrap = recycler.getViewForPosition(firstPos)
                    measureChildWithMargins(scrap, 0, 0)
                    val height = getDecoratedMeasuredHeight(scrap)
                    val width = getDecoratedMeasuredWidth(scrap)
                    addView(scrap, 0)
                    // The new first child's right edge sits on the old first child's left edge.
                    layoutDecorated(scrap, right - width, paddingTop, right, paddingTop + height)
                }
            }
        } else { //否则在后面补位
            val child = getChildAt(this.childCount - 1) ?: return dx
            val left = getDecoratedRight(child)
            if (left < parentRight) { //最右边离右边界还有一定距离
                if (lastPos < itemCount - 1) {
                    ++lastPos
                    val scrap = recycler.getViewForPosition(lastPos)
                    measureChildWithMargins(scrap, 0, 0)
                    val height = getDecoratedMeasuredHeight(scrap)
                    val width = getDecoratedMeasuredWidth(scrap)
                    addView(scrap)
                    layoutDecorated(scrap, left, paddingTop, left + width, paddingTop + height)
                }
            }
        }
        //===================放大缩小======================================
        scaleViews()
        val child = getChildAt(0)
        if (child != null) {
            // Lets the next onLayoutChildren rebuild from the scrolled position instead of from
            // item 0.
            firstPos = getPosition(child) //重新定位锚点
            firstLeft = getDecoratedLeft(child) - paddingLeft
        }
        // The full dx is returned, so the RecyclerView counts every requested pixel as consumed.
        return dx
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        var ddx = dx
        //小于1个不处理
        if (itemCount == 0) {
            return 0
        }
        if (ddx > 0) { //边界修正，最后一个item最多停在中间
            val last = getChildAt(childCount - 1)
            if (last != null) {
                val childWidth = getDecoratedMeasuredWidth(last)
                val offset = (parentRight - childWidth) / 2
                if (getPosition(last) == itemCount - 1) {
                    // Once the last adapter item is attached, its right edge may not pass where it
                    // would sit if centred: with parentRight 1080 and width 800, offset is 140 and
                    // the edge stops at 940, so an edge at 1000 asked to move 100 moves 60.
                    if (getDecoratedRight(last) - ddx < parentRight - offset) {
                        ddx = getDecoratedRight(last) - (parentRight - offset)
                    }
                }
            }
        } else { //不能滚动到起始位置之前
            if (scrollX + ddx < 0) {
                // Scrolling back stops exactly at the start: scrollX 30 with dx -50 becomes -30.
                ddx = -scrollX
            }
        }
        //位移子view
        offsetChildrenHorizontal(-ddx)
        val realDx = fillViews(ddx, recycler)
        scrollX += realDx
        return realDx
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams((RecyclerView.LayoutParams.MATCH_PARENT), RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        //=================第一次进入初始化============================
        //先把已有的子view分离并放入回收缓存
        detachAndScrapAttachedViews(recycler)
        parentRight = width - paddingRight
        centerX = parentRight / 2
        var childWidth: Int
        var childLeft = firstLeft
        lastPos = itemCount
        for (i in firstPos until itemCount) {
            val scrap = recycler.getViewForPosition(i)
            addView(scrap) //将View加入到RecyclerView中
            measureChildWithMargins(scrap, 0, 0)
            val height = getDecoratedMeasuredHeight(scrap)
            childWidth = getDecoratedMeasuredWidth(scrap)
            if (i == 0) {
                // Item 0 is centred: parentRight 1080 and width 800 give left 140.
                childLeft = (parentRight - childWidth) / 2
            }
            layoutDecorated(scrap, childLeft, 0, childLeft + childWidth, height)
            //下一个item从这个item的右边开始
            childLeft += childWidth
            // The first child whose right edge passes parentRight ends the pass as lastPos; in the
            // example, the second item ends at 1740, and fillViews adds the rest while scrolling.
            if (childLeft > parentRight) { //放不下了
                lastPos = i
                //如果超出了屏幕的distance就break 下面的放在滑动的时候初始化
                break
            }
        }
        scaleViews()
    }

}
