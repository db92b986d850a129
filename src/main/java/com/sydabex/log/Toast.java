/*
 * Wraps android.widget.Toast so that a message is shown only while the static isDebug flag is
 * true; clearing the flag silences all four overloads at once.
 */
package com.sydabex.log;

import android.content.Context;

public class Toast {

	/**
	 * LONG and SHORT have the same values, 1 and 0, as the platform's LENGTH_LONG and
	 * LENGTH_SHORT, so they pass straight through as durations.
	 */
	public static final int LONG = 1;
	public static final int SHORT = 0;
	public static boolean isDebug = true;

	public static void makeToast(Context context,
			CharSequence text, int duration) {
		if (isDebug)
			android.widget.Toast.makeText(context, text, duration).show();
	}

	public static void makeToast(Context context, int resId, int duration) {
		if (isDebug)
			android.widget.Toast.makeText(context, resId, duration).show();
	}

	/**
	 * The overloads without a duration pass LONG.
	 */
	public static void makeToast(Context context,
			CharSequence text) {
		if (isDebug)
			android.widget.Toast.makeText(context, text, LONG).show();
	}

	public static void makeToast(Context context, int resId) {
		if (isDebug)
			android.widget.Toast.makeText(context, resId, LONG).show();
	}

}
