/*
 * Scales and shifts each ViewPager page by its horizontal distance from the pager's center, so the
 * centered page is full size and its neighbours are smaller and drawn toward it.
 */
package app.ui.banner;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
	public static final String TAG = "CustPagerTransformer";

	public int offsetPx;
        /**
         * Taken from the first transformed page's parent, so each page must sit directly inside a
         * ViewPager.
         */
        public ViewPager pager;

	public ScalePageTransformer(Context context) {
		super();
		this.offsetPx = dpToPx(context, 80);
	}

	@Override
	public void transformPage(View page, float position) {
                if (pager == null ){
                        pager = (ViewPager)page.getParent();
                }
                float offsetRate = 0.2f;
                // Signed distance of the page center from the pager center, as a fraction of pager
                // width times 0.2; a page one full pager width to the right gives 0.2.
                float roffset = (page.getLeft() - pager.getScrollX()
                    + page.getMeasuredWidth() / 2 - pager.getMeasuredWidth()/2)
                    * offsetRate / pager.getMeasuredWidth();
                //0.8 - 1范围
                float scalerate = (1-Math.abs(roffset));
                // For that 0.2 case the scale is 0.8 and the shift is -offsetPx × 0.3, about -48px
                // when offsetPx is 160px.
                if (scalerate > 0) {
                        page.setScaleX(scalerate);
                        page.setScaleY(scalerate);
                        page.setTranslationX(-offsetPx * roffset * 1.5f);
                }
	}

	/**
	 * Helper method for converting device non-specific "dp" measurement to
	 * actual pixels
	 */
	private int dpToPx(final Context ctx, final float dp) {
		// Adding 0.5 rounds to the nearest pixel; 80dp at density 2.0 gives 160.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
