/*
 * Builds tab buttons for a tab strip from a list of PageViews and labels each button with its
 * page's title.
 */
package com.ems.template.stackview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.astuetz.viewpager.extensions.SwipeyTabButton;
import com.astuetz.viewpager.extensions.TabsAdapter;

import java.util.List;

public class TabAdapter implements TabsAdapter {

	private Context mContext;
	private int tabButtonResId;
	private List<PageView> pages;

	public TabAdapter(Context ctx, List<PageView> pages,
			int buttonResId) {
		this.mContext = ctx;
		this.pages = pages;
		this.tabButtonResId = buttonResId;
	}

	@Override
	public View getView(int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh button, and the layout's root must be a SwipeyTabButton or
		// this cast throws.
		SwipeyTabButton tab = (SwipeyTabButton) inflater.inflate(this.tabButtonResId, null);
		// Positions beyond the list still get a button, which keeps whatever text the inflated
		// layout sets.
		if (position < pages.size()) {
			PageView page = pages.get(position);
			tab.setText(page.getTitle());
		}

		return tab;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
