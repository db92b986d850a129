/*
 * Tests the lazy image loaders under Robolectric, using one BitmapManager of size 10 as their
 * memory cache. Each load runs on the loader's photoLoaderThread and its bitmap is shown on the
 * main looper. The tests therefore idle the looper until a view's background changes or the thread
 * reaches a given state. hold() blocks a load on the release latch, so further Display calls queue
 * up while one load is in flight; the tests then show that only each view's newest request is
 * shown.
 */
package com.sydabex.utility.lazyload;

import static java.lang.Thread.State.TIMED_WAITING;
import static java.lang.Thread.State.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.AppRun;
import com.ems.edwardsvacuum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final BitmapManager manager = BitmapManager.getInstance("test", 10);

	// Idles the main looper until the loader thread has posted a new background to the view.
	private static Bitmap shown(View view) {
		// Compared by reference, so any new drawable ends the wait. The cast assumes the loader
		// sets a BitmapDrawable.
		Drawable before = view.getBackground();
		AppRun.idleUntil(() -> view.getBackground() != before);
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	@Test
	public void byteToBitmapLoaderShowsBytesThenServesKeyFromMemory() throws Exception {
		ByteToBitmapLoader loader = new ByteToBitmapLoader(activity, 32, "bytes", 0, manager);
		View view = new View(activity);
		ByteToBitmapLoader.Data data = new ByteToBitmapLoader.Data("product-101", image("product-101"));
		loader.Display(data, activity, view);
		Bitmap bitmap = shown(view);
		assertEquals(96, bitmap.getWidth());
		View other = new View(activity);
		// Same key with null bytes: the bitmap must come at once from memory under "product-101",
		// since the check runs without idling.
		loader.Display(new ByteToBitmapLoader.Data("product-101", null), activity, other);
		assertSame(bitmap, ((BitmapDrawable) other.getBackground()).getBitmap());
	}

	private final CountDownLatch release = new CountDownLatch(1);
	private final List<Object> displayed = new ArrayList<Object>();

	// Holds a load until the test releases it; meanwhile the loader thread is TIMED_WAITING.
	private void hold() throws IOException {
		try {
			// The 20-second limit ends the hold even if nothing releases it. The timed await is
			// why a held loader thread shows as TIMED_WAITING.
			release.await(20, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// getBitmap may only throw IOException, so an interrupt is wrapped in one.
			throw new IOException(e);
		}
	}

	// Idles the main looper until the loader thread is in the state (or has died).
	private static void idleUntil(Thread loader, Thread.State state) {
		// TERMINATED also ends the wait, so a loader thread that has died cannot keep the loop
		// idling for a state it will never reach.
		AppRun.idleUntil(() -> loader.getState() == state || loader.getState() == Thread.State.TERMINATED);
	}

	private static byte[] image(String name) throws IOException {
		// The path is relative and is resolved against the working directory the tests run in.
		return Files.readAllBytes(Paths.get("stubs/backend/data/files/images/" + name + ".png"));
	}

	@Test
	public void bitmapLoaderLoadsAndShowsOnlyTheViewsNewestUrl() {
		List<String> loaded = new CopyOnWriteArrayList<String>();
		BitmapLoader loader = new BitmapLoader(activity, new LoaderOptions(32, 0) {
			@Override
			public Bitmap getBitmap(String url, File cacheDir) throws IOException {
				loaded.add(url);
				hold();
				// The width equals the URL length, so a shown width identifies the URL: "u" gives
				// 1, "uu" 2, "uuu" 3.
				return Bitmap.createBitmap(url.length(), 1, Bitmap.Config.ARGB_8888);
			}
		});
		loader.setOnDisplayBitmapListener((v, b) -> displayed.add(b.getWidth()));
		View view = new View(activity);
		loader.Display("u", activity, view);
		// Waits until the load of "u" is blocked in hold, so the next two calls arrive while it is
		// in flight.
		idleUntil(loader.photoLoaderThread, TIMED_WAITING);
		loader.Display("uu", activity, view);
		loader.Display("uuu", activity, view);
		release.countDown();
		idleUntil(loader.photoLoaderThread, WAITING);
		// Trace: "u" was already loading and finishes, but the view now wants "uuu", so width 1 is
		// not shown. "uu" was replaced before loading started and is never loaded. "uuu" loads and
		// is shown as width 3. WAITING means the thread has run out of work.
		assertEquals(Arrays.asList("u", "uuu"), loaded);
		assertEquals(Arrays.asList(3), displayed);
	}

	@Test
	public void byteToBitmapLoaderShowsEachViewsNewestData() throws Exception {
		ByteToBitmapLoader loader = new ByteToBitmapLoader(activity, 32, "bytes", 0, manager) {
			@Override
			protected Bitmap getBitmap(Data url) throws IOException {
				hold();
				return super.getBitmap(url);
			}
		};
		// Each display adds the view, then its bitmap.
		loader.setOnDisplayBitmapListener((v, b) -> displayed.addAll(Arrays.asList(v, b)));
		View reused = new View(activity), one = new View(activity), two = new View(activity);
		loader.Display(new ByteToBitmapLoader.Data("first", image("product-101")), activity, reused);
		idleUntil(loader.photoLoaderThread, TIMED_WAITING);
		loader.Display(new ByteToBitmapLoader.Data("second", image("icon")), activity, reused);
		ByteToBitmapLoader.Data shared = new ByteToBitmapLoader.Data("shared", image("about"));
		loader.Display(shared, activity, one);
		loader.Display(shared, activity, two);
		release.countDown();
		idleUntil(loader.photoLoaderThread, WAITING);
		Bitmap bitmap = manager.getBitmap("shared");
		// "first" is replaced on reused while held, so it is never shown. one and two get the same
		// bitmap object, which the manager holds under "shared". The test expects the order two,
		// one, reused, the reverse of the Display calls.
		assertEquals(Arrays.asList(two, bitmap, one, bitmap, reused, manager.getBitmap("second")), displayed);
	}

	@Test
	public void loaderOptionsHalveTheImageUntilTheRequiredSize() {
		File file = new File("stubs/backend/data/files/images/product-101.png");
		// With 24 as the first argument, the decoded width must come out as exactly 24.
		assertEquals(24, new LoaderOptions(24, 0).decodeFile(file).getWidth());
	}

	@Test
	public void buttonImageLoaderShowsDefaultThenDownloadedImage() throws Exception {
		BackendStandIn.start();
		ButtonImageLoader loader = new ButtonImageLoader(activity, 32, "buttons", R.drawable.image_not_available, manager);
		String url = "http://api.backend.example/files/images/product-102.png";
		View view = new View(activity);
		loader.DisplayImage(url, activity, view);
		// Before the download ends, the view already shows the default drawable given to the
		// constructor.
		assertEquals(R.drawable.image_not_available, shadowOf(view.getBackground()).getCreatedFromResId());
		Bitmap bitmap = shown(view);
		assertEquals(48, bitmap.getWidth());
		View other = new View(activity);
		loader.DisplayImage(url, activity, other);
		// A second view for the same URL gets the same bitmap object at once, without idling, from
		// memory.
		assertSame(bitmap, ((BitmapDrawable) other.getBackground()).getBitmap());
	}
}
