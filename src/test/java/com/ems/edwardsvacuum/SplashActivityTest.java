package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
