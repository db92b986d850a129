/*
 * Checks push handling: registering the device with the backend, and showing a pushed message in a
 * dialog. The GCM receiver only starts GCMIntentService, which Robolectric records but does not
 * run. runStartedService therefore takes the recorded intent and runs the service once. The second
 * test sends the app's ON_MESSAGE broadcast directly. It checks which extras show the dialog and
 * that later messages reuse that same dialog.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** Runs the service that the GCM receiver started, as the system would. */
	private static void runStartedService(AbstractActivity main) {
		// Pops the next recorded service start, so each call consumes one start request.
		Intent started = shadowOf(main.getApplication()).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.txtText)).getText().toString();
	}

	@Test
	public void registersTheDeviceAndShowsAMessage() {
		BackendStandIn.clear();
		final AbstractActivity main = AppRun.main();
		runStartedService(main);
		// Registration reaches the backend asynchronously, so the test waits until a registration
		// has been recorded.
		AppRun.idleUntil(() -> !BackendStandIn.pushRegistrations().isEmpty());
		Map<String, String> device = BackendStandIn.pushRegistrations().get(0);
		assertEquals(GCMRegistrar.getRegistrationId(main), device.get("device_token"));
		assertEquals("android", device.get("device_type"));
		assertEquals("75", device.get("app_id"));
		// The registered token is also kept in App.device, which later product views send with
		// their view records.
		assertEquals(device.get("device_token"), App.device.getDeviceToken());

		// A GCM RECEIVE broadcast addressed to this package and category, carrying a body extra.
		main.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(main.getPackageName())
				.addCategory(main.getPackageName()).putExtra("body", "New pumps"));
		AppRun.idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
		runStartedService(main);
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("New pumps", text(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void onlyAMessageWithABodyShowsTheDialogWithItsOwnText() {
		AbstractActivity main = AppRun.main();
		Intent message = new Intent("com.ems.edwardsvacuum.ON_MESSAGE");
		// The same Intent is reused, so each putExtra adds to the earlier extras. The title stays
		// and only the body changes.
		main.sendBroadcast(message.putExtra("title", "no body"));
		AppRun.idleUntil(() -> true);
		assertNull(ShadowDialog.getLatestDialog());
		main.sendBroadcast(message.putExtra("body", "First"));
		AppRun.idleUntil(() -> true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnClose).performClick();
		assertFalse(dialog.isShowing());
		main.sendBroadcast(message.putExtra("body", "Second"));
		AppRun.idleUntil(() -> true);
		// After Close, the next message shows the same dialog again with the new text.
		assertTrue(dialog.isShowing());
		assertEquals("Second", text(dialog));
		main.sendBroadcast(message.putExtra("body", "Third"));
		AppRun.idleUntil(() -> true);
		// A message that arrives while the dialog is open replaces its text in place.
		assertEquals("Third", text(dialog));
	}
}
