package com.ems.edwardsvacuum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ems.backend.BackendStandIn;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * The host's part of a run, shared by the start driver and the tests: the backend stand-in up,
 * SplashActivity launched, its requests let finish, and the Activity it starts opened.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Idles the main looper until done holds, letting background requests answer. */
	public static void idleUntil(BooleanSupplier done) {
		// A wall-clock cap of 20 seconds, since the requests run on real background threads.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep gives background threads time to answer; idle only runs the main
				// looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more idle runs whatever the last answer posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SplashActivity splash() {
		// Started before SplashActivity, whose setup sends requests.
		BackendStandIn.start();
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** Opens the Activity that the given one has started, once it has started one. */
	static <T extends Activity> T follow(final Activity from, Class<T> type) {
		// peek leaves the intent in place; getNextStartedActivity consumes it, so a later follow
		// sees the next one.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The main screen, reached from the app's start. */
	static AbstractActivity main() {
		return follow(splash(), AbstractActivity.class);
	}
}
