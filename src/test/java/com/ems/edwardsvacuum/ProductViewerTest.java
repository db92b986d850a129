package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.model.DevicePush;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.pdfviewer.VerticalViewPager;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;
import com.ems.template.utils.FileSerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProductViewerTest {

	/** Lets the posted updates run (the clock stands still while idling) and the download answer. */
	static void settle() {
		// Advances the paused main looper by 200 ms so that delayed posts run. Then it waits for
		// any showing progress dialog to close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		AppRun.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
	}

	/** Taps the dashboard gallery's product at the position; the PRODUCTS page opens it. */
	static ProductsHomeLayout open(AbstractActivity main, int position) {
		// The gallery is on the dashboard page, so that page is selected first and its posted work
		// runs before the click.
		main.getViewPager().setCurrentItem(0);
		AppRun.idleUntil(() -> true);
		((AdapterView<?>) main.findViewById(R.id.gallery)).performItemClick(null, position, position);
		settle();
		// Page 2 is the PRODUCTS page; its current view shows the opened product.
		return (ProductsHomeLayout) main.getPages().get(2).getCurrentView();
	}

	@Test
	public void showsThePdfPagesWithSeekbarAndIndicatorAndRegistersTheView() throws Exception {
		AbstractActivity main = AppRun.main();
		// With no push device and an empty request log, the first opens register no view, so the
		// log holds only the download.
		App.device = null;
		BackendStandIn.clear();
		// Controller C1 has no data sheet: the alert shows and the gallery still takes touches.
		open(main, 2);
		assertEquals(main.getString(R.string.no_pdf_sidebar), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.gallery);
		View item = gallery.getChildAt(0);
		// Down then cancel: the pressed state proves the touch reached the gallery behind the
		// alert, and the cancel keeps it from becoming a click.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
		assertTrue(item.isPressed());
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, item.getLeft() + 5, item.getTop() + 5, 0));
		ProductsHomeLayout layout = open(main, 0);
		assertEquals(2, main.getViewPager().getCurrentItem());
		assertEquals("Clamp Set K25", ((TextView) layout.findViewById(R.id.product_name)).getText().toString());
		VerticalViewPager pager = (VerticalViewPager) layout.findViewById(R.id.vp);
		SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar);
		TextView pageNum = (TextView) layout.findViewById(R.id.textview_pagenum);
		// 302.pdf has three pages, drawn from the file; without a push token no view is registered.
		assertEquals(3, pager.getAdapter().getCount());
		// The seekbar's maximum is the page count minus one: three pages give 2.
		assertEquals(2, seekBar.getMax());
		assertEquals(Arrays.asList("GET api.backend.example/files/pdf/302.pdf"), BackendStandIn.requests());
		// A touch on the footer below the short seekbar leaves the tabs swipeable once it ends.
		View footer = layout.findViewById(R.id.product_footer_view);
		int[] at = new int[2];
		footer.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Coordinates are in the window: the footer's left edge + 5 and its bottom edge − 5
			// put the point inside the footer.
			main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + footer.getHeight() - 5, 0));
		}
		assertTrue(main.getViewPager().isEnabled());

		pager.setCurrentItem(2);
		AppRun.idleUntil(() -> true);
		assertEquals(2, seekBar.getProgress());
		// The indicator is 1-based, so pager item 2 shows "3".
		assertEquals("3", pageNum.getText().toString());
		assertEquals(View.VISIBLE, layout.findViewById(R.id.layout_pagenum).getVisibility());

		// A drag on the seekbar to the second page moves the pager when it ends.
		float y = seekBar.getHeight() * 1.5f / 3;
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
		AppRun.idleUntil(() -> true);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2", pageNum.getText().toString());
		// Each page is drawn on a worker thread and shown when done.
		ImageView shown = (ImageView) pager.getChildAt(0);
		AppRun.idleUntil(() -> shown.getDrawable() != null);
		Bitmap page = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		int dark = 0;
		for (int x = 0; x < page.getWidth(); x++) {
			// Samples the row one eighth of the way down. A pixel with red below 128 counts as
			// dark, so a blank bitmap gives 0.
			dark += Color.red(page.getPixel(x, page.getHeight() / 8)) < 128 ? 1 : 0;
		}
		assertTrue(dark > 0);

		// Pirani Gauge P1's sheet has one page, which replaces the three.
		open(main, 4);
		assertEquals("Pirani Gauge P1", ((TextView) layout.findViewById(R.id.product_name)).getText().toString());
		// One page: the adapter count is 1 and the seekbar maximum drops to 0.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, seekBar.getMax());
		// Its cached copy cut short: the no-file message shows instead of the pages.
		File cached = FileSerializeUtil.getFileLoadedFromUrl(((Product) gallery.getItemAtPosition(4)).ext_pdf, main.getPackageName(), ".pdf");
		// Arrays.copyOf keeps only the first 100 bytes, so the cached file still exists but is
		// incomplete.
		Files.write(cached.toPath(), Arrays.copyOf(Files.readAllBytes(cached.toPath()), 100));
		open(main, 4);
		assertEquals(main.getString(R.string.no_file_pdf_load), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, layout.findViewById(R.id.layout_message).getVisibility());

		// Opened again with a push token (as GCM registration leaves it): the cached file is used
		// and the view is registered.
		App.device = new DevicePush("device-token-75", "15", "robolectric");
		BackendStandIn.clear();
		open(main, 0);
		// The view is posted asynchronously, so the test waits for it. The POST is the only
		// request, so the PDF was not downloaded again.
		AppRun.idleUntil(() -> !BackendStandIn.pushViews().isEmpty());
		assertEquals(Arrays.asList("POST app.example/api/75/push-relevant/view"), BackendStandIn.requests());
		Map<String, String> view = BackendStandIn.pushViews().get(0);
		// The ref_id matches the number in the data sheet's name, 302.pdf.
		assertEquals("302", view.get("ref_id"));
		assertEquals("device-token-75", view.get("device_token"));
		assertEquals("75", view.get("app_id"));
	}

	@Test
	public void failedDownloadShowsTheNoFileAlert() {
		AbstractActivity main = AppRun.main();
		// With the backend stopped, the download fails. The finally block restarts it so that a
		// failing open cannot leave it down for later tests.
		BackendStandIn.stop();
		ProductsHomeLayout layout;
		try {
			// open() returns only after the progress dialog has closed, which happens once the
			// download has failed.
			layout = open(main, 1);
		} finally {
			BackendStandIn.start();
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(main.getString(R.string.no_file_pdf_load), shadowOf(alert).getMessage().toString());
		assertEquals(View.VISIBLE, layout.findViewById(R.id.layout_message).getVisibility());
	}
}
