/*
 * Runs both Facebook share paths, ShareTextFacebook.checkLogin and
 * ShareFacebook.checkLoginBeforePost, under Robolectric. Each share reports through onShared,
 * which stores the result and whether it ran on the main looper thread. assertPosted idles the
 * main looper until that result arrives. It then reads the first log line under the
 * AsyncFacebookRunner tag, split on spaces into the method, the graph path and field=value pairs.
 */
package com.sydabex.facebook.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.ems.edwardsvacuum.AppRun;
import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;
import com.sydabex.facebook.model.ShareArticle;
import com.sydabex.facebook.model.ShareText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareFacebookTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Null until onShared runs, so the idle loop can tell "no answer yet" from false.
	 * aRefusedPostClosesThePostingDialog resets it before each share.
	 */
	private final Boolean[] shared = new Boolean[1];
	private final boolean[] onUiThread = new boolean[1];
	private final OnSharedFacebook onShared = isShared -> {
		shared[0] = isShared;
		onUiThread[0] = Looper.getMainLooper().isCurrentThread();
	};
	/**
	 * Only the four non-empty values reach the post, as message, name, link and picture; the empty
	 * arguments add no field.
	 */
	private final ShareText text = new ShareText("Hello", "Pump", "", "http://app.example/p/1", "", "http://app.example/p/1.png", null);

	// Waits for the answer to reach onShared; checks the feed post the SDK stand-in logged.
	private void assertPosted(String... fields) {
		AppRun.idleUntil(() -> shared[0] != null);
		assertTrue(shared[0]);
		// Splitting on spaces only works while posted values hold no spaces, which is true for
		// every value these tests use.
		List<String> posted = Arrays.asList(ShadowLog.getLogsForTag("AsyncFacebookRunner").get(0).msg.split(" "));
		assertEquals(Arrays.asList("POST", "me/feed"), posted.subList(0, 2));
		// Sorting makes the check independent of the order in which the fields were posted.
		assertEquals(Arrays.asList(fields), posted.subList(2, posted.size()).stream().sorted().toList());
	}

	@Test
	public void shareTextFacebookLogsInAndPostsText() throws Exception {
		new ShareTextFacebook(activity, "app", text, onShared).checkLogin();
		assertPosted("link=http://app.example/p/1", "message=Hello", "name=Pump", "picture=http://app.example/p/1.png");
	}

	@Test
	public void shareFacebookPostsText() throws Exception {
		new ShareFacebook(activity, "app", onShared).checkLoginBeforePost(text);
		assertPosted("link=http://app.example/p/1", "message=Hello", "name=Pump", "picture=http://app.example/p/1.png");
		// A later share keeps the login that this one saved.
		new ShareFacebook(activity, "app", onShared);
		assertTrue(SessionStore.restore(new Facebook("app"), activity));
	}

	@Test
	public void shareFacebookPostsArticle() throws Exception {
		ShareArticle article = new ShareArticle();
		article.name = "Pump";
		article.link = "http://app.example/p/1";
		// The quote is posted as description; fields left unset add nothing to the post.
		article.quote = "Quiet";
		new ShareFacebook(activity, "app", onShared).checkLoginBeforePost(article);
		assertPosted("description=Quiet", "link=http://app.example/p/1", "name=Pump");
	}

	@Test
	public void aRefusedPostClosesThePostingDialog() {
		ShareText nothing = new ShareText("", "", "", "", "", "", null);
		// Both share paths go through the same checks, with shared cleared before each run.
		Runnable[] posts = { () -> new ShareFacebook(activity, "app", onShared).checkLoginBeforePost(nothing),
				() -> new ShareTextFacebook(activity, "app", nothing, onShared).checkLogin() };
		for (Runnable post : posts) {
			shared[0] = null;
			post.run();
			Dialog posting = ShadowDialog.getLatestDialog();
			// The posting dialog is already open when the share call returns. The loop then waits
			// for it to close, and the answer must be false and delivered on the main thread.
			assertTrue(posting.isShowing());
			AppRun.idleUntil(() -> !posting.isShowing());
			assertFalse(shared[0]);
			assertTrue(onUiThread[0]);
		}
	}
}
