/*
 * Posts a GTwitter's text, or its text with a file, to Twitter through TwitterApp. With an access
 * token, a share call posts at once on a new thread. Without one, it stores the GTwitter and the
 * isShareImage flag and starts authorization, and the login listener posts the stored item when
 * login completes. Each worker thread reports 0 or 1 to mHandler, which notifies the callback and
 * shows a toast.
 */
package com.sydabex.sharetwitter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import twitter4j.StatusUpdate;

public class ShareTwitter {
	protected static final String TAG = ShareTwitter.class.getSimpleName();
	private static long TIME_LOGOUT = 600000;
	public boolean isShareImage = false;
	private GTwitter twitter;
	private TwitterApp mTwitter;
	private Activity context;
	private OnSharedTwitterComplete onShared;
	/**
	 * Handler() with no arguments binds to the Looper of the thread that constructs ShareTwitter,
	 * so the toast and the callback run there, not on the posting thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String text = "";
			if (msg.what == 0) {
				text = "Posted to Twitter";
				if (onShared != null)
					onShared.onSharedTwitted(true);
				// The token is dropped after each successful post, so the next share call goes
				// through authorize again.
				mTwitter.resetAccessToken();
			} else {
				text = "Post to Twitter failed";
				if (onShared != null)
					onShared.onSharedTwitted(false);
			}
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	};

	public ShareTwitter(Activity context, String consumerKey, String secretKey, GTwitter twitter) {
		this.context = context;
		mTwitter = new TwitterApp(context, consumerKey, secretKey);
		// After login the listener posts the GTwitter last passed to a share method, or else the
		// one given here.
		mTwitter.setListener(mTwLoginDialogListener);
		this.twitter = twitter;
	}

	/**
	 * Without a token this starts authorization and keeps the argument to post after login.
	 */
	public void shareStatusTwitter(GTwitter twitter) {
		if (mTwitter.hasAccessToken()) {
			postToTwitter(twitter);
		} else {
			this.twitter = twitter;
			isShareImage = false;
			mTwitter.authorize();
		}
	}
	
	public void shareStatusWithMediaTwitter(GTwitter twitter) {
        if (mTwitter.hasAccessToken()) {
            postMediaToTwitter(twitter);
        } else {
            this.twitter = twitter;
            isShareImage = true;
            mTwitter.authorize();
        }
    }
	
	public void updateStatus(final StatusUpdate statusUpdate) throws Exception {
	    if(statusUpdate.getStatus() == null) {
	        throw new NullPointerException("Your status is null");
	    }
	    // Only leading and trailing whitespace is trimmed before the 140 limit: a 140-character
	    // text padded with two spaces on each side passes, while 141 characters without padding
	    // throw.
	    if(statusUpdate.getStatus().trim().length() > 140) {
	        throw new TextTooLongException("You can not update status more than 140 characters");
	    }
        if (mTwitter.hasAccessToken()) {
            new Thread() {

                public void run() {
                    int what = 0;
                    try {
                        mTwitter.updateStatus(statusUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        what = 1;
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(what));
                }
            }.start();
        } else {
            // Without a token this only starts authorization; statusUpdate is not kept, so after
            // login the listener posts this.twitter instead.
            mTwitter.authorize();
        }
    }

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor hands it to setListener.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		public void onComplete(String value) {
			// isShareImage, set by the last share call that needed a login, picks the media post
			// or the text post.
			if(isShareImage) postMediaToTwitter(twitter);
			else postToTwitter(twitter);
		}

		public void onError(String value) {
			Toast.makeText(context, "Twitter connection failed", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * twitter.file is passed as is; with the one-argument GTwitter constructor it is null.
	 */
	private void postMediaToTwitter(final GTwitter twitter) {
        new Thread() {
            public void run() {
                int what = 0;
                try {
                    mTwitter.updateStatusWithMedia(twitter.status, twitter.file);
                } catch (Exception e) {
                    e.printStackTrace();
                    what = 1;
                }
                mHandler.sendMessage(mHandler.obtainMessage(what));
            }
        }.start();
    }
	
	private void postToTwitter(final GTwitter twitter) {
		new Thread() {
			public void run() {
				int what = 0;
				try {
					mTwitter.updateStatus(twitter.status);
				} catch (Exception e) {
					e.printStackTrace();
					what = 1;
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}

	public OnSharedTwitterComplete getOnShared() {
		return onShared;
	}

	public void setOnShared(OnSharedTwitterComplete onShared) {
		this.onShared = onShared;
	}
}
