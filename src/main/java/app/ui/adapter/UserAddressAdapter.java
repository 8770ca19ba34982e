/*
 * Lists user address entries by their comment text. Tapping a row passes that entry to
 * selectListener. setAddresses swaps in a new list and redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alpha.exmt.dao.UserAddressSetInfo;
import com.apzx.epzx.R;

import app.common.generic.ResultCallback;

import java.util.List;

public class UserAddressAdapter extends BaseAdapter {
	public Context context;
	public List<UserAddressSetInfo> addresses;
	public ResultCallback<UserAddressSetInfo> selectListener;

	public UserAddressAdapter(Context cxt,List<UserAddressSetInfo> data, ResultCallback<UserAddressSetInfo> selectListener) {
		this.context = cxt;
		addresses = data;
		this.selectListener = selectListener;
	}

	/**
	 * Static accessor returning the listener as a raw ResultCallback.
	 */
	public static ResultCallback getSelectListener(UserAddressAdapter adapter) {
		return adapter.selectListener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return addresses==null? 0:addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final UserAddressSetInfo address =addresses.get(position);
		// A null entry returns the given view unchanged, which may be null.
		if (address==null) return view;
		AddressViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_search, null);
			holder = new AddressViewHolder();
			holder.nameView = view.findViewById(R.id.nameTv);
			view.setTag(holder);
		} else {
			holder = (AddressViewHolder) view.getTag();

		}
		holder.nameView.setText(address.comment);
		// The click listener is set again on every bind, so a recycled row reports the entry it
		// now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectListener.onResult(address);
			}
		});
		return view;
	}

	public class AddressViewHolder{
		public TextView  nameView;
	}

	public void setAddresses(List<UserAddressSetInfo> addresses) {
		// The given list is used as is, not copied.
		this.addresses = addresses;
		notifyDataSetChanged();
	}
}
