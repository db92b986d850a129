// Stand-in for SessionEvents of Facebook's old Android SDK samples (com.facebook.android): takes
// the auth and logout listeners, which nothing here fires.
package com.facebook.android;

public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	public static void addAuthListener(AuthListener listener) {
	}

	public static void addLogoutListener(LogoutListener listener) {
	}
}
