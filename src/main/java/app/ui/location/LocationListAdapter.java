/*
 * Adapter that shows address strings in a ListView and puts a check icon on the row matching the
 * selected value. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package app.ui.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apzx.epzx.R;

import app.util.LogUtil;
import app.util.StringUtils;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {
	
	public final static String TAG = "FiltrateListViewAdapter";
	public LayoutInflater inflater;
	public List<String> items;
	/**
	 * Must not be null, since getView calls equals on it for every row.
	 */
	public String selected = "";


	public LocationListAdapter(Context context, List<String> items,
			String selected) {
		LogUtil.logErrorWithPrefix(TAG, "FiltrateListViewAdapter");
		this.items = items;
		this.selected = selected;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder vh;
		// A recycled view already carries its ViewHolder, so the child views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.item_location_listviewdialog, null);
			vh.addressView = (TextView) view
					.findViewById(R.id.apiAddressTv);
			vh.hookIcon = (ImageView) view.findViewById(R.id.hookIv);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		
		if (StringUtils.isNotBlank(items.get(position))) {
			vh.addressView.setText(items.get(position));
		} else {
			// The text is cleared so a recycled row does not show the previous row's address.
			vh.addressView.setText("");
		}
		
		// A row counts as selected only when the selected value equals the item followed by
		// "report/"; for "Beijing", selected must be "Beijingreport/".
		if (selected.equals(items.get(position) + "report/")) {
			vh.hookIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so all rows line up whether or
			// not they are checked.
			vh.hookIcon.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	public class ViewHolder {
		public TextView addressView;
		public ImageView hookIcon;
	}

}
