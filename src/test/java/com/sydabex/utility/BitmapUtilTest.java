package com.sydabex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilTest {

	@Test
	public void cropToFrameGivesNewBitmapOfFrameSize() {
		Bitmap source = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		Bitmap result = BitmapUtil.cropToFrame(source, 100, 100);
		assertNotSame(source, result);
		assertEquals(100, result.getWidth());
		assertEquals(100, result.getHeight());
	}
}
