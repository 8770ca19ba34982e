/*
 * Serves the four fixed pages of an intro guide pager. Each page is inflated from its own layout
 * and added to the container on request, then removed again when the pager destroys it. The fourth
 * page's jump button stores the app's current version name in preferences, opens the main tab
 * screen and finishes the activity.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.TabMainActivity;
import com.apzx.epzx.R;

import app.util.AppUtils;
import app.util.SpUtils;

public class GuidePagerAdapter extends PagerAdapter {

	public BaseActivity activity = null;

	public GuidePagerAdapter(@NonNull BaseActivity activity) {
		this.activity = activity;
	}

	public static BaseActivity getActivity(GuidePagerAdapter adapter) {
		return adapter.activity;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself as the key, so the key matches only when it
		// is that same view.
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPage(container, position);
		if (view != null) return view;
		else return super.instantiateItem(container, position);
	}

	private View createPage(ViewGroup container, int position) {
		View view = null;
		switch (position) {
			case 0:
				view = LayoutInflater.from(activity).inflate(R.layout.layout_guide_page_one, null);
				break;
			case 1:
				view = LayoutInflater.from(activity).inflate(R.layout.layout_guide_page_two, null);
				break;
			case 2:
				view = LayoutInflater.from(activity).inflate(R.layout.layout_guide_page_three, null);
				break;
			case 3:
				view = LayoutInflater.from(activity).inflate(R.layout.layout_guide_page_four, null);

				// The jump button exists only on the fourth layout; the null check lets that
				// layout leave it out.
				TextView jumpBtn = (TextView) view.findViewById(R.id.jumpBtn);
				if (jumpBtn != null) {
					jumpBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Records the current version name under this preference key before
							// leaving the guide.
							SpUtils.putString(getActivity(GuidePagerAdapter.this), "last_guide_page_checked_version_name", AppUtils.getVersionName(getActivity(GuidePagerAdapter.this)));
							getActivity(GuidePagerAdapter.this).startActivity(new Intent(getActivity(GuidePagerAdapter.this), TabMainActivity.class));
							getActivity(GuidePagerAdapter.this).finish();
						}
					});
				}

				break;

		}

		// The page is added to the container here, so instantiateItem does not add it a second
		// time.
		container.addView(view);
		return view;
	}
}
