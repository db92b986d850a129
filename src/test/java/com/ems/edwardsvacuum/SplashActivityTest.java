/*
 * Covers the splash download. A successful run fills App with six kinds of data and opens the main
 * screen with five tabs. A failed run shows RetryDownloadDialog, where Cancel still opens the main
 * screen and Retry downloads again. The last test feeds parsed answers straight into
 * splash.onSuccess. It checks that late answers from the failed round do not count, that an empty
 * answer brings back the retry dialog, and that the main screen opens once.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.dialog.RetryDownloadDialog;
import com.ems.edwardsvacuum.model.About;
import com.ems.edwardsvacuum.model.BookingExtra;
import com.ems.edwardsvacuum.model.Config;
import com.ems.edwardsvacuum.model.Location;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.edwardsvacuum.jsonparser.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void downloadReachesTheMainScreenWithTheDataInApp() {
		AbstractActivity main = AppRun.main();
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < main.getTabView().getChildCount(); i++) {
			tabs.add(((TextView) main.getTabView().getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("DASHBOARD", "ABOUT US", "PRODUCTS", "BOOKMARKS", "CONTACT US"), tabs);
		// Seven home products and three groups are the backend's data.
		assertEquals(7, App.homeProducts.size());
		assertEquals(3, App.subProducts.size());
		assertEquals("About Us", App.advices.title.data);
		assertNotNull(App.configData);
		assertNotNull(App.location);
		assertNotNull(App.bookingExtra);
	}

	/**
	 * Set by retryDialogOfAFailedDownload; answer delivers responses to this activity.
	 */
	private SplashActivity splash;

	private Dialog retryDialogOfAFailedDownload() {
		// With the backend stopped, the download fails and the splash shows the retry dialog.
		BackendStandIn.stop();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RetryDownloadDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void retryDialogCancelOpensTheMainScreen() {
		Dialog retry = retryDialogOfAFailedDownload();
		assertEquals("The server is unreachable. Please check your internet connection.",
				((TextView) retry.findViewById(R.id.text_error_message)).getText().toString());
		retry.findViewById(R.id.btnCancel).performClick();
		// Cancel opens AbstractActivity despite the failed download.
		assertEquals(AbstractActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void retryDialogRetryDownloadsAgain() {
		Dialog retry = retryDialogOfAFailedDownload();
		// The backend is restarted before Retry so the second round succeeds. The wait ends once
		// seven products are loaded and an activity start is recorded.
		BackendStandIn.start();
		retry.findViewById(R.id.btnContinue).performClick();
		AppRun.idleUntil(() -> App.homeProducts != null && App.homeProducts.size() == 7
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** An answer to one of the six requests, as the request parses its body. */
	private void answer(Class<?> kind, String body) throws Exception {
		// Parses the body with the given manager class and hands the result to the splash as a
		// finished request.
		splash.onSuccess(new Parser(kind).parse(body));
	}

	@Test
	public void afterRetryOnlyAllSixKindsOfDataOpenTheMainScreenAndAnEmptyAnswerOffersRetry() throws Exception {
		Dialog retry = retryDialogOfAFailedDownload();
		// Retry starts a new round. The answers below are delivered by hand.
		retry.findViewById(R.id.btnContinue).performClick();
		// Five first-round answers arriving late, then the second round's first answer.
		for (Class<?> kind : new Class<?>[] {Location.LocationManager.class, SubProducts.SubProductsManager.class,
				Product.ProductsManager.class, About.AboutManager.class, BookingExtra.BookExtraManager.class, Location.LocationManager.class}) {
			// Six answers arrive, but Config is missing from them and only one Location belongs to
			// the new round, so no main screen opens.
			answer(kind, "{}");
		}
		assertNull(shadowOf(splash).getNextStartedActivity());
		// An empty Config body shows the retry dialog instead of completing the round.
		answer(Config.ConfigManager.class, "");
		assertTrue(retry.isShowing());
		// A proper Config and another Location then open the main screen.
		answer(Config.ConfigManager.class, "{}");
		answer(Location.LocationManager.class, "{}");
		assertEquals(AbstractActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Only one start is recorded, so the main screen is not opened twice.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
