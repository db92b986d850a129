package com.ems.edwardsvacuum.utils;

import android.content.Context;

import com.ems.template.downloader.InternetConnection;

/**
 * The template's InternetConnection under the name the app uses.
 */
public class CheckInternetConnection extends InternetConnection {

	public CheckInternetConnection(Context context) {
		super(context);
	}

	/**
	 * Gives the same answer as isConnected, under the name the app calls.
	 */
	public boolean CheckInternet() {
		return isConnected();
	}
}
