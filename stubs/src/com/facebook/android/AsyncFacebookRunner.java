// Stand-in for AsyncFacebookRunner of Facebook's old Android SDK (com.facebook.android), which no
// registry serves. Nothing is posted: the request is written to the log (the graph path, text
// parameters and the byte count of binary ones) and answered with a new id on a background thread,
// or, as the Graph API answers a post with no message, link or picture, with a FacebookError.
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onFacebookError(FacebookError e);
	}

	/**
	 * The Facebook argument is ignored, unlike the SDK, which sends each request through it.
	 */
	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(final String graphPath, Bundle parameters, final String httpMethod,
			final RequestListener listener) {
		StringBuilder asked = new StringBuilder(httpMethod + " " + graphPath);
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (value instanceof byte[]) {
				value = ((byte[]) value).length + " bytes";
			}
			asked.append(" ").append(key).append("=").append(value);
		}
		Log.i("AsyncFacebookRunner", asked.toString());
		final boolean empty = parameters.getString("message", "").isEmpty() && parameters.getString("link", "").isEmpty()
				&& !parameters.containsKey("picture");
		new Thread() {
			@Override
			public void run() {
				if (empty) {
					listener.onFacebookError(new FacebookError());
				} else {
					listener.onComplete("{\"id\":\"" + UUID.randomUUID() + "\"}");
				}
			}
		}.start();
	}
}
