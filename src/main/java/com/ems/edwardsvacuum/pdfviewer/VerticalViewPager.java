package com.ems.edwardsvacuum.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;

import com.ems.edwardsvacuum.customView.DirectionalViewpager;

/**
 * The product viewer's pager: DirectionalViewpager under the name the viewer uses.
 */
public class VerticalViewPager extends DirectionalViewpager {

	/**
	 * Adds nothing; layout inflation calls this attribute-set constructor.
	 */
	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
