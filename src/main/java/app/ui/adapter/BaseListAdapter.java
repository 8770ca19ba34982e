/*
 * Base for list adapters backed by a public items list: the row count is the list size, or 0 when
 * the list is null, and an item's id is its position. Subclasses supply getView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> items;

	public Context context;


	public BaseListAdapter(List<T> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public abstract View getView(int arg0, View arg1, ViewGroup arg2);

}
