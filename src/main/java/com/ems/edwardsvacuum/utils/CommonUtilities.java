package com.ems.edwardsvacuum.utils;

import android.content.Context;
import android.content.Intent;

/**
 *
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities {
	// give your server registration url here
    static final String SERVER_URL = "http://cms.example/index.php/client_api/device"; 
    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    // Tag used on log messages.
    static final String TAG = "Jane Doe";
    /**
     * This action string differs from the one in the push package and in Constants, so receivers
     * of the other actions do not get these broadcasts.
     */
    public static final String DISPLAY_MESSAGE_ACTION ="com.ems.lodgebrothers.DISPLAY_MESSAGE";
    
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
