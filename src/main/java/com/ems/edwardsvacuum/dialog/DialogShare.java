/*
 * A share dialog with Facebook, email, SMS and Twitter buttons. The constructor loads the app icon
 * file from the SD card, using the path from App.configData, together with its bytes, and builds a
 * share text whose app URL is a clickable span. Each click dismisses the dialog, sends an
 * analytics event and launches the chosen channel; Facebook and Twitter show a toast instead when
 * the configuration they need is absent. setPosition anchors the dialog at the top right, the same
 * way DialogActionBar does.
 */
package com.ems.edwardsvacuum.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.template.utils.FileSerializeUtil;
import com.ems.template.utils.GTextUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.sydabex.facebook.model.ImageShareFacebook;
import com.sydabex.facebook.share.OnSharedFacebook;
import com.sydabex.facebook.share.ShareFacebook;
import com.sydabex.log.Toast;
import com.sydabex.sharetwitter.GTwitter;
import com.sydabex.sharetwitter.OnSharedTwitterComplete;
import com.sydabex.sharetwitter.ShareTwitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import twitter4j.StatusUpdate;

/**
 * share neu co facebook, twiter
 */
public class DialogShare extends Dialog implements View.OnClickListener,
		OnSharedFacebook, OnSharedTwitterComplete {

	ImageButton buttonFacebook;
	ImageButton buttonEmail;
	ImageButton buttonSms;
	ImageButton buttonTwitter;

	private Activity activity;
	/**
	 * The icon file from the SD card, or null; Twitter uses it as media and email attaches it.
	 */
	private File file;
	/**
	 * The icon's bytes for Facebook; when null, handleShareFacebook fills this from the drawable
	 * icon and keeps it for later clicks.
	 */
	private byte[] shares;
	private Tracker tracker;
	/**
	 * Rebuilt on each share as the title text followed by the app URL, when one is configured.
	 */
	private String shareApp;
	/**
	 * The share text carrying a URLSpan; only email uses it.
	 */
	private SpannableStringBuilder builder;

	@SuppressLint("InlinedApi")
	public DialogShare(Activity context) {
		super(context, R.style.vpFull);

		this.activity = context;
		// The tracker context must be set before getTracker is called.
		EasyTracker.getInstance().setContext(activity);
		tracker = EasyTracker.getTracker();

		setContentView(R.layout.dialog_share);
		setCanceledOnTouchOutside(true);
		buttonEmail = (ImageButton) findViewById(R.id.share_email);
		buttonEmail.setOnClickListener(this);
		buttonFacebook = (ImageButton) findViewById(R.id.share_facebook);
		buttonFacebook.setOnClickListener(this);
		buttonSms = (ImageButton) findViewById(R.id.share_sms);
		buttonSms.setOnClickListener(this);
		buttonTwitter = (ImageButton) findViewById(R.id.share_twitter);
		buttonTwitter.setOnClickListener(this);
		// Any failure is only printed, which can leave file set but shares null if reading the
		// bytes throws.
		if (App.configData != null) {
			try {
				file = FileSerializeUtil.getFileFromSDCard(
						App.configData.iconImageUrl, activity
								.getBaseContext().getPackageName());
				if (file != null) {
					shares = FileSerializeUtil.fileToByteArray(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		builder = new SpannableStringBuilder();
		// The span covers only the URL characters; for example, a 6-character "Title " followed by
		// a 20-character URL gives a span from 6 to 26.
		builder.append(context.getString(R.string.share_title_1) + " ");
		if (App.configData != null
				&& !GTextUtil.isNull(App.configData.android_app_url)) {
			int start = builder.length();
			builder.append(App.configData.android_app_url);
			int end = builder.length();
			builder.setSpan(
					new URLSpan(App.configData.android_app_url), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * update vi tri y
	 * 
	 * @param y
	 *            : toa do y bat dau xuat hien dialog
	 * */
	public void setPosition(int y) {

		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		wmlp.gravity = Gravity.RIGHT | Gravity.TOP;
		wmlp.dimAmount = 0;
		// The same offset as DialogActionBar plus 1 pixel; unlike that dialog, the width is not
		// changed here.
		wmlp.y = y - getStatusBarHeight() + 1;
		this.getWindow().setAttributes(wmlp);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Dismissing comes first, and a click with any other id only dismisses.
		dismiss();
		int id = v.getId();
		if (id == R.id.share_facebook) {
			handleShareFacebook();
		} else if (id == R.id.share_email) {
			handleShareEmail();
		} else if (id == R.id.share_sms) {
			handleShareSms();
		} else if (id == R.id.share_twitter) {
			handleShareTwitter();
		}
	}

	private void handleShareTwitter() {
		// Log share twitter event
		tracker.sendEvent("Share TWITTER", "SHARE", "share_button", 1L);
		// Both the key and the secret are required; otherwise a toast is shown.
		if (App.configData != null
				&& App.configData.twitterKey != null
				&& App.configData.twitterSecret != null) {

			String consumerKey = App.configData.twitterKey;
			String secretKey = App.configData.twitterSecret;
			// Unlike the email builder, no space is put between the title and the URL here.
			shareApp = activity.getResources().getString(
					R.string.share_title_1)
					+ (!GTextUtil.isNull(App.configData.android_app_url) ? App.configData.android_app_url
							: "");

			GTwitter gtwitter = new GTwitter(shareApp, file);

			ShareTwitter sTwitter = new ShareTwitter(activity, consumerKey,
					secretKey, gtwitter);
			// After authorization ShareTwitter posts gtwitter, with its file when isShareImage.
			sTwitter.isShareImage = file != null;

			sTwitter.setOnShared(this);
			StatusUpdate statusUpdate = new StatusUpdate(shareApp);
			// The icon is opened as a stream for the media; any failure, from opening the file or
			// from updateStatus, is printed and nothing is shown to the user.
			try {
				if (file != null) {
					InputStream is = new FileInputStream(file);
					statusUpdate.setMedia(file.getName(), is);
				}
				sTwitter.updateStatus(statusUpdate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeToast(
					activity,
					"Sorry,share twitter function temporary not avaiable !");
		}

	}

	private void handleShareSms() {
		// Log share sms event
		tracker.sendEvent("Share SMS", "SHARE", "share_button", 1L);
		// SMS works without configData and then sends only the title text.
		shareApp = activity.getResources().getString(R.string.share_title_1)
				+ (App.configData != null
						&& !GTextUtil.isNull(App.configData.android_app_url) ? App.configData.android_app_url
						: "");
		// An "smsto:" URI with no number, so the user picks the recipient.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", shareApp);
		// As for email, with no SMS app installed the exception is caught and nothing is shown.
		try {
			activity.startActivity(it);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void handleShareEmail() {
		// Log share email event
		tracker.sendEvent("Share EMAIL", "SHARE", "share_button", 1L);
		Intent i = new Intent(Intent.ACTION_SEND);
		// A single empty address, so the mail app opens with no recipient filled in.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		if (App.configData != null
				&& App.configData.companyName != null) {
			i.putExtra(Intent.EXTRA_SUBJECT,
					App.configData.companyName.toString());
		}
		// The file is attached only if it still exists on the SD card.
		if (file != null && file.exists()) {
			Uri uri = Uri.fromFile(file);
			i.putExtra(Intent.EXTRA_STREAM, uri);
		}
		// The spanned builder is passed as it is, so the URL keeps its link span.
		i.putExtra(Intent.EXTRA_TEXT, builder);
		i.setType("message/rfc822");

		final PackageManager pm = activity.getPackageManager();
		// The loop keeps overwriting best, so the last Gmail-like match wins; with no match, the
		// intent stays implicit and the system resolves it.
		final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.packageName.endsWith(".gm")
					|| info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
		}

		if (best != null)
			i.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void handleShareFacebook() {
		// Log share facebook event
		tracker.sendEvent("Share FACEBOOK", "SHARE", "share_button", 1L);

		if (App.configData != null) {
			ImageShareFacebook image = new ImageShareFacebook();
			shareApp = activity.getResources().getString(
					R.string.share_title_1)
					+ (!GTextUtil.isNull(App.configData.android_app_url) ? App.configData.android_app_url
							: "");
			image.message = shareApp;
			// The fallback icon is compressed to PNG; the quality value of 100 has no effect on
			// the lossless PNG format.
			if (shares == null) {
				Bitmap mbitmap = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.icon);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				mbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				shares = stream.toByteArray();
			}
			image.image = shares;

			if (App.configData.facebookId != null) {
				ShareFacebook fb = new ShareFacebook(activity,
						App.configData.facebookId,
						this);

				// ShareFacebook checks the login before posting the image together with its
				// message.
				fb.checkLoginBeforePost(image);
			} else {
				Toast.makeToast(activity,
						"Sorry,share facebook function temporary not avaiable !");
			}
		} else {
			Toast.makeToast(activity,
					"Sorry,share facebook function temporary not avaiable !");
		}

	}

	/**
	 * Works the same as DialogActionBar.getStatusBarHeight and returns 0 when an on-screen system
	 * bar is detected.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		if (hasOnScreenSystemBar() == false) {
			int resourceId = activity.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = activity.getResources().getDimensionPixelSize(
						resourceId);
			}
		}
		return result;
	}

	private boolean hasOnScreenSystemBar() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int rawDisplayHeight = 0;
		try {
			Method getRawHeight = Display.class.getMethod("getRawHeight");
			rawDisplayHeight = (Integer) getRawHeight.invoke(display);
		} catch (Exception e) {
		}
		int UIRequestedHeight = display.getHeight();

		// if there's a difference in requested height to the raw
		// height, there's an onscreen system bar
		return rawDisplayHeight - UIRequestedHeight > 0;
	}

	/**
	 * Share results are ignored; both callbacks are empty.
	 */
	@Override
	public void onShared(boolean isShared) {

	}

	@Override
	public void onSharedTwitted(boolean isShared) {

	}
}
