package com.sydabex.utility.lazyload;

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

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final BitmapManager manager = BitmapManager.getInstance("test", 10);

	// Idles the main looper until the loader thread has posted a new background to the view.
	private static Bitmap shown(View view) {
		Drawable before = view.getBackground();
		AppRun.idleUntil(() -> view.getBackground() != before);
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	@Test
	public void byteToBitmapLoaderShowsBytesThenServesKeyFromMemory() throws Exception {
		ByteToBitmapLoader loader = new ByteToBitmapLoader(activity, 32, "bytes", 0, manager);
		View view = new View(activity);
		ByteToBitmapLoader.Data data = new ByteToBitmapLoader.Data("product-101",
				Files.readAllBytes(Paths.get("stubs/backend/data/files/images/product-101.png")));
		loader.Display(data, activity, view);
		Bitmap bitmap = shown(view);
		assertEquals(96, bitmap.getWidth());
		View other = new View(activity);
		loader.Display(new ByteToBitmapLoader.Data("product-101", null), activity, other);
		assertSame(bitmap, ((BitmapDrawable) other.getBackground()).getBitmap());
	}

	@Test
	public void buttonImageLoaderShowsDefaultThenDownloadedImage() throws Exception {
		BackendStandIn.start();
		ButtonImageLoader loader = new ButtonImageLoader(activity, 32, "buttons", R.drawable.image_not_available, manager);
		String url = "http://api.backend.example/files/images/product-102.png";
		View view = new View(activity);
		loader.DisplayImage(url, activity, view);
		assertEquals(R.drawable.image_not_available, shadowOf(view.getBackground()).getCreatedFromResId());
		Bitmap bitmap = shown(view);
		assertEquals(48, bitmap.getWidth());
		View other = new View(activity);
		loader.DisplayImage(url, activity, other);
		assertSame(bitmap, ((BitmapDrawable) other.getBackground()).getBitmap());
	}
}
