/*
 * Sizes banner cards and sets the gaps around them. The two spacing values are static, so every
 * helper instance reads the same values, and each setter changes them for all instances.
 * adjustItemWidth shrinks each card by the total spacing, and applyItemSpacing pads every card and
 * adds an outer margin to the first and last positions.
 */
package banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtil;

/**
 * 间距设置辅助类
 * <p>
 * 负责Banner卡片间距的计算和应用，包括左右边距和卡片之间的间距。
 *
 */
public class ItemSpacingHelper
{
    /**
     * Spacing in dp on each side of every card; the default is 0.
     */
    public static int itemSpacing;

    /**
     * Extra outer gap in dp beside the first and last card; the default is 0.
     */
    public static int edgeSpacing;

    public void adjustItemWidth(ViewGroup parent, View itemView)
    {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The card's width is the parent width minus 2 × itemSpacing + 2 × edgeSpacing dp. With
        // itemSpacing 5 and edgeSpacing 10, that is 30 dp converted to px. The parent width is
        // read at creation time.
        layoutParams.width = parent.getWidth() - DisplayUtil.dp2px(itemView.getContext(), itemSpacing * 2 + edgeSpacing * 2);
        itemView.setLayoutParams(layoutParams);
    }

    public void setEdgeSpacing(int edgeSpacing)
    {
        ItemSpacingHelper.edgeSpacing = edgeSpacing;
    }


    public void applyItemSpacing(View itemView, int position, int totalCount)
    {
        // 应用卡片之间的间距（左右对称）
        int halfSpacingPx = DisplayUtil.dp2px(itemView.getContext(), itemSpacing);
        // Both sides are padded by itemSpacing, so two neighbouring cards show 2 × itemSpacing
        // between their content.
        itemView.setPadding(halfSpacingPx, 0, halfSpacingPx, 0);

        // 应用边缘间距
        int leftMargin = 0;
        int rightMargin = 0;

        int extraEdgeSpacing = 0;
        // position and totalCount are adapter positions. Only index 0 and totalCount − 1 get
        // margins, and a single card gets both.
        if (position == 0)
        {
            // 左边缘间距 + 最左侧到第一个 item 的间隙
            extraEdgeSpacing = halfSpacingPx + DisplayUtil.dp2px(itemView.getContext(), edgeSpacing);
            leftMargin = extraEdgeSpacing;
        }

        if (position == totalCount - 1)
        {
            // 右边缘间距 + 最右侧到最后一个 item 的间隙
            extraEdgeSpacing = halfSpacingPx + DisplayUtil.dp2px(itemView.getContext(), edgeSpacing);
            rightMargin = extraEdgeSpacing;
        }

        setViewMargins(itemView, leftMargin, 0, rightMargin, 0);

    }

    private void setViewMargins(View view, int left, int top, int right, int bottom)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are replaced only when a margin actually differs, which avoids a needless
        // relayout on every bind.
        if (params.leftMargin != left || params.topMargin != top ||
                params.rightMargin != right || params.bottomMargin != bottom)
        {
            params.setMargins(left, top, right, bottom);
            view.setLayoutParams(params);

        }
    }


    public void setItemSpacing(int itemSpacing)
    {
        ItemSpacingHelper.itemSpacing = itemSpacing;
    }
}
