/*
 * Tests the product page's share options: email, SMS, Facebook and Twitter. Each one is started by
 * checking the page's share box and pressing a button in DialogShare. share() also asserts that
 * the box unchecks after each press, so repeated shares start from the same state. For Twitter,
 * approveTwitter requests the sign-in page's approval itself and hands the redirect target to the
 * dialog's WebViewClient. The shared text is TEXT and LINK, and the attached icon is the file
 * icon() finds for the configured icon URL.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.dialog.DialogShare;
import com.ems.template.utils.FileSerializeUtil;
import com.sydabex.sharetwitter.GTwitter;
import com.sydabex.sharetwitter.ShareTwitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Email joins text and link with a space; SMS, Facebook and Twitter join them without one.
	 */
	private static final String TEXT = "Have a look at this product:";
	private static final String LINK = "http://api.backend.example/app";

	/** Checks the product page's share box and presses the share dialog's button. */
	private static void share(AbstractActivity main, int button) {
		// Page 2 is PRODUCTS, and the share box sits on its current view, so a product must
		// already be open.
		CheckBox box = (CheckBox) main.getPages().get(2).getCurrentView().findViewById(R.id.share);
		box.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogShare && dialog.isShowing());
		dialog.findViewById(button).performClick();
		// Lets work posted by the button run before checking that the box has been reset.
		AppRun.idleUntil(() -> true);
		assertFalse(box.isChecked());
	}

	/** Waits for Twitter's sign-in page; the user approves: it sends the browser to the callback URL. */
	private static void approveTwitter() throws Exception {
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog authorization = ShadowDialog.getLatestDialog();
		WebView page = (WebView) ((ViewGroup) authorization.findViewById(android.R.id.content)).getChildAt(0);
		// Redirects are not followed, so the Location header, the callback URL, can be read from
		// this response.
		HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		approve.setInstanceFollowRedirects(false);
		String callback = approve.getHeaderField("Location");
		// True means the client handles the callback itself; the authorization dialog must then be
		// closed.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
		assertFalse(authorization.isShowing());
	}

	private static File icon(AbstractActivity main) throws Exception {
		return FileSerializeUtil.getFileFromSDCard(App.configData.iconImageUrl, main.getPackageName());
	}

	@Test
	public void emailSmsAndFacebook() throws Exception {
		AbstractActivity main = AppRun.main();
		ProductViewerTest.open(main, 0);

		share(main, R.id.share_email);
		Intent email = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		// The email body is a Spanned whose link carries a URLSpan, and the icon is attached as a
		// file Uri.
		assertEquals(TEXT + " " + LINK, email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		Spanned text = (Spanned) email.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertEquals(LINK, text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
		assertEquals(Uri.fromFile(icon(main)), email.getParcelableExtra(Intent.EXTRA_STREAM));

		share(main, R.id.share_sms);
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals(TEXT + LINK, sms.getStringExtra("sms_body"));
		// With activity checks on, Robolectric only starts intents that a registered activity
		// resolves. The second SMS share therefore starts nothing, and the flag is reset for the
		// later shares.
		shadowOf(main.getApplication()).checkActivities(true);
		share(main, R.id.share_sms);
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(main.getApplication()).checkActivities(false);

		share(main, R.id.share_facebook);
		AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("You have successfully shared on Facebook.", ShadowToast.getTextOfLatestToast());
		// The Facebook post is read from the AsyncFacebookRunner log. It is a photo upload to
		// me/photos with the text as its message and the icon's byte count as its picture.
		String posted = ShadowLog.getLogsForTag("AsyncFacebookRunner").get(0).msg;
		assertTrue(posted.startsWith("POST me/photos "));
		assertTrue(posted.contains(" message=" + TEXT + LINK));
		assertTrue(posted.contains(" picture=" + icon(main).length() + " bytes"));
	}

	@Test
	public void twitterAuthorizesThenPostsTheStatusWithTheIcon() throws Exception {
		AbstractActivity main = AppRun.main();
		ProductViewerTest.open(main, 0);
		String key = App.configData.twitterKey;
		// With no key the button only shows the unavailable toast. The key is restored before the
		// real share.
		App.configData.twitterKey = null;
		share(main, R.id.share_twitter);
		assertEquals("Sorry,share twitter function temporary not avaiable !", ShadowToast.getTextOfLatestToast());
		App.configData.twitterKey = key;

		// Clears earlier backend records so that tweets().get(0) is this share's tweet.
		BackendStandIn.clear();
		share(main, R.id.share_twitter);
		approveTwitter();

		AppRun.idleUntil(() -> "Posted to Twitter".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> tweet = BackendStandIn.tweets().get(0);
		assertEquals(TEXT + LINK, tweet.get("status"));
		assertEquals(icon(main).getName(), tweet.get("media"));
		// The tweet records the icon's file name and its length as strings.
		assertEquals("" + icon(main).length(), tweet.get("media_bytes"));
	}

	@Test
	public void twitterPostsWhatEachShareCallIsGivenAfterAuthorization() throws Exception {
		AbstractActivity main = AppRun.main();
		// The GTwitter given here is never posted. The tweets checked below carry only what each
		// share call passes.
		ShareTwitter twitter = new ShareTwitter(main, App.configData.twitterKey, App.configData.twitterSecret, new GTwitter("Not shared"));
		List<Boolean> shared = new ArrayList<Boolean>();
		// Each finished share appends its success flag, so the list size counts completed shares.
		twitter.setOnShared(shared::add);
		BackendStandIn.clear();
		twitter.shareStatusWithMediaTwitter(new GTwitter(TEXT, icon(main)));
		approveTwitter();
		AppRun.idleUntil(() -> shared.size() == 1);
		// A second share asks for authorization again and posts a status with no media.
		twitter.shareStatusTwitter(new GTwitter(LINK));
		approveTwitter();
		AppRun.idleUntil(() -> shared.size() == 2);
		assertEquals(Arrays.asList(true, true), shared);
		List<Map<String, String>> tweets = BackendStandIn.tweets();
		assertEquals(TEXT, tweets.get(0).get("status"));
		assertEquals(icon(main).getName(), tweets.get(0).get("media"));
		assertEquals(LINK, tweets.get(1).get("status"));
		assertNull(tweets.get(1).get("media"));
	}
}
