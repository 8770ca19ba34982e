// Stands in for shizhefei ViewPagerIndicator's IndicatorViewPager: joins a tab indicator and a
// ViewPager, so choosing a tab turns the pager and turning the pager selects the tab. Its fragment
// adapter supplies both the tab views and the page fragments.
package com.shizhefei.view.indicator;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorViewPager {

    public abstract static class IndicatorFragmentPagerAdapter {
        private final SparseArray<Fragment> fragments = new SparseArray<>();
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Object item = super.instantiateItem(container, position);
                    if (item instanceof Fragment) {
                        fragments.put(position, (Fragment) item);
                    }
                    return item;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    super.destroyItem(container, position, object);
                    fragments.remove(position);
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        /**
         * The fragment shown for this page; before the pager has made it, the one the adapter
         * gives for the page.
         */
        public Fragment getFragment(int position) {
            Fragment fragment = fragments.get(position);
            return fragment != null ? fragment : getFragmentForPage(position);
        }

        FragmentPagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new FixedIndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                IndicatorViewPager.this.viewPager.setCurrentItem(position, false);
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.getPagerAdapter());
        View[] tabs = new View[adapter.getCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = adapter.getViewForTab(i, null, indicatorView);
        }
        indicatorView.setTabViews(tabs);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public IndicatorFragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item);
    }
}
