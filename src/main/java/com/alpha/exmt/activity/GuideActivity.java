/*
 * Runs a swipeable onboarding pager whose pages come from GuidePagerAdapter, with three dot views
 * tracking the current page. initData sets the portrait layout first, then looks up the pager and
 * dots, then calls HttpHelper.uploadFirstInstallData; the lookups need the content view to be set
 * already. The page listener restyles the dots for pages 0 to 2 and hides the dot row on page 3.
 * The status bar style is applied at setup and again whenever the window regains focus.
 */
package com.alpha.exmt.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.GuidePagerAdapter;
import app.net.http.HttpHelper;
import app.util.DisplayUtil;

import androidx.annotation.NonNull;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.R;

public class GuideActivity extends BaseActivity {


    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public View indicatorOne;
    public View indicatorTwo;
    public View indicatorThree;


    /**
     * Locks portrait before inflating the layout; a failure while styling the status bar is
     * printed and does not stop setup.
     */
    private void initContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_guide);
        try {
            setStatusBarStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must run after initContentView, since every findViewById here reads the inflated
     * activity_guide layout.
     */
    private void initViewPager() {

        viewPager = ((ViewPager) findViewById(R.id.contentVp));
        viewPager.setAdapter(new GuidePagerAdapter(GuideActivity.this));

        indicatorLayout = ((LinearLayout) findViewById(R.id.indicatorLl));
        indicatorOne = findViewById(R.id.indicatorOneView);
        indicatorTwo = findViewById(R.id.indicatorTwoView);
        indicatorThree = findViewById(R.id.indicatorThreeView);


        // Keeps up to four pages on each side of the current one alive, so swiping back and forth
        // does not rebuild guide pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // ViewPager does not call this for the page shown first, so the dots keep their layout
            // styling until the first swipe. Each of positions 0 to 2 makes the row visible again,
            // which undoes the hide from page 3 when swiping back; positions above 3 change
            // nothing.
            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    indicatorOne.setBackgroundResource(R.drawable.dot_guide_page_round_selected);
                    indicatorTwo.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    indicatorThree.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    changeSize(indicatorOne, true);
                    changeSize(indicatorTwo, false);
                    changeSize(indicatorThree, false);

                } else if (position == 1) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    indicatorOne.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    indicatorTwo.setBackgroundResource(R.drawable.dot_guide_page_round_selected);
                    indicatorThree.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    changeSize(indicatorOne, false);
                    changeSize(indicatorTwo, true);
                    changeSize(indicatorThree, false);
                } else if (position == 2) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    indicatorOne.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    indicatorTwo.setBackgroundResource(R.drawable.dot_guide_page_round_unselect);
                    indicatorThree.setBackgroundResource(R.drawable.dot_guide_page_round_selected);
                    changeSize(indicatorOne, false);
                    changeSize(indicatorTwo, false);
                    changeSize(indicatorThree, true);
                } else if (position == 3) {
                    // INVISIBLE rather than GONE keeps the row's space in the layout.
                    indicatorLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initContentView();
        initViewPager();
        HttpHelper.uploadFirstInstallData();
    }

    /**
     * Resizes a dot through its LayoutParams; a view whose params are not
     * LinearLayout.LayoutParams, including one with no params, is left untouched.
     */
    private void changeSize(@NonNull View v, boolean selected) {
        if(!(v.getLayoutParams() instanceof LinearLayout.LayoutParams)){
            return ;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        if (selected) {
            layoutParams.width = DisplayUtil.dp2px(getApplicationContext(), 6f);
        } else {
            layoutParams.width = DisplayUtil.dp2px(getApplicationContext(), 6f);
        }

        v.setLayoutParams(layoutParams);
    }


    /**
     * Reapplies the status bar style each time the window gains focus; losing focus does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setStatusBarStyle();
        }
    }
}
