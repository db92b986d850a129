// Stand-in for Tracker of the Google Analytics v2 SDK (com.google.analytics.tracking.android):
// nothing is sent, each event is written to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("Tracker", "event " + category + " " + action + " " + label + " " + value);
	}
}
