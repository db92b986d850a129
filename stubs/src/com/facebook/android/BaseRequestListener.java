// Stand-in for BaseRequestListener of Facebook's old Android SDK samples (com.facebook.android):
// a RequestListener that logs errors.
package com.facebook.android;

import android.util.Log;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "request failed", e);
	}
}
