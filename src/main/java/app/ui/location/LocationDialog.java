/*
 * Dialog that lists address strings and hands back the index of the tapped one. The constructor
 * inflates the layout, sets the title and close button, and then binds the list through
 * LocationListAdapter. Each time the window gains focus its size is adjusted to the screen. A tap
 * reports the position through the ResultCallback and closes the dialog.
 */
package app.ui.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apzx.epzx.R;

import app.common.generic.ResultCallback;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog extends Dialog {

	public final static String TAG = "ListViewDialog";
	public List<String> items = new ArrayList<String>();
	public String selectedItem = "";
	public ListView listView;
	public ResultCallback<Integer> listener = null;
	public TextView titleView;
	public ImageView closeView;
	public final Context context;

	public LocationDialog(Context context, List<String> items,
			String selectedItem, ResultCallback<Integer> listener) {
		super(context);

		this.context = context;
		this.items = items;
		this.selectedItem = selectedItem;
		this.listener = listener;
		// Touching outside does not close the dialog, so the close icon or a list tap is the way
		// out.
		this.setCanceledOnTouchOutside(false);
		initViews();
		initListView();

	}

	private void initViews() {

		View dialogView = View.inflate(context, R.layout.location_listview,
				null);
		titleView = (TextView) dialogView.findViewById(R.id.titleTv);
		closeView = (ImageView) dialogView.findViewById(R.id.crossIv);
		// On KitKat and older the layout title is hidden and the window title shows the text.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			titleView.setVisibility(View.GONE);
			setTitle(R.string.select_address);
		}
		titleView.setText(R.string.select_address);
		listView = (ListView) dialogView.findViewById(R.id.lv);
		setContentView(dialogView);
		setCloseListener();
	}

	/**
	 * Width is always 80% of the screen; height is capped at 60% only when the dialog has already
	 * reached it. For example, on a 2000px screen a dialog 1300px tall is set to 1200px, while one
	 * 900px tall keeps its height.
	 */
	private void adjustWindowSize() {
		Window window = getWindow();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = window.getAttributes();
		final int dialogheight = window.getDecorView().getHeight();
		final int totalHeight = dm.heightPixels;
		if (dialogheight >= (int) (totalHeight * 0.6)) {
			lp.height = (int) (dm.heightPixels * 0.6);
		}
		lp.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(lp);
	}

	/**
	 * Runs here because the decor view's height is known only once the window has been laid out
	 * and shown.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			return;
		}

		adjustWindowSize();
	}

	private void initListView() {
		LogUtil.logErrorWithPrefix(TAG, "initListView");
		LocationListAdapter adapter = new LocationListAdapter(context,
				items, selectedItem);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions beyond the list, such as a footer row, are logged and the dialog stays
				// open.
				if (position < items.size()) {
					// The listener must be non-null, because it is called without a check.
					listener.onResult(position);
					dismiss();
				} else {
					LogUtil.logErrorWithPrefix(TAG,
							"当前list数据有误，size不能小于返回的position");
				}
			}

		});
	}

	private void setCloseListener() {
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
