/*
 * Routes key events and navigation for a ViewPager whose items are the pages in a shared list, so
 * a list index doubles as a pager position. Back presses go to the page now shown, showHome
 * scrolls to position 0 with animation, and addPage appends to the same list the constructor
 * received.
 */
package com.ems.template.stack;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import java.util.List;

public class Controller<T extends IPage> implements IController<T>{
	
	private ViewPager viewPager;
	private List<T> pages;

	public Controller(Activity context, ViewPager viewPager,List<T> pages) {
		this.viewPager = viewPager;
		this.pages = pages;
	}

	@Override
	public ViewPager getViewPager() {
		return this.viewPager;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			int position = viewPager.getCurrentItem();
			// The current pager position must be a valid index into pages, and that page's own
			// handler decides whether Back was consumed.
			T page = pages.get(position);
			result = page.onPressKeyBack();
			break;
		}
		return result;
	}

	@Override
	public boolean showPage(int id) {
		return false;
	}

	@Override
	public boolean showViewer(int pageId, int viewerId) {
		return false;
	}

	@Override
	public boolean showHome() {
		if (pages.size() > 0) {
			viewPager.setCurrentItem(0, true);
			return true;
		} else
			return false;

	}

	@Override
	public boolean addPage(T page) {
		return pages.add(page);
	}
}
