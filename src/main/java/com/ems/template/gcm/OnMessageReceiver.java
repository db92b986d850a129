/*
 * A broadcast receiver, built around a listener, that passes every context and intent it receives
 * straight on to that listener.
 */
package com.ems.template.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each received GCM message broadcast to its listener.
 */
public class OnMessageReceiver extends BroadcastReceiver {

	private OnReceivedGcmMessageListener listener;

	public OnMessageReceiver(OnReceivedGcmMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is called on every broadcast this receiver is registered for.
		listener.onReceive(context, intent);
	}

	public interface OnReceivedGcmMessageListener {
		void onReceive(Context context, Intent intent);
	}
}
