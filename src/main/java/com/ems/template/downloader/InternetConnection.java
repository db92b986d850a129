/*
 * Asks the system connectivity service for the active network, and reports whether one exists and
 * is connected.
 */
package com.ems.template.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetConnection {

	private Context context;

	public InternetConnection(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// There is no active network info when nothing is up, so that case counts as not
		// connected.
		return info != null && info.isConnected();
	}
}
