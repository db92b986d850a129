/*
 * A DirectionalViewPager that stops intercepting touch events while it is disabled; the
 * enabled-state overrides only delegate to the superclass.
 */
package com.ems.edwardsvacuum.customView;

import android.content.Context;
import android.support.v4.view.DirectionalViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;

public class DirectionalViewpager extends DirectionalViewPager {

	public DirectionalViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DirectionalViewpager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled, the pager never claims gestures for paging, so child views receive them;
		// only interception is blocked, because onTouchEvent is not overridden.
		if (!this.isEnabled()) {
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isEnabled() {
		return super.isEnabled();
	}

}
