/*
 * Handles push-messaging callbacks from AbsGCMIntentService, returning itself from onLoadAction so
 * its own showNotification and onReceiveMessage act on incoming messages. When a registration id
 * arrives, it records a DevicePush with the OS release and device model in App.device and posts
 * the device fields to the backend's push register endpoint. It marks the device registered on the
 * server only if the reply parses to a DevicePush. A message's body extra is shown as a status-bar
 * notification that opens AbstractActivity.
 */
package com.ems.edwardsvacuum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.ems.edwardsvacuum.model.DevicePush;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.gcm.AbsGCMIntentService;
import com.ems.template.gcm.GcmAction;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.sydabex.http.RequestMethod;
import com.sydabex.http.RestClient;

public class GCMIntentService extends AbsGCMIntentService implements GcmAction {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected GcmAction onLoadAction(GcmConfiguration config) {
		return this;
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		super.onUnregistered(context, registrationId);
		Log.i("GCMIntentService.onUnregistered()", "----> Un");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMIntentService.onRegistered()", "----> Re");
		DevicePush device = new DevicePush(registrationId, Build.VERSION.RELEASE, Build.MODEL);
		App.device = device;
		try {
			RestClient request = new RestClient("http://api.backend.example/api/75/push/register");
			// The connect and read timeouts are both 30000 ms, which is 30 seconds each.
			request.setConnectionTimeout(30000);
			request.setSocketTimeout(30000);
			request.AddParam("device_token", device.getDeviceToken());
			request.AddParam("ios_version", device.getVersion());
			request.AddParam("device_type", device.getDeviceType());
			request.AddParam("device_name", device.getDeviceName());
			request.AddParam("app_id", device.getAppId());
			request.Execute(RequestMethod.POST);
			String response = request.getResponse();
			Log.i("GCMIntentService.onRegistered()", "----> " + response);
			Gson gson = new Gson();
			// Gson returns null for an empty or null reply, which leaves the registered-on-server
			// flag unset.
			DevicePush devicePush = gson.fromJson(response, DevicePush.class);
			if (devicePush == null) {
			} else {
				GCMRegistrar.setRegisteredOnServer(context, true);
			}

		} catch (Exception e) {
			Log.e("GCMIntentService.onRegistered()", "----> registration failed", e);
		}
	}

	@Override
	public void showNotification(Context context, Intent intent) {
		// A message without a body extra yields a null message text.
		String msg = intent.getStringExtra("body");
		generateNotification(context, msg);
	}

	@Override
	public void onReceiveMessage(Context context, Intent intent) {

	}

	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);

		Intent notificationIntent = null;
		if (App.isRun) {
			notificationIntent = new Intent(context, AbstractActivity.class);
		} else {
			notificationIntent = new Intent(context, AbstractActivity.class);
			
		}
		// CLEAR_TOP with SINGLE_TOP reuses an existing AbstractActivity at the top of its task
		// instead of stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 and no flags mean an existing matching PendingIntent is returned
		// unchanged.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Notification id 0 is fixed, so each new message replaces the previous one, and
		// FLAG_AUTO_CANCEL removes it when tapped.
		notificationManager.notify(0, notification);
	}

	@Override
	public GcmConfiguration getConfiguration() {
		GcmConfiguration config = new GcmConfiguration(this, "YOUR_GCM_SENDER_ID");
		config.setAction("com.ems.edwardsvacuum.ON_MESSAGE");
		return config;
	}

}
