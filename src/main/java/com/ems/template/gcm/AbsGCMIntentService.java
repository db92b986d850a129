package com.ems.template.gcm;

import android.content.Context;
import android.content.Intent;

import com.ems.template.configuration.application.GcmConfiguration;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Base of the GCM services: a message goes to the GcmAction of the configuration and is broadcast
 * under the configuration's action, where an open activity's OnMessageReceiver gets it.
 */
public abstract class AbsGCMIntentService extends GCMBaseIntentService {

	public AbsGCMIntentService(String senderId) {
		super(senderId);
	}

	/**
	 * Subclasses supply the action; it is loaded anew for every message.
	 */
	protected abstract GcmAction onLoadAction(GcmConfiguration configuration);

	public abstract GcmConfiguration getConfiguration();

	@Override
	protected void onMessage(Context context, Intent intent) {
		GcmConfiguration configuration = getConfiguration();
		// The action handles and notifies before the broadcast goes out.
		GcmAction action = onLoadAction(configuration);
		action.onReceiveMessage(context, intent);
		action.showNotification(context, intent);
		Intent message = new Intent(configuration.getAction());
		// The broadcast carries all of the received message's extras under the configuration's
		// action.
		message.putExtras(intent);
		context.sendBroadcast(message);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

	@Override
	protected void onError(Context context, String errorId) {

	}
}
