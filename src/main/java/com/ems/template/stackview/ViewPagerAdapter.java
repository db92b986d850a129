/*
 * Adapts a list of PageView objects to a pager. Each position adds that page itself to the pager's
 * container, and destroying the position removes it again, so no page is copied or built twice.
 */
package com.ems.template.stackview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter showing one registered PageView per position, in registration order.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<PageView> pages;

	public ViewPagerAdapter(Context context, List<PageView> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PageView page = pages.get(position);
		// The same PageView is added again each time the pager needs it, so it must have no other
		// parent at that point.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page itself is the key object, so matching means comparing the two references.
		return view == object;
	}
}
