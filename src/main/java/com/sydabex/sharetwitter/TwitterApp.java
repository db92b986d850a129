/*
 * Wraps a twitter4j client with OAuth login and status posting. The constructor sets the consumer
 * key and restores an access token saved in the "twitter" preferences. authorize gets a request
 * token on a worker thread, then shows the login page in a WebView dialog. The callback redirect
 * in that dialog yields the verifier, which getAccessToken exchanges on another thread. The token
 * is then stored, and the outcome reaches the listener through notifyListener. The Handler is made
 * in a field initializer, so the object must be built on a thread with a Looper.
 */
package com.sydabex.sharetwitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter through twitter4j with OAuth: authorize shows Twitter's authorization page in a dialog,
 * and when that page redirects to CALLBACK_URL with a verifier the access token is fetched and kept
 * in SharedPreferences. The listener hears onComplete or onError on the thread that made this
 * object.
 */
public class TwitterApp {

	public static final String CALLBACK_URL = "twitterapp://connect";
	private static final String PREFERENCES_NAME = "twitter";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_TOKEN_SECRET = "access_token_secret";

	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}

	private Activity activity;
	private Twitter twitter;
	private SharedPreferences preferences;
	private TwDialogListener listener;
	/**
	 * Bound to the Looper of the constructing thread; worker threads post here, so
	 * showAuthorizationDialog and listener calls run on that thread, which Dialog and WebView
	 * require when it is the UI thread.
	 */
	private Handler handler = new Handler();

	public TwitterApp(Activity activity, String consumerKey, String secretKey) {
		this.activity = activity;
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, secretKey);
		preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Only a stored token restores the session; without one, calls that need authorization
		// fail until authorize completes.
		if (hasAccessToken()) {
			twitter.setOAuthAccessToken(new AccessToken(preferences.getString(KEY_TOKEN, null),
					preferences.getString(KEY_TOKEN_SECRET, null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		// Only the token key is checked; the secret is not.
		return preferences.getString(KEY_TOKEN, null) != null;
	}

	public void resetAccessToken() {
		// Clearing both the preferences and the in-memory token stops this object from using the
		// token and a later TwitterApp from restoring it.
		preferences.edit().remove(KEY_TOKEN).remove(KEY_TOKEN_SECRET).commit();
		twitter.setOAuthAccessToken(null);
	}

	/**
	 * Gets a request token on a worker thread, then shows its authorization page.
	 */
	public void authorize() {
		new Thread() {
			public void run() {
				try {
					// A network call, so it runs off the main thread; the callback URL given here
					// is the prefix shouldOverrideUrlLoading watches for.
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					handler.post(new Runnable() {
						public void run() {
							showAuthorizationDialog(requestToken);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Failures are posted to the handler rather than reported on this worker
					// thread.
					notifyListener(false, "Error getting request token");
				}
			}
		}.start();
	}

	private void showAuthorizationDialog(final RequestToken requestToken) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Other pages load in the WebView as usual; returning true for the callback keeps
				// the WebView from loading the twitterapp scheme itself.
				if (!url.startsWith(CALLBACK_URL))
					return false;
				dialog.dismiss();
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null)
					notifyListener(false, "Authorization denied");
				else
					getAccessToken(requestToken, verifier);
				return true;
			}
		});
		webView.loadUrl(requestToken.getAuthorizationURL());
		dialog.setContentView(webView);
		dialog.show();
	}

	private void getAccessToken(final RequestToken requestToken, final String verifier) {
		new Thread() {
			public void run() {
				try {
					// Another network call, so another worker thread. Token and secret are saved
					// only after the exchange succeeds, and the screen name becomes onComplete's
					// value.
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					twitter.setOAuthAccessToken(accessToken);
					preferences.edit().putString(KEY_TOKEN, accessToken.getToken())
							.putString(KEY_TOKEN_SECRET, accessToken.getTokenSecret()).commit();
					notifyListener(true, accessToken.getScreenName());
				} catch (Exception e) {
					e.printStackTrace();
					notifyListener(false, "Error getting access token");
				}
			}
		}.start();
	}

	private void notifyListener(final boolean success, final String value) {
		handler.post(new Runnable() {
			public void run() {
				// The null check runs when the Runnable runs, so a listener set after posting
				// still hears the result; with none set, the result is dropped.
				if (listener == null)
					return;
				if (success)
					listener.onComplete(value);
				else
					listener.onError(value);
			}
		});
	}

	/**
	 * These methods run on the calling thread and block on the network; they need an access token
	 * already in place and rethrow twitter4j's exceptions.
	 */
	public void updateStatus(StatusUpdate statusUpdate) throws Exception {
		twitter.updateStatus(statusUpdate);
	}

	public void updateStatus(String status) throws Exception {
		twitter.updateStatus(status);
	}

	public void updateStatusWithMedia(String status, File file) throws Exception {
		StatusUpdate statusUpdate = new StatusUpdate(status);
		statusUpdate.setMedia(file);
		twitter.updateStatus(statusUpdate);
	}
}
