// Stand-in for SessionEvents of Facebook's old Android SDK samples (com.facebook.android): keeps
// the auth and logout listeners.
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	private static List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}
}
