/*
 * Robolectric tests that build the project's custom views on a bare AppCompatActivity, either from
 * Robolectric attribute sets or in code, then drive them with clicks, text and layout passes. They
 * check each view's child views and state fields. Listener callbacks append tags to the events
 * list, and each test ends by comparing that list's text, which also checks the order of the
 * callbacks. Views that need a real layout are set as the content view and measured and laid out
 * at fixed pixel sizes. idle() then runs what the layout pass posted to the main looper.
 */
package com.alpha.exmt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alpha.exmt.R;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.child.BannerInfo;
import com.alpha.exmt.widget.combineedittext.CombineEditText;
import com.alpha.exmt.widget.pullrecycler.PullToRefreshRecycler;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.generic.ResultCallback;
import app.input.InputListener;
import app.list.BaseListAdapter;
import app.list.ItemViewHolder;
import app.ui.popup.callback.PopupCallback;

/** The project's widgets read their layout attributes and follow their input, refresh and load-more rules. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Rebuilt by setUp before every test through the full create-start-resume setup, so views
     * passed to setContentView belong to a resumed activity.
     */
    private AppCompatActivity activity;
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as callbacks that a layout pass posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailAndSettingRowsShowTheirLayoutAttributes() {
        // Attributes are given as strings. "#ff0000" is parsed as a color with full alpha, which
        // is why it matches Color.RED, 0xFFFF0000.
        TransferDetailItem detail = new TransferDetailItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tdiTitle, "Fee")
                .addAttribute(R.attr.tdiContent, "0.5 USDT")
                .addAttribute(R.attr.tdiContentColor, "#ff0000").build());
        assertEquals("Fee", detail.nameView.getText().toString());
        assertEquals("0.5 USDT", detail.contentView.getText().toString());
        assertEquals(Color.RED, detail.contentView.getCurrentTextColor());

        GeneralSettingItem setting = new GeneralSettingItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gsiName, "Language")
                .addAttribute(R.attr.gsiHint, "English").build());
        // GeneralSettingItem is checked through its child ids rather than through fields, so its
        // layout must keep tv_setting_name and tv_setting_hint.
        assertEquals("Language", ((TextView) setting.findViewById(R.id.tv_setting_name)).getText().toString());
        assertEquals("English", ((TextView) setting.findViewById(R.id.tv_setting_hint)).getText().toString());
    }

    @Test
    public void upDownInputStepsByTheDigitsAndReportsTitleClicks() {
        // sivMode and sivInputType take enum names; up-down mode must show upDownLl and hide the
        // drop-down arrow.
        SimpleInputView input = new SimpleInputView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sivTitle, "Price")
                .addAttribute(R.attr.sivMode, "sivUpDown")
                .addAttribute(R.attr.sivInputType, "sivNumberDecimal").build());
        assertEquals("Price", input.titleTv.getText().toString());
        assertEquals(View.VISIBLE, input.upDownLl.getVisibility());
        assertEquals(View.GONE, input.dropDownIv.getVisibility());
        input.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                events.add("title");
            }
        });
        // Clicking the title row reaches the ResultCallback's onTitleClick, which adds the only
        // "title" entry to events.
        input.titleLl.performClick();
        input.setActionListener(new InputListener() {
        });
        // Three digits: the step is 0.01; an empty field takes the value first.
        input.updateValue("1.5", "3", false);
        input.upIv.performClick();
        assertEquals("1.5", input.getContent());
        // After the first click put 1.5 into the empty field, these two clicks give 1.51 and then
        // 1.52. The down click below goes back to 1.51.
        input.upIv.performClick();
        input.upIv.performClick();
        assertEquals("1.52", input.getContent());
        input.downIv.performClick();
        assertEquals("1.51", input.getContent());
        // The step clicks add nothing to events; only the title click is recorded.
        assertEquals("[title]", events.toString());
    }

    @Test
    public void inputMadeInCodeTakesText() {
        // Made without an AttributeSet, the view must still show its edit field and return the
        // setContent text unchanged from getContent.
        SimpleInputView input = new SimpleInputView(activity);
        input.setContent("12.5");
        assertEquals("12.5", input.getContent());
        assertEquals(View.VISIBLE, input.getContentEt().getVisibility());
    }

    @Test
    public void dropDownInputIsReadOnlyAndReportsClicks() {
        SimpleInputView input = new SimpleInputView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sivMode, "sivDropDown").build());
        assertFalse(input.contentEt.isEnabled());
        assertEquals(View.VISIBLE, input.dropDownIv.getVisibility());
        assertEquals(View.GONE, input.upDownLl.getVisibility());
        // A click on the drop-down row is reported through the listener's onViewDetached, so that
        // is the method overridden here.
        input.setActionListener(new InputListener() {
            @Override
            public void onViewDetached(View view) {
                events.add("drop");
            }
        });
        input.rootView.performClick();
        assertEquals("[drop]", events.toString());
    }

    @Test
    public void pullRecyclerRefreshesLoadsMoreWithFooterAndShowsEmptyPage() {
        // Backs the adapter: getContentCount reports its size, and getItemCount adds one for the
        // footer while more is loading, so 2 items give 3 in the checks below.
        final List<String> items = new ArrayList<>();
        BaseListAdapter adapter = new BaseListAdapter() {
            @Override
            public int getContentCount() {
                return items.size();
            }

            @Override
            public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
                final TextView view = new TextView(parent.getContext());
                // Each row is a plain TextView bound to items.get(position); a row click logs
                // "click" with its position.
                return new ItemViewHolder(view) {
                    @Override
                    public void bind(int position) {
                        view.setText(items.get(position));
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        events.add("click " + position);
                    }
                };
            }
        };
        PullToRefreshRecycler recycler = new PullToRefreshRecycler(activity);
        recycler.setLayoutManager(new MyLinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        recycler.setOnRefreshListener(new PullToRefreshRecycler.PullRefreshListener() {
            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onLoadMore() {
                events.add("more");
            }
        });
        // Set as the content view so the later measure, layout and posted scroll report act on an
        // attached view.
        activity.setContentView(recycler);
        // Starting a refresh calls the listener's onRefresh, which gives the first entry in
        // events. Finishing the refresh with no items must show noDataLayout.
        recycler.onRefresh();
        recycler.finishLoading();
        assertEquals(View.VISIBLE, recycler.noDataLayout.getVisibility());

        items.add("a");
        items.add("b");
        // Load more is switched on only once the list has two items; the next finishLoading must
        // hide the empty page.
        recycler.setLoadMoreEnabled(true);
        adapter.notifyDataSetChanged();
        recycler.finishLoading();
        assertEquals(View.GONE, recycler.noDataLayout.getVisibility());
        // The whole list fits, so the layout's scroll report finds the bottom and asks for more.
        recycler.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.recyclerView.layout(0, 0, 480, 800);
        // Idling delivers what the layout pass posted. After it, the recycler must be in
        // STATE_LOAD_MORE and have logged "more".
        idle();
        assertEquals(PullToRefreshRecycler.STATE_LOAD_MORE, recycler.loadState);
        // The 2 items plus the footer at position 2 give 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseListAdapter.FOOTER_VIEW_TYPE, adapter.getItemViewType(2));
        // Pull to refresh is off while a load-more runs and must come back once it finishes.
        assertFalse(recycler.swipeRefreshLayout.isEnabled());
        // A second layout pass binds the footer row that was added after the first pass, so a
        // holder exists at position 2.
        recycler.recyclerView.layout(0, 0, 480, 800);
        idle();
        assertTrue(recycler.recyclerView.findViewHolderForAdapterPosition(2) instanceof BaseListAdapter.FooterHolder);
        // Row 1 is clicked during loading and must still reach onItemClick with position 1.
        recycler.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Ending the load removes the footer, taking the count from 3 back to 2, and turns pull to
        // refresh back on.
        recycler.finishLoading();
        assertEquals(2, adapter.getItemCount());
        assertTrue(recycler.swipeRefreshLayout.isEnabled());
        assertEquals("[refresh, more, click 1]", events.toString());
    }

    @Test
    public void bannerClickOpensTheJumpUrlOrToastsTheRemark() {
        // One banner has a jumpUrl and the other only a remark, so a click on each takes a
        // different path.
        BannerInfo page = new BannerInfo();
        page.bannerUrl = "file:///banner/a.png";
        page.jumpUrl = "https://example.org/activity";
        page.bannerName = "Activity";
        BannerInfo notice = new BannerInfo();
        notice.bannerUrl = "file:///banner/b.png";
        notice.remark = "Coming soon";
        MConvenientBanner banner = new MConvenientBanner(activity);
        activity.setContentView(banner);
        banner.setBannerData(Arrays.asList(page, notice), MConvenientBanner.HEIGHT_TYPE_RATIO);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // Positions 2 and 3 are clicked; the checks below need them to show the first and second
        // banner in that order.
        for (int position : new int[]{2, 3}) {
            // Scrolling, then measuring and laying out at 480x200 and idling, creates the holder
            // for that position so findViewHolderForAdapterPosition finds it.
            pages.scrollToPosition(position);
            banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 480, 200);
            idle();
            pages.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // The banner with a jumpUrl opened BrowserActivity, with jumpUrl as the "url" extra and
        // bannerName as "title".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/activity", next.getStringExtra("url"));
        assertEquals("Activity", next.getStringExtra("title"));
        // The banner without a jumpUrl showed its remark as a toast instead.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void combineEditKeepsItsLimitsAndReportsIconClicks() {
        CombineEditText phone = new CombineEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cetTitle, "Phone")
                .addAttribute(R.attr.cetUnit, "+86")
                .addAttribute(R.attr.cetContentHint, "11 digits")
                .addAttribute(R.attr.cetInputType, "cetPhone")
                .addAttribute(R.attr.cetRightDrawable, "@mipmap/icon_cross").build());
        // Clicks on the right icon are reported through the listener's onDismiss.
        phone.setCombineEditTextListener(new PopupCallback() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        assertEquals("Phone", phone.titleView.getText().toString());
        assertEquals("+86", phone.unitView.getText().toString());
        // Twelve digits go in and the phone type keeps the first 11, so the final 9 is dropped.
        phone.getEditText().setText("138123456789");
        assertEquals("13812345678", phone.getContent());
        phone.rightIconView.performClick();
        assertEquals("[dismiss]", events.toString());

        // Sets a four-character limit and a clear icon; the clear icon is leftIconView.
        CombineEditText code = new CombineEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cetContentHint, "code")
                .addAttribute(R.attr.cetMaxLength, "4")
                .addAttribute(R.attr.cetShowClearIcon, "true").build());
        // Six letters go in and four are kept, so "abcdef" becomes "abcd".
        code.getEditText().setText("abcdef");
        assertEquals("abcd", code.getContent());
        // The clear icon shows while there is text. Clicking it empties the field and hides the
        // icon as INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.VISIBLE, code.leftIconView.getVisibility());
        code.leftIconView.performClick();
        assertEquals("", code.getContent());
        assertEquals(View.INVISIBLE, code.leftIconView.getVisibility());
    }
}
