// Stand-in for SessionStore of Facebook's old Android SDK samples (com.facebook.android): saves
// the session's token and expiry in SharedPreferences.
package com.facebook.android;

import android.content.Context;

public class SessionStore {

	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
				.putString("access_token", session.getAccessToken())
				.putLong("expires_in", session.getAccessExpires()).commit();
	}
}
