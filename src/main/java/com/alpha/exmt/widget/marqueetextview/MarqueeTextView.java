/*
 * A LinearLayout that cycles notice titles through a ViewFlipper with slide-in and slide-out
 * animations. Each constructor calls initView, which inflates the layout, sets the animations and
 * starts flipping before any notices exist. setNotices stores the list and click callback, then
 * fillNotices builds one single-line row per notice; clicking a row passes that notice to the
 * callback. After release, fillNotices finds neither flipper nor root view and returns without
 * building rows.
 */
package com.alpha.exmt.widget.marqueetextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.NoticeListDao;

import app.ui.callback.ItemSelectedCallback;
import app.util.DisplayUtil;
import app.util.StringUtils;

import java.util.List;

public class MarqueeTextView extends LinearLayout {

    public Context context;

    /**
     * Kept alongside the rows; fillNotices works from its argument, not from this field.
     */
    public List<NoticeListDao.NoticeInfo> noticeList;

    public View rootView;

    public ViewFlipper viewFlipper;

    public ItemSelectedCallback<NoticeListDao.NoticeInfo> itemClickListener;


    public MarqueeTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    /**
     * The listener is stored before filling because each row's click handler reads this field when
     * clicked.
     */
    public void setNotices(List<NoticeListDao.NoticeInfo> noticeList, ItemSelectedCallback<NoticeListDao.NoticeInfo> itemClickListener) {
        this.noticeList = noticeList;
        this.itemClickListener = itemClickListener;

        fillNotices(noticeList);

    }

    /**
     * Clearing both references means a later fillNotices returns early, since the flipper cannot
     * be looked up again.
     */
    public void release() {
        if (rootView != null) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }
            rootView = null;
        }
    }


    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.marquee_textview_layout, null);
        LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, mParams);
        viewFlipper = rootView.findViewById(R.id.viewFlipper);
        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        viewFlipper.setInAnimation(in);
        viewFlipper.setOutAnimation(out);
        viewFlipper.startFlipping();

    }


    public void fillNotices(final List<NoticeListDao.NoticeInfo> notices) {
        // An empty list returns before removeAllViews, so the rows from the previous call stay on
        // screen.
        if (notices.size() == 0) {
            return;
        }
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
        } else if (rootView != null) {
            viewFlipper = rootView.findViewById(R.id.viewFlipper);
        }

        if (viewFlipper == null) {
            return;
        }

        // the index only advances once the item has been added to the flipper
        for (int i = 0; i < notices.size(); ) {
            // Captures the loop position so each click handler fetches its own notice.
            final int index = i;
            LinearLayout ll = new LinearLayout(context);

            ll.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(context);
            // A blank title leaves the row's text empty but the row is still added, keeping rows
            // and notice positions aligned.
            if (StringUtils.isNotBlank(notices.get(i).title)) {
                tv.setText(notices.get(i).title);
            }
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.font_blue_gray));
            tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            // Eleven scaled pixels, the default unit of setTextSize(float); setLines(1) with END
            // ellipsizing cuts long titles with an ellipsis.
            tv.setTextSize(11);
            tv.setLines(1);

            tv.setEllipsize(TextUtils.TruncateAt.END);
            // Eight dp above and below the text, converted to pixels for the current screen
            // density.
            tv.setPadding(0, DisplayUtil.dp2px(getContext(), 8), 0, DisplayUtil.dp2px(getContext(), 8));
            tv.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.activity_horizontal_margin_little));
            // Puts the notice icon to the left of the text, spaced by the dimension set above.
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_notice, 0, 0, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemSelected(tv, notices.get(index));
                }
            });
            ll.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (viewFlipper != null) {
                viewFlipper.addView(ll, llParams);
                i++;
            }
        }
    }

}
