/*
 * List adapter over items that carry checked and isLastView flags, keeping the list, a choice
 * mode, a bottom-view switch and the activity's inflater. getView inflates a normal or bottom row
 * only when no recycled view is given, stores the holder from getHolder as the view's tag, then
 * lets createView and, when the switch is on, createViewBottom fill that row. setCheckedItem sets
 * the checked flags according to the choice mode and then refreshes the list.
 */
package com.ems.template.adapterview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public abstract class IAdapter<T extends ItemView> extends BaseAdapter implements
		Filterable {

	private List<T> list;
	private int listViewType;
	private boolean showBottomView;
	private Activity activity;
	private LayoutInflater layoutInflater;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getListViewType() {
		return listViewType;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	public IAdapter(Activity activity, List<T> list, int listViewType) {
		setListData(list);
		this.activity = activity;
		setListViewType(listViewType);
		// The inflater is taken from the activity passed here, so that activity must not be null.
		layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setCheckedItem(T t1) {

		if (getListData() != null) {

			for (int i = 0; i < getListData().size(); i++) {

				T t = getListData().get(i);

				// In single mode the matching item becomes checked and every other one unchecked;
				// in any other mode only matching items toggle, so selecting one item twice leaves
				// it unchecked.
				if (getListViewType() == AbsListView.CHOICE_MODE_SINGLE) {
					if (t.equals(t1)) {
						t.checked = true;
					} else {
						t.checked = false;
					}

				} else {
					if (t.equals(t1)) {

						t.checked = !t.checked;
					}
				}
			}
			notifyDataSetChanged();

		}
	}

	protected abstract IHolder getHolder(View v);

	protected abstract View inflateView(LayoutInflater inActivity);

	protected abstract void createView(int position, View convertView,
			ViewGroup parent, IHolder holder);

	public int getCount() {

		return getListData().size();
	}

	public T getItem(int position) {
		return getListData().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Matches getItemViewType, which gives 0 for normal rows and 1 for bottom rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Bottom rows and normal rows are recycled apart, each into its own layout.
		return getItem(position).isLastView ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		IHolder ho = null;
		T t = getItem(position);
		// A recycled view already holds its holder as its tag, and because the two row kinds have
		// separate view types, it is of the same kind as this item.
		if (convertView == null) {
			if (!t.isLastView) {

				convertView = v = inflateView(layoutInflater);
			} else {

				// Items marked as last view need a subclass that overrides inflateViewBottom,
				// since the default returns null.
				convertView = v = inflateViewBottom(layoutInflater);
			}
			ho = getHolder(v);
			convertView.setTag(ho);
		} else {
			v = convertView;
			ho = (IHolder) convertView.getTag();
		}
		createView(position, convertView, parent, ho);
		if (isShowBottomView()){
			createViewBottom(position, convertView, parent, ho);
		}
		return v;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	protected void createViewBottom(int position, View convertView,
			ViewGroup parent, IHolder ho) {

	}

	protected View inflateViewBottom(LayoutInflater inActivity) {
		return null;
	}

	public boolean isShowBottomView() {
		return showBottomView;
	}

	public void setShowBottomView(boolean showBottomView) {
		this.showBottomView = showBottomView;
	}

	public List<T> getListData() {
		return list;
	}

	public void setListData(List<T> list) {
		this.list = list;
	}

}
