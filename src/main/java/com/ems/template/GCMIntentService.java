/*
 * Push-message service that passes the empty sender id to its base class and acts as its own
 * action handler: onLoadAction returns itself, getConfiguration builds from that same id,
 * registration only logs the id, and messages and notifications do nothing.
 */
package com.ems.template;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.gcm.AbsGCMIntentService;
import com.ems.template.gcm.GcmAction;

public class GCMIntentService extends AbsGCMIntentService implements GcmAction {

	public static String SENDER_ID = "";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected GcmAction onLoadAction(GcmConfiguration configuration) {
		return this;
	}

	@Override
	public void showNotification(Context context, Intent intent) {

	}

	@Override
	public void onReceiveMessage(Context context, Intent intent) {

	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMService", "---onRegistered()---> " + registrationId);
	}

	@Override
	public GcmConfiguration getConfiguration() {
		return new GcmConfiguration(this, SENDER_ID);
	}

}
