package com.sydabex.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

	/**
	 * Scales the bitmap so that it covers width x height, keeping its aspect ratio, and crops the
	 * centre. The result is always a new bitmap of exactly width x height.
	 */
	public static Bitmap cropToFrame(Bitmap bitmap, int width, int height) {
		// Example: 200x100 into 100x100 gives scale max(0.5, 1) = 1 and a shift of (100 - 200) / 2
		// = -50, which keeps the middle 100 columns.
		float scale = Math.max((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2,
				(height - bitmap.getHeight() * scale) / 2);
		// createBitmap throws IllegalArgumentException when width or height is 0. The source
		// bitmap is not recycled.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
