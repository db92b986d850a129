package com.devspark.sidenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The side navigation view of the base layout.
 */
public class SideNavigationView extends LinearLayout {

	/**
	 * Layout inflation calls this attribute-set constructor, so it must stay.
	 */
	public SideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
