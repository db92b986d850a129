// Stand-in for EasyTracker of the Google Analytics v2 SDK (com.google.analytics.tracking.android),
// which no registry serves.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
	}

	public static Tracker getTracker() {
		return TRACKER;
	}
}
