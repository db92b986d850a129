package com.ems.edwardsvacuum.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ems.backend.BackendStandIn;
import com.ems.template.utils.FileSerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(PdfViewTestRunner.class)
@Config(application = Application.class)
public class MPdfManagerTest {

	@Test
	public void rendersPageToCacheAndExportsPagesAsPng() throws Exception {
		BackendStandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String url = "http://api.backend.example/files/pdf/101.pdf";
		String packageName = activity.getPackageName();
		FileSerializeUtil.downloadFileFromUrl(url, packageName, ".pdf");
		MPdfManager manager = new MPdfManager(activity, FileSerializeUtil.getFileLoadedFromUrl(url, packageName, ".pdf").getPath());
		assertEquals(4, manager.getPages());

		final Object[] result = new Object[2];
		manager.displayPage(2, new Handler(Looper.getMainLooper(), message -> (result[0] = message.obj) != null), true);
		for (int i = 0; i < 100 && result[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(result[0], manager.getBitmapFromMemCache("2"));
		assertEquals(595, ((Bitmap) result[0]).getHeight());

		manager.setOnLoadPdfListener((action, data) -> result[1] = action);
		manager.export(-1);
		assertEquals(MPdfManager.TYPE_EXPORT_ALL_TO_IMAGE, result[1]);
		for (int i = 1; i <= 4; i++) {
			File png = new File(Environment.getExternalStorageDirectory(), "ems/" + packageName + "/" + i + ".png");
			assertEquals(419, BitmapFactory.decodeFile(png.getPath()).getWidth());
		}
	}
}
