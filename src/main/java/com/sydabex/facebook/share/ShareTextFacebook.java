/*
 * Posts one ShareText, fixed at construction, to the signed-in user's feed. checkLogin posts right
 * away when the session is valid. Otherwise it starts authorize with PERMISSIONS and posts after
 * login succeeds, saving the session first. WallPostListener returns the result to the UI thread
 * through mFbHandler to close the progress dialog and tell onShared.
 */
package com.sydabex.facebook.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.sydabex.facebook.model.ShareText;

public class ShareTextFacebook {

	/**
	 * A smaller set than ShareFacebook asks for, and it includes read_stream.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream",
		"read_stream", "offline_access" };

	private Handler mFbHandler;

	OnSharedFacebook onShared;
	public boolean isShared;
	private ProgressDialog mProgress;

	private Activity context;

	private ShareText textShare;

	private Facebook mFacebook;

	/**
	 * Unlike ShareFacebook, this does not restore the session or register session listeners at
	 * construction.
	 */
	public ShareTextFacebook(Activity context, String appId, ShareText textShare, OnSharedFacebook onShared) {
		mProgress = new ProgressDialog(context);
		mFacebook = new Facebook(appId);
		mFbHandler = new Handler();
		this.textShare = textShare;
		this.context = context;
		this.onShared = onShared;
	}


	/**
	 * Each call starts another post or login request.
	 */
	public void checkLogin() {
		if (mFacebook.isSessionValid()) {
			postToFacebook(textShare);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1,
					new FbLoginDialogListener());
		}
	}

	/**
	 * On login error it shows a toast and clears isShared, and on cancel nothing happens; either
	 * way onShared is not called.
	 */
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Saved so a later ShareFacebook, which restores the session at construction, can use
			// it.
			SessionStore.save(mFacebook, context);
			postToFacebook(textShare);
		}

		@Override
		public void onFacebookError(FacebookError error) {
			Toast.makeText(context, "Facebook connection failed",
					Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onError(DialogError error) {
			Toast.makeText(context, "Facebook connection failed",
					Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Sends only string fields, and textShare.image is never added. Fields other than message must
	 * be non-null, since equals is called on them.
	 */
	private void postToFacebook(ShareText textShare) {
		mProgress.setMessage("Posting ...");
		mProgress.show();
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString("message", textShare.message);
		if (!textShare.name.equals(""))
			params.putString("name", textShare.name);
		if (!textShare.caption.equals(""))
			params.putString("caption", textShare.caption);
		if (!textShare.link.equals(""))
			params.putString("link", textShare.link);
		if (!textShare.description.equals(""))
			params.putString("description", textShare.description);
		if (!textShare.picture.equals(""))
			params.putString("picture", textShare.picture);
		// Runs on the runner's own thread, and results reach WallPostListener there.
		mAsyncFbRunner.request("me/feed", params, "POST",
				new WallPostListener());	
	}


	private final class WallPostListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response) {
			// Moved to the UI thread because the dialog, the callback and the Toast need it.
			mFbHandler.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					onShared.onShared(true);
					Toast.makeText(context, "Posted to Facebook",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		@Override
		public void onFacebookError(FacebookError e) {
			// On failure onShared is told and the progress dialog is dismissed, on the UI thread.
			super.onFacebookError(e);
			mFbHandler.post(new Runnable() {
				@Override
				public void run() {
					onShared.onShared(false);
					mProgress.dismiss();
				}
			});
		}
	}
}
