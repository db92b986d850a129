/*
 * Runs as a JUnit test under Robolectric with native graphics, so the drawn screen holds real
 * pixels. With no start.activity property, it starts the splash screen through AppRun and follows
 * it to the main AbstractActivity. It then prints the tab titles, each product title in the
 * gallery adapter and the title of App.advices. Otherwise it calls BackendStandIn.start() itself,
 * builds the named Activity and calls AppRun.idleUntil with a condition that is already true. Both
 * branches end by drawing the shown activity's decor view into a bitmap and saving it as a PNG.
 */
package com.ems.edwardsvacuum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start driver (README): runs the app from SplashActivity on the backend stand-in, prints what
 * the main screen shows and writes target/start.png. -Dstart.activity=CLASS starts another
 * Activity of the manifest instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class Start {

	@Test
	public void start() throws Exception {
		// The empty default means an unset property and an empty value both take the splash
		// branch.
		String other = System.getProperty("start.activity", "");
		Activity shown;
		if (other.isEmpty()) {
			SplashActivity splash = AppRun.splash();
			System.out.println("Splash shown: " + splash.getTitle() + ", downloading the catalogue");
			// The main screen is reached only through AppRun.follow from the splash, and its tab
			// view and gallery are read afterwards.
			AbstractActivity main = AppRun.follow(splash, AbstractActivity.class);
			System.out.println("Main screen pages:");
			for (int i = 0; i < main.getTabView().getChildCount(); i++) {
				System.out.println("  " + ((TextView) main.getTabView().getChildAt(i)).getText());
			}
			Adapter gallery = ((android.widget.AdapterView<?>) main.findViewById(R.id.gallery)).getAdapter();
			System.out.println("Dashboard products:");
			for (int i = 0; i < gallery.getCount(); i++) {
				System.out.println("  " + ((Product) gallery.getItem(i)).title.data);
			}
			System.out.println("About us: " + App.advices.title.data);
			shown = main;
		} else {
			BackendStandIn.start();
			// Class.forName and asSubclass throw when the name is unknown or not an Activity;
			// setup() drives the activity through create, start and resume before it is drawn.
			shown = Robolectric.buildActivity(Class.forName(other).asSubclass(Activity.class)).setup().get();
			AppRun.idleUntil(() -> true);
			System.out.println("Started " + other);
		}
		View root = shown.getWindow().getDecorView();
		// The decor view takes its size from the w400dp-h700dp qualifiers; createBitmap throws
		// IllegalArgumentException if either side is zero.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
