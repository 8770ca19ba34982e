/*
 * Shows a list of banners as ViewPager pages, each a rounded card with an image loaded through
 * Glide, and keeps a row of dot indicators in a separate LinearLayout. The banner list is held as
 * the adapter's own copy, and page building, indicator building and click handling all read that
 * copy. Callers change data through refreshBanners, which replaces the copy, tells the pager and
 * rebuilds the dots. The pager's page listener is expected to call setCurrentIndicator to move the
 * highlighted dot.
 */
package app.ui.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.child.BannerInfo;
import com.alpha.exmt.widget.overviewpager.AspectRatioCardView;
import com.apzx.epzx.R;

import app.util.DisplayUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	public static final String TAG = "OverViewPageAdapter";
	public Context context;
	public LinearLayout indicatorContainer;
	/**
	 * Adapter-owned copy of the banners; may become null when a null list is passed in, which
	 * every reader checks.
	 */
	public List<BannerInfo> banners = new ArrayList();

	/**
	 * The list is copied before the indicator container is stored, so indicators are built only by
	 * the updateIndicators call that follows.
	 */
	public BannerPagerAdapter(Context context, List<BannerInfo> banners,
							  LinearLayout indicatorContainer) {
		this.context = context;
		setBanners(banners);
		this.indicatorContainer = indicatorContainer;
		updateIndicators();

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return banners == null ? 0 : this.banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Banners that cannot be shown still get a blank view added to the container, so every
		// position returns a real child and destroyItem and isViewFromObject work the same way for
		// all pages.
		Object o = createBannerView(container, position);
		if (o == null) {
			View empty = new View(container.getContext());
			container.addView(empty);
			return empty;
		} else {
			return o;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Builds one dot per banner, each 6dp square with a 6dp left margin, with the first dot
	 * checked; with zero or one banner it returns before touching the container.
	 */
	private void updateIndicators() {
		if (context == null || banners == null || banners.size() <= 1 || indicatorContainer == null) {
			return;
		}
		indicatorContainer.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			ImageView image = new ImageView(context);
			int space = DisplayUtil.dp2px(context, 6);
			image.setLayoutParams(new LinearLayout.LayoutParams(space, space));
			((LinearLayout.LayoutParams) image.getLayoutParams()).leftMargin = space;
			if (i == 0) {
				image.setImageResource(R.drawable.shape_check_indicator);
			} else {
				image.setImageResource(R.drawable.shape_uncheck_indicator);
			}

			indicatorContainer.addView(image);
		}
	}

	private void setBanners(List<BannerInfo> banners) {

		// Clears the earlier copy, which belongs to the adapter, so the caller's list is not
		// changed.
		if (this.banners != null) {
			this.banners.clear();
		}
		// Copying keeps later changes to the caller's list from reaching the pager until
		// refreshBanners is called again.
		this.banners = banners == null ? null : new ArrayList<BannerInfo>(banners);
		if (context != null && banners != null && banners.size() > 1 && indicatorContainer == null) {

		}

	}

	/**
	 * The list must be replaced before notifyDataSetChanged so the pager reads the new count, and
	 * the dots are rebuilt last to match it.
	 */
	public void refreshBanners(List<BannerInfo> banners) {
		setBanners(banners);
		notifyDataSetChanged();
		updateIndicators();
	}

	/**
	 * Acts only when the number of dots equals the number of banners; for example, index 2 with
	 * four dots checks the third dot and unchecks the other three.
	 */
	public void setCurrentIndicator(int index) {
		if (index < 0 || banners == null || index >= banners.size()) {
			return;
		}
		if (indicatorContainer == null) {
			return;
		}
		int count = indicatorContainer.getChildCount();
		if (count != banners.size()) {
			return;
		}
		for (int i = 0; i < count; i++) {
			if (indicatorContainer.getChildAt(i) == null) {
				continue;
			}
			if (indicatorContainer.getChildAt(i) instanceof ImageView) {
				if (index == i) {
					((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.shape_check_indicator);
				} else {
					((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.shape_uncheck_indicator);
				}
			}
		}
	}

	private View createBannerView(ViewGroup container, final int position) {
		// Returns null, which leads to a blank page, when the context or list is missing, the
		// position is out of range, the entry is null or its bannerUrl is blank.
		if (context == null || banners == null || position >= banners.size()
				|| banners.get(position) == null || StringUtils.isBlank(banners.get(position).bannerUrl)) {
			return null;
		}

		Context context = this.context;

		AspectRatioCardView view = new AspectRatioCardView(context);
		ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(viewLayoutParams);
		view.setRadius(DisplayUtil.dp2px(context, context.getResources().getDimension(R.dimen.activity_horizontal_margin_least_super)));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.setElevation(DisplayUtil.dp2px(context, context.getResources().getDimension(R.dimen.activity_horizontal_margin_little)));
			view.setMaxCardElevation(DisplayUtil.dp2px(context, context.getResources().getDimension(R.dimen.activity_horizontal_margin_little)));
		}

		ImageView image = new ImageView(context);
		FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(imageLayoutParams);
		Glide.with(context)
				.load(banners.get(position).bannerUrl).crossFade().centerCrop()
				.into(image);
		view.addView(image);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The banner is looked up when clicked, so the click follows whatever list the
				// adapter holds at that moment.
				BannerInfo banner = banners.get(position);
				// Only a jumpUrl beginning with "http" opens the in-app browser; otherwise a
				// non-blank remark is shown as a long toast, and if neither applies the click does
				// nothing.
				if (banner != null && StringUtils.isNotBlank(banner.jumpUrl)
						&& banner.jumpUrl.startsWith("http")) {
					LogUtil.logErrorWithPrefix(TAG, "点击的url是——>" + banner.jumpUrl);
					Intent intent = new Intent(BannerPagerAdapter.this.context, BrowserActivity.class);
					intent.putExtra("url", banner.jumpUrl);
					if (StringUtils.isNotBlank(banner.bannerName)) {
						intent.putExtra("title", banner.bannerName);
					}
					BannerPagerAdapter.this.context.startActivity(intent);

				} else if (banner != null && StringUtils.isNotBlank(banner.remark)){
					ToastUtils.showLong(BannerPagerAdapter.this.context, banner.remark);
				}
			}
		});
		// The view is added here as well as returned, as instantiateItem requires.
		container.addView(view);
		return view;
	}
}
