// Stand-in for SessionStore of Facebook's old Android SDK samples (com.facebook.android): nothing
// here reads a saved session back, so none is saved.
package com.facebook.android;

import android.content.Context;

public class SessionStore {

	public static void save(Facebook session, Context context) {
	}
}
