package com.ems.template.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;

import com.astuetz.viewpager.extensions.ViewPagerObserver;

/**
 * ViewPager control
 */
public class CustomizedViewPager extends ViewPager {

	/**
	 * If false, view will be freeze
	 */
	private boolean enabled = true;

	public CustomizedViewPager(Context context) {
		super(context);
		super.setOnPageChangeListener(listener);
	}

	/**
	 * Built when the instance is created, before the constructors run, so listener is never null
	 * in setOnPageChangeListener.
	 */
	ViewPagerObserver listener = new ViewPagerObserver();

	public CustomizedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors hook the observer into the pager, so added listeners are called.
		super.setOnPageChangeListener(listener);
	}
	
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Listeners are accumulated in the observer rather than replacing the previous one.
		addOnPageChangeListener(listener);
	}
	
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		this.listener.addListener(listener);
	}
	
	public void removeOnPageChangeListener(OnPageChangeListener listener) {
		this.listener.removeListener(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, swipes are neither intercepted nor handled, freezing paging while
		// children still get touches.
		return !isEnabled() ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !isEnabled() ? false : super.onTouchEvent(ev);
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * If false, view will be freeze by set to false
	 * 
	 * @param enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
