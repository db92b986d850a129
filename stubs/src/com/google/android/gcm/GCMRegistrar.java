// Stand-in for GCMRegistrar of the GCM client library (com.google.android.gcm), which no registry
// serves. There is no push service here: register makes a registration id and delivers it as the
// service would, as a registration broadcast to the app's own receiver.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/**
	 * Every device here can take pushes.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * The manifest is not checked.
	 */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(EXTRA_REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(EXTRA_REGISTRATION_ID, registrationId).commit();
	}

	/**
	 * The flag is dropped here, unlike the library, which stores it.
	 */
	public static void setRegisteredOnServer(Context context, boolean flag) {
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
