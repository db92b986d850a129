// Stand-in for GoogleAnalyticsTracker of the old Google Analytics SDK
// (com.google.android.apps.analytics), which no registry serves: nothing is sent, the session is
// written to the log.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i("GoogleAnalyticsTracker", "session " + accountId + " every " + dispatchPeriod + " s");
	}

	/**
	 * Ignored; every session is logged either way, unlike the real debug switch.
	 */
	public void setDebug(boolean debug) {
	}
}
