package com.ems.edwardsvacuum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void explore() {
		BackendStandIn.clear();
		AbstractActivity main = AppRun.main();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("started " + started);
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		AppRun.idleUntil(() -> !BackendStandIn.pushRegistrations().isEmpty());
		System.out.println("regs " + BackendStandIn.pushRegistrations() + " device " + App.device.getDeviceToken());
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		message.putExtra("body", "Hello");
		message.setClassName(main, "com.ems.edwardsvacuum.GCMIntentService");
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 2);
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("dialog " + d.isShowing() + " " + ((TextView) d.findViewById(R.id.txtText)).getText());
	}
}
