package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.dialog.RetryDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensItsLayoutAndStartsItsSixRequests() {
		final List<Runnable> requests = new ArrayList<Runnable>();
		// The requests are kept, not run: none goes out.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				requests.add(command);
			}
		});
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup splash = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.app_name), ((TextView) splash.getChildAt(1)).getText().toString());
		assertEquals(6, requests.size());
	}

	@Test
	public void downloadReachesTheMainScreenWithTheDataInApp() {
		AppRun.main();
		assertEquals(7, App.homeProducts.size());
		assertEquals(3, App.subProducts.size());
		assertEquals("About Us", App.advices.title.data);
		assertNotNull(App.configData);
		assertNotNull(App.location);
		assertNotNull(App.bookingExtra);
	}

	private Dialog retryDialogOfAFailedDownload() {
		BackendStandIn.stop();
		Robolectric.buildActivity(SplashActivity.class).setup();
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RetryDownloadDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void retryDialogCancelOpensTheMainScreen() {
		Dialog retry = retryDialogOfAFailedDownload();
		assertEquals("The server is unreachable. Please check your internet connection.",
				((TextView) retry.findViewById(R.id.text_error_message)).getText().toString());
		retry.findViewById(R.id.btnCancel).performClick();
		assertEquals(AbstractActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void retryDialogRetryDownloadsAgain() {
		Dialog retry = retryDialogOfAFailedDownload();
		BackendStandIn.start();
		retry.findViewById(R.id.btnContinue).performClick();
		AppRun.idleUntil(() -> App.homeProducts != null && App.homeProducts.size() == 7
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}
}
