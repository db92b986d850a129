/*
 * Posts text, articles or images for the signed-in Facebook user. Each checkLoginBeforePost
 * overload stores its item in a field, then posts at once if the session is valid. Otherwise it
 * calls authorize with PERMISSIONS and a login listener that saves the session and posts the
 * stored item on completion. Posts go through AsyncFacebookRunner to a WallPostListener, which
 * hands the result to mFbHandler to close the progress dialog and call onShared.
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
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.sydabex.facebook.model.ImageShareFacebook;
import com.sydabex.facebook.model.ShareArticle;
import com.sydabex.facebook.model.ShareText;

public class ShareFacebook  {

	private static final String KEY_MESSAGE = "message";
	private static final String KEY_NAME = "name";
	private static final String KEY_CAPTION = "caption";
	private static final String KEY_LINK = "link";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_PICTURE = "picture";
	/**
	 * Graph API paths: text and article posts go to the feed, images to photos.
	 */
	private static final String KEY_POST_FEED = "me/feed";
	private static final String KEY_POST_PHOTO = "me/photos";
	/**
	 * Requested by all three login paths.
	 */
	private static final String[] PERMISSIONS = new String[] { "offline_access",
		"publish_stream", "user_photos", "publish_checkins",
		"photo_upload" };

	/**
	 * Made in the constructor, so it runs work on that thread's looper; request callbacks post
	 * through it to reach the UI thread.
	 */
	private Handler mFbHandler;

	OnSharedFacebook onShared;
	/**
	 * Set false on login errors; success is reported only through onShared.
	 */
	public boolean isShared;
	/**
	 * Shown by the two text posts and closed by WallPostListener; postPictureToFacebook does not
	 * show it.
	 */
	private ProgressDialog mProgress;

	private Activity context;
	/**
	 * Items kept until login completes. Each login listener posts its own field, so a second call
	 * of the same kind before then replaces the item that gets posted.
	 */
	private ImageShareFacebook imageFacebook;
	private ShareArticle articleFacebook;
	private ShareText textShare;

	private Facebook mFacebook;

	/**
	 * Creates a Handler and a ProgressDialog, so it must run on a thread with a Looper, normally
	 * the UI thread.
	 */
	public ShareFacebook(Activity context, String appId, OnSharedFacebook onShared) {
		mProgress = new ProgressDialog(context);
		mFacebook = new Facebook(appId);
		mFbHandler = new Handler();
		this.context = context;
		this.onShared = onShared;

		// The session saved by an earlier login is restored at construction, and saved again after
		// each successful login.
		SessionStore.restore(mFacebook, context);
		// Each construction registers a new pair of listeners, and their callbacks below do
		// nothing.
		SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		SessionEvents.addAuthListener(new FbAPIsAuthListener());
	}

	/**Use this method for check login before post image to facebook timeline*/
	public void checkLoginBeforePost(ImageShareFacebook imageFacebook) {
		// Stored first so FbLoginPostImageDialogListener can post it after login.
		this.imageFacebook = imageFacebook;
		if (mFacebook.isSessionValid()) {
			postPictureToFacebook(imageFacebook);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1,
					new FbLoginPostImageDialogListener());
		}
	}

	/**Use this method for check login before post message to facebook timeline*/
	public void checkLoginBeforePost(ShareText textShare) {
		this.textShare = textShare;
		if (mFacebook.isSessionValid()) {
			postMessageToFacebook(textShare);
		} else {
			mFacebook.authorize(context, PERMISSIONS,-1,
					new FbLoginPostMessageDialogListener());
		}
	}

	/**Use this method for check login before share article to facebook timeline*/
	public void checkLoginBeforePost(ShareArticle article) {
		this.articleFacebook = article;
		if (mFacebook.isSessionValid()) {
			postMessageToFacebook(article);
		} else {
			mFacebook.authorize(context, PERMISSIONS, -1,
					new FbLoginPostArticeDialogListener());
		}
	}

	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		@Override
		public void onAuthSucceed() {
		}

		@Override
		public void onAuthFail(String error) {
		}
	}

	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		@Override
		public void onLogoutBegin() {
		}

		@Override
		public void onLogoutFinish() {
		}
	}

	/**
	 * Login result for text posts. On error it shows a toast and clears isShared, and on cancel
	 * nothing happens; in neither case is onShared called or anything posted.
	 */
	private final class FbLoginPostMessageDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Saved so the next ShareFacebook can restore this session in its constructor.
			SessionStore.save(mFacebook, context);
			postMessageToFacebook(textShare);
		}

		@Override
		public void onFacebookError(FacebookError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onError(DialogError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Same as the text listener, but posts articleFacebook.
	 */
	private final class FbLoginPostArticeDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);
			postMessageToFacebook(articleFacebook);
		}

		@Override
		public void onFacebookError(FacebookError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onError(DialogError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Same as the text listener, but posts imageFacebook as a photo.
	 */
	private final class FbLoginPostImageDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, context);
			postPictureToFacebook(imageFacebook);
		}

		@Override
		public void onFacebookError(FacebookError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onError(DialogError error) {
			Toast.makeText(context, "Facebook connection failed",Toast.LENGTH_SHORT).show();
			isShared = false;
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * The strings other than message must be non-null, since equals is called on them after the
	 * dialog is already showing.
	 */
	private void postMessageToFacebook(ShareText textShare) {
		mProgress.setMessage("Posting ...");
		mProgress.show();
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString(KEY_MESSAGE, textShare.message);
		// Each optional field is added only when non-empty.
		if (!textShare.name.equals(""))
			params.putString(KEY_NAME, textShare.name);
		if (!textShare.caption.equals(""))
			params.putString(KEY_CAPTION, textShare.caption);
		if (!textShare.link.equals(""))
			params.putString(KEY_LINK, textShare.link);
		if (!textShare.description.equals(""))
			params.putString(KEY_DESCRIPTION,
					textShare.description);
		if (!textShare.picture.equals(""))
			params.putString(KEY_PICTURE, textShare.picture);
		// image goes under the same picture key, so with both set the bytes replace the picture
		// URL in the Bundle. Example: a non-empty picture plus a non-null image leaves only the
		// byte array under picture.
		if (textShare.image != null)
			params.putByteArray(KEY_PICTURE, textShare.image);
		// AsyncFacebookRunner makes the request on a separate thread and reports to
		// WallPostListener from there.
		mAsyncFbRunner.request(KEY_POST_FEED, params, "POST",
				new WallPostListener());	
	}

	/**
	 * Sends no message key and never adds article.picture; quote goes under description.
	 */
	private void postMessageToFacebook(ShareArticle articleShare) {
		mProgress.setMessage("Posting ...");
		mProgress.show();
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		if (!articleShare.name.equals(""))
			params.putString(KEY_NAME, articleShare.name);
		if (!articleShare.link.equals(""))
			params.putString(KEY_LINK, articleShare.link);
		if (!articleShare.quote.equals(""))
			params.putString(KEY_DESCRIPTION,
					articleShare.quote);
		mAsyncFbRunner.request(KEY_POST_FEED, params, "POST",
				new WallPostListener());
	}

	/**
	 * Unlike the text paths it shows no progress dialog, and message and image are put without
	 * checks.
	 */
	private void postPictureToFacebook(ImageShareFacebook imageFacebook) {
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString(KEY_MESSAGE, imageFacebook.message);
		params.putByteArray(KEY_PICTURE, imageFacebook.image);
		mAsyncFbRunner.request(KEY_POST_PHOTO, params, "POST",
				new WallPostListener());
	}


	/**
	 * Shared by all three post kinds; each post makes a new instance.
	 */
	private final class WallPostListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response) {
			// The callback arrives on the request thread, so the dialog, the callback and the
			// Toast run via mFbHandler.
			mFbHandler.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					onShared.onShared(true);
					Toast.makeText(context, "You have successfully shared on Facebook.",Toast.LENGTH_SHORT).show();
				}
			});
		}
		@Override
		public void onFacebookError(FacebookError e) {
			super.onFacebookError(e);
			// Called on the request thread, so the UI work is posted to mFbHandler as in onComplete.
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
