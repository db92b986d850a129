package com.ems.edwardsvacuum.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * One typeface for the app's text views; no font file ships with the app, so it is one of the
 * platform's typefaces.
 */
public class FontServices {

	private static FontServices instance;

	private Typeface typeface;

	private FontServices(Context context) {
		typeface = Typeface.SANS_SERIF;
	}

	/**
	 * The first call creates the single instance; the context argument is neither kept nor used.
	 */
	public static FontServices getInstance(Context context) {
		if (instance == null) {
			instance = new FontServices(context);
		}
		return instance;
	}

	public void setTypeface(TextView textView) {
		textView.setTypeface(typeface);
	}
}
