/*
 * Callbacks to show a notification or handle a received message Intent.
 */
package com.ems.template.gcm;

import android.content.Context;
import android.content.Intent;

public interface GcmAction {
	void showNotification(Context context, Intent intent);

	void onReceiveMessage(Context context, Intent intent);
}
