/*
 * Push-client settings plus a helper that broadcasts a message inside the app. displayMessage
 * sends an intent with DISPLAY_MESSAGE_ACTION and puts the text under EXTRA_MESSAGE, so receivers
 * must register for that action and read that extra.
 */
package com.ems.edwardsvacuum.pushrelevan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	    
	static final String TAG = "Push Client";	  

	/**
	 * Same endpoint as Constants.REGISTER_DEVICE_PUSH_RELEVANT.
	 */
	static final String SERVER_URL = "http://app.example/api/75/push-relevant/view";
	
	public static final String DISPLAY_MESSAGE_ACTION ="com.ems.edwardsvacuum.DISPLAY_MESSAGE";
	    
	public static final String EXTRA_MESSAGE = "message";

	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
	
	private static Dialog dialog;

	public static void showDialog(final Context context, String message) {
	}
}
