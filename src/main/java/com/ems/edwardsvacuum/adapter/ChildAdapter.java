/*
 * Shows each SubProducts item as a single text row in the shared typeface, with the item's title
 * as its text.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;

import java.util.List;

public class ChildAdapter extends IAdapter<SubProducts> {

	public ChildAdapter(Activity activity, List<SubProducts> objects,
			int MODE_ONLY_ITEM) {
		super(activity, objects, MODE_ONLY_ITEM);
	}

	class Holder implements IHolder {
		TextView textView;
	}

	@Override
	protected IHolder getHolder(View v) {
		Holder holder = new Holder();
		holder.textView = (TextView) v
				.findViewById(R.id.textview_child_item_name);
		App.fontServices.setTypeface(holder.textView);
		return holder;
	}

	@Override
	protected void createView(int position, View v, ViewGroup parent,
			IHolder holder) {
		Holder mHolder = (Holder) holder;
		SubProducts item = getItem(position);
		// title must be non-null for every item; a null title throws here before any text is set.
		GTextUtil.setText(mHolder.textView, item.title.toString());
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.list_child_item, null);
	}

}
