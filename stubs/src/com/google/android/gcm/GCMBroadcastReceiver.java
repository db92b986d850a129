// Stand-in for GCMBroadcastReceiver of the GCM client library (com.google.android.gcm): hands
// each GCM broadcast to the app's GCMIntentService (the class of that name in the app's package).
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
