/*
 * Adjusts TabLayout tabs in two ways. setTabPadding waits until the tabs are laid out, then walks
 * the tab strip, which is the layout's first child. For each tab it reads the label through a
 * reflected "textView" field, shrinks the tab to the label's width and puts equal margins on both
 * sides. setTabTextStyle gives a tab a custom text layout once, then applies the color, typeface
 * and size to its android.R.id.text1 view.
 */
package app.ui.tab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apzx.epzx.R;
import com.google.android.material.tabs.TabLayout;

import app.util.DisplayUtil;

import java.lang.reflect.Field;

/**
 * Tab 样式辅助类
 * <p>负责统一处理 TabLayout 的样式，包括字体大小、字体样式、颜色和间距。</p>
 *
 */
public class TabStyleHelper
{


    /**
     * 设置Tab标签间的间距
     */
    public static void setTabPadding(final TabLayout tabs, final int leftDip)
    {
        // Posting defers the work until after the current layout pass, so the label widths read
        // below are usually already measured.
        tabs.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);

                    // The same converted value is used for both the left and the right margin.
                    int left = DisplayUtil.dp2px(tabs.getContext(), leftDip);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++)
                    {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        // getDeclaredField also finds non-public fields; setAccessible lets get()
                        // read it. A tab class without the field throws NoSuchFieldException and
                        // ends the loop.
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Zero padding lets the tab's width equal the label's width exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        if (width == 0)
                        {
                            // A width of 0 means the label has not been laid out yet. A measure
                            // spec of 0 is UNSPECIFIED, which gives the text's natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为dip p--转化为px
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab becomes exactly as wide as its text, and the gap between
                        // neighbouring tabs is twice the margin.
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = left;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                }
                catch (NoSuchFieldException e)
                {
                    // Any exception stops at the current tab; tabs already handled keep their
                    // changes.
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置Tab标签的字体颜色、字体样式和字号大小。
     *
     * @param tab      tab的Item
     * @param color1   字体的颜色
     * @param typeface 字体样式
     * @param size     字体的大小
     */
    public static void setTabTextStyle(TabLayout.Tab tab, int color1, Typeface typeface, int size)
    {
        if (tab == null)
        {
            return;
        }
        if (tab.getCustomView() == null)
        {
            // The custom view is set only once, so later calls restyle the same TextView.
            tab.setCustomView(R.layout.custom_tab_layout_text);
        }
        // The custom layout must contain a TextView with id android.R.id.text1.
        TextView tabTv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tabTv.setTextColor(color1);
        tabTv.setTypeface(typeface);
        // The int overload of setTextSize treats the size as sp.
        tabTv.setTextSize(size);

    }


}
