package com.sydabex.facebook.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sydabex.facebook.model.ShareArticle;
import com.sydabex.facebook.model.ShareText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareFacebookTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Boolean> shared = new ArrayList<Boolean>();
	private final OnSharedFacebook onShared = new OnSharedFacebook() {
		@Override
		public void onShared(boolean isShared) {
			shared.add(isShared);
		}
	};
	private final ShareText text = new ShareText("Hello", "Pump", "", "http://app.example/p/1", "", "http://app.example/p/1.png", null);

	// Waits for the SDK's answer to reach onShared and checks the feed post the SDK stand-in logged.
	private void assertPosted(String... fields) throws InterruptedException {
		for (int i = 0; i < 100 && shared.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(true), shared);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AsyncFacebookRunner");
		assertEquals(1, logs.size());
		List<String> posted = Arrays.asList(logs.get(0).msg.split(" "));
		assertEquals(Arrays.asList("POST", "me/feed"), posted.subList(0, 2));
		assertEquals(fields.length, posted.size() - 2);
		assertTrue(posted.containsAll(Arrays.asList(fields)));
	}

	@Test
	public void shareTextFacebookLogsInAndPostsText() throws Exception {
		new ShareTextFacebook(activity, "app", text, onShared).checkLogin();
		assertPosted("message=Hello", "name=Pump", "link=http://app.example/p/1", "picture=http://app.example/p/1.png");
	}

	@Test
	public void shareFacebookPostsText() throws Exception {
		new ShareFacebook(activity, "app", onShared).checkLoginBeforePost(text);
		assertPosted("message=Hello", "name=Pump", "link=http://app.example/p/1", "picture=http://app.example/p/1.png");
	}

	@Test
	public void shareFacebookPostsArticle() throws Exception {
		ShareArticle article = new ShareArticle();
		article.name = "Pump";
		article.link = "http://app.example/p/1";
		article.quote = "Quiet";
		article.picture = "";
		new ShareFacebook(activity, "app", onShared).checkLoginBeforePost(article);
		assertPosted("name=Pump", "link=http://app.example/p/1", "description=Quiet");
	}
}
