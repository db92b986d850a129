// Stand-in for ViewPagerObserver of the android-viewpagerextensions library (com.astuetz): hands
// every page change to each listener added and not removed.
package com.astuetz.viewpager.extensions;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerObserver implements ViewPager.OnPageChangeListener {

	private List<ViewPager.OnPageChangeListener> listeners = new ArrayList<ViewPager.OnPageChangeListener>();

	public void addListener(ViewPager.OnPageChangeListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ViewPager.OnPageChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		for (ViewPager.OnPageChangeListener listener : listeners) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
