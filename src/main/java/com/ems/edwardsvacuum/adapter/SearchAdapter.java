/*
 * Binds a list of Product items to rows inflated from the item_search layout, with one TextView
 * per row showing the product's title. The three overrides work as hooks for IAdapter: inflateView
 * supplies the row view, getHolder caches that row's title view in a Holder and applies the app
 * typeface, and createView fills the holder for a given position.
 */
package com.ems.edwardsvacuum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.Product;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.utils.GTextUtil;

import java.util.List;

public class SearchAdapter extends IAdapter<Product> {
	public SearchAdapter(Activity activity, List<Product> items,
			int listViewType) {
		super(activity, items, listViewType);
	}

	@Override
	protected IHolder getHolder(View view) {
		// The font is applied here, once when the holder is created, rather than in createView on
		// every bind.
		Holder holder = new Holder();
		holder.textView = (TextView) view.findViewById(R.id.product_name);
		App.fontServices.setTypeface(holder.textView);
		return holder;
	}

	@Override
	protected void createView(int position, View view, ViewGroup parent,
			IHolder holder) {
		Holder h = (Holder) holder;
		Product binder = getItem(position);
		// A null title writes an empty string, so the row never keeps text left over from an
		// earlier bind; a non-null title is converted with toString.
		if (binder.title != null) {
			GTextUtil.setText(h.textView, binder.title.toString());
		} else {
			GTextUtil.setText(h.textView, "");
		}
	}

	@Override
	protected View inflateView(LayoutInflater inflate) {
		// The row is inflated with no parent, so it is not attached here.
		return inflate.inflate(R.layout.item_search, null);
	}

	class Holder implements IHolder {
		TextView textView; // title
	}

}
