/*
 * Checks MPdfManager against a three-page PDF that FileSerializeUtil downloads from the backend
 * started by BackendStandIn. The first test renders one page on a worker thread into the memory
 * cache, then exports every page as a PNG. The second test feeds pages through MyPagerAdapter into
 * a DirectionalViewPager. Both tests build the manager through the same helper, which moves the
 * download into the activity's files folder. PdfViewTestRunner is needed so that the
 * com.sun.pdfview classes load inside Robolectric's sandbox.
 */
package com.ems.edwardsvacuum.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.DirectionalViewPager;
import android.widget.SeekBar;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.AppRun;
import com.ems.edwardsvacuum.R;
import com.ems.template.utils.FileSerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(PdfViewTestRunner.class)
@Config(application = Application.class)
public class MPdfManagerTest {

	private MPdfManager managerOfADownloadedPdf(Activity activity) throws Exception {
		BackendStandIn.start();
		String url = "http://api.backend.example/files/pdf/101.pdf";
		FileSerializeUtil.downloadFileFromUrl(url, activity.getPackageName(), ".pdf");
		File pdf = FileSerializeUtil.getFileLoadedFromUrl(url, activity.getPackageName(), ".pdf");
		// Kept in the app's own folder, so the export folder on external storage is not made yet.
		File kept = new File(activity.getFilesDir(), pdf.getName());
		// renameTo and delete return false instead of throwing, so the assert is what stops the
		// test if the move failed. delete also returns false if the emptied download folder still
		// holds any file.
		assertTrue(pdf.renameTo(kept) && pdf.getParentFile().delete());
		return new MPdfManager(activity, kept.getPath());
	}

	@Test
	public void rendersPageToCacheAndExportsPagesAsPng() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String packageName = activity.getPackageName();
		MPdfManager manager = managerOfADownloadedPdf(activity);
		assertEquals(3, manager.getPages());

		final Object[] result = new Object[2];
		// The callback keeps message.obj and reports the message handled only when obj is
		// non-null. The cache key is the page number as a string, "2" here.
		manager.displayPage(2, new Handler(Looper.getMainLooper(), message -> (result[0] = message.obj) != null), true);
		// The bitmap arrives later through the Handler, so the main looper is idled until
		// result[0] has been filled.
		AppRun.idleUntil(() -> result[0] != null);
		assertSame(result[0], manager.getBitmapFromMemCache("2"));
		Bitmap page = (Bitmap) result[0];
		// The rendered page is expected to be 595 pixels high; the export below expects PNGs 419
		// pixels wide.
		assertEquals(595, page.getHeight());
		// The page is drawn from the file: its title line is dark on the white page.
		int dark = 0;
		// Samples row height/8 across the full width. A red channel below 128 counts as dark, and
		// one dark pixel is enough to pass.
		for (int x = 0; x < page.getWidth(); x++) {
			dark += Color.red(page.getPixel(x, page.getHeight() / 8)) < 128 ? 1 : 0;
		}
		assertTrue(dark > 0);

		manager.setOnLoadPdfListener((action, data) -> result[1] = action);
		// An argument of -1 is expected to export all pages. The listener must already have been
		// called when export returns, since result[1] is checked without idling. The files are
		// expected as 1.png to 3.png under ems/<package> on external storage.
		manager.export(-1);
		assertEquals(MPdfManager.TYPE_EXPORT_ALL_TO_IMAGE, result[1]);
		for (int i = 1; i <= 3; i++) {
			File png = new File(Environment.getExternalStorageDirectory(), "ems/" + packageName + "/" + i + ".png");
			assertEquals(419, BitmapFactory.decodeFile(png.getPath()).getWidth());
		}
	}

	@Test
	public void pagerAdapterShowsEachPageRendered() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MPdfManager manager = managerOfADownloadedPdf(activity);
		DirectionalViewPager pager = new DirectionalViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new MyPagerAdapter(activity, new SeekBar(activity), manager));
		// Idling lets the pager create and add the view for page 0 before its first child is read.
		shadowOf(Looper.getMainLooper()).idle();
		TouchImageView page = (TouchImageView) pager.getChildAt(0).findViewById(R.id.snoop);
		// The page is cached on the worker thread before the main thread shows it.
		AppRun.idleUntil(() -> manager.getBitmapFromMemCache("1") != null
				&& ((BitmapDrawable) page.getDrawable()).getBitmap() == manager.getBitmapFromMemCache("1"));
		// The adapter count is expected to equal the PDF's three pages.
		assertEquals(3, pager.getAdapter().getCount());
	}
}
