package com.ems.edwardsvacuum.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ems.backend.BackendStandIn;
import com.ems.template.utils.FileSerializeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

		final List<Object> rendered = new ArrayList<Object>();
		manager.displayPage(2, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				rendered.add(message.obj);
			}
		}, true);
		for (int i = 0; i < 100 && rendered.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap page = (Bitmap) rendered.get(0);
		assertSame(page, manager.getBitmapFromMemCache("2"));
		assertEquals(419, page.getWidth());
		assertEquals(595, page.getHeight());

		final List<Object> exported = new ArrayList<Object>();
		manager.setOnLoadPdfListener(new MPdfManager.OnLoadPdfListener() {
			@Override
			public void onLoaded(int action, Object data) {
				exported.add(action);
			}
		});
		manager.export(-1);
		assertEquals(MPdfManager.TYPE_EXPORT_ALL_TO_IMAGE, exported.get(0));
		File folder = new File(Environment.getExternalStorageDirectory(), "ems/" + packageName);
		for (int i = 1; i <= 4; i++) {
			assertEquals(419, BitmapFactory.decodeFile(new File(folder, i + ".png").getPath()).getWidth());
		}
	}
}
