/*
 * A gallery widget built from layout attributes, adding nothing to the platform's behaviour.
 */
package com.ems.edwardsvacuum.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The dashboard's product gallery.
 */
@SuppressWarnings("deprecation")
public class ExtendedGallery extends Gallery {

	public ExtendedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
