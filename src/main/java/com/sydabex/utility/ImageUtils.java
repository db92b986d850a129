/*
 * Decodes image files at a reduced sample size and resizes, centers, flips, rotates, crops or
 * saves Android bitmaps. The file-based entry points first read only the image bounds with
 * parseJpegSize. They then turn the ratio of stored size to target size into an integer sample
 * size and decode through sampleSizeOpenBitmap, which raises the sample size until a decode
 * succeeds. Each attempt in that loop writes the static lastSampleSize, so a caller must read it
 * right after the call, and concurrent loads overwrite each other's value. calculateFitImage
 * supplies the aspect-preserving size that fitImage and fitImageNoMargin scale to.
 */
package com.sydabex.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUtils {
	/**
	 * isImageFile matches these against the lower-cased name's ending, with a dot put in front of
	 * each.
	 */
	public static final String[] imageExtensions = { "jpg", "png", "jpeg", "gif" };
	
	/**
	 * 最後のsampleSizeOpenBitmapの関数呼び出しの結果のサンプルサイズを参照する
	 */
	public static int lastSampleSize = 1;

	/**
	 * ユーティリティクラス
	 */
	private ImageUtils() {
	}

	/**
	 * Scales the whole bitmap to the aspect-preserving size from calculateFitImage, so one side of
	 * the result can be shorter than requested; the base bitmap is not recycled.
	 */
	public static Bitmap fitImageNoMargin(Bitmap baseImage, int width, int height) {
		// ベースのイメージを基準イメージにあわせて変形
		Point pt = calculateFitImage(baseImage, width, height, null);
		return Bitmap.createScaledBitmap(baseImage, pt.x, pt.y, true);
	}
	
	public static Bitmap sampleSizeOpenBitmapByWidth(String path, int width, Bitmap.Config config) {
		Point size = parseJpegSize(path, null);
		// For example, a 4000-pixel-wide image with width 1000 starts at sample size 4; an image
		// narrower than the target gives 0, which is raised to 1. A width of 0 makes the division
		// throw ArithmeticException.
		int sampleSize = Math.max(size.x / width, 1);
		return sampleSizeOpenBitmap(path, sampleSize);
	}
	
	public static Bitmap fitImage(String path, int width, int height, Bitmap.Config config) {
		Point size = parseJpegSize(path, null);
		int rw = size.x / width;
		int rh = size.y / height;
		// The smaller axis ratio is used so the decoded image stays at least as large as the
		// target on both axes; for example, 3200×2000 into 800×600 gives rw 4 and rh 3, so sample
		// size 3.
		int sampleSize = Math.min(rw, rh);
		sampleSize = Math.max(sampleSize, 1);
	
		// If every decode attempt fails, the bitmap is null and the fitImage call below throws;
		// otherwise that call recycles the decoded bitmap because doRecycleBase is true.
		Bitmap bitmap = sampleSizeOpenBitmap(path, sampleSize, config);
		return fitImage(bitmap, width, height, config, true);
	}

	/**
	 * ベースとなるイメージを基準となるイメージを中央に配置するようにする。
	 * 
	 * @param baseImage
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap fitImage(Bitmap baseImage, int width, int height, Bitmap.Config config, boolean doRecycleBase) {
		if (baseImage == null) throw new RuntimeException("baseImage is null");
		// A null config falls back to RGB_565, which has no alpha channel.
		if (config == null) config = Bitmap.Config.RGB_565;
		
		// ベースのイメージを基準イメージにあわせて変形
		Point resizedP = calculateFitImage(baseImage, width, height, null);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(baseImage, resizedP.x, resizedP.y, true);
		// The base is recycled only after the scaled copy exists, because createScaledBitmap reads
		// from it.
		if (doRecycleBase) baseImage.recycle();
		
		Bitmap returnBitmap;
		returnBitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(returnBitmap);
		// The offsets center the fitted image: 400×300 into 200×200 fits to 200×150 and is drawn
		// at (0, 25), so the margins are left unpainted.
		canvas.drawBitmap(resizedBitmap, (width - resizedP.x) / 2, (height - resizedP.y) / 2, null);
		// The scaled bitmap is only an intermediate step, so it is freed once drawn.
		resizedBitmap.recycle();
		
		return returnBitmap;
	}
	
	/**
	 * 
	 * 画像が含まれる幅を計算する
	 * @param baseImage
	 * @param width
	 * @param height
	 * @param receiver
	 * @return
	 */
	public static Point calculateFitImage(Bitmap baseImage, int width, int height, Point receiver) {
		if (baseImage == null) throw new RuntimeException("baseImage is null");
		if (receiver == null) receiver = new Point();

		int dw = width, dh = height;
		// If either target dimension is 0, resizing is skipped and width and height are returned
		// as given.
		if (dw != 0 && dh != 0) {
			// resize
			double waspect = (double) dw / baseImage.getWidth();
			double haspect = (double) dh / baseImage.getHeight();

			// The smaller scale factor wins so the image fits inside the box, and the other axis
			// keeps the full box length. For 400×300 into 200×200, waspect 0.5 is not above
			// haspect 0.667, so dh becomes 150. The int cast truncates, so a side can come out one
			// pixel short.
			if (waspect > haspect) {
				dw = (int) (baseImage.getWidth() * haspect);
			} else {
				dh = (int) (baseImage.getHeight() * waspect);
			}
		}

		receiver.x = dw;
		receiver.y = dh;
		
		return receiver;
	}

	/**
	 * 
	 * 指定したサイズにあわせて、イメージを作成します。
	 * 
	 * @param baseImage
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap toTextureImage(Bitmap baseImage, int width, int height) {		
		return toTextureImage(baseImage, width, height, false);
	}
	
	public static boolean writeAsPng(Bitmap bitmap, String output) throws FileNotFoundException{
		FileOutputStream out = new FileOutputStream(output);
		// PNG is lossless, so compress ignores the quality value 1.
		boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 1, out);
		try {
			out.close();
		} catch (IOException e) {
			// A failure to close the stream reports false even if compress succeeded.
			return false;
		}
		return written;
	}

	/**
	 * 
	 * 指定したサイズにあわせて、イメージを作成します。
	 * 
	 * @param baseImage
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap toTextureImage(Bitmap baseImage, int width, int height, boolean recycle) {
		// 現在のイメージサイズを取得
		int owidth = baseImage.getWidth();
		int oheight = baseImage.getHeight();

		// 変換するスケールを計算
		float scaleWidth = ((float) width) / owidth;
		float scaleHeight = ((float) height) / oheight;

		// Matrixを生成
		Matrix matrix = new Matrix();

		// サイズ変換割合を指定
		// （widthとheightの割合を同じにすると縮尺が等しくなる）
		matrix.postScale(scaleWidth, -scaleHeight);

		// 設定したMatrixのもと、Bitmapを生成
		Bitmap resizedBitmap = Bitmap.createBitmap(baseImage, 0, 0, owidth, oheight, matrix, true);
		// The base bitmap is recycled only on request, after the new bitmap has been built from
		// it.
		if (recycle) baseImage.recycle();

		Log.i("myapp", "resized:" + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());

		return resizedBitmap;
	}

	/**
	 * 
	 * 指定したサイズにあわせて、イメージを作成します。
	 * 
	 * @param baseImage
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap toRotateTextureImage(Bitmap baseImage, int width, int height, boolean rotateRight) {
		// 現在のイメージサイズを取得
		int owidth = baseImage.getWidth();
		int oheight = baseImage.getHeight();

		// 変換するスケールを計算
		float scaleWidth = ((float) width) / owidth;
		float scaleHeight = ((float) height) / oheight;

		// Matrixを生成
		Matrix matrix = new Matrix();

		// サイズ変換割合を指定
		// （widthとheightの割合を同じにすると縮尺が等しくなる）
		matrix.postScale(scaleWidth, -scaleHeight);

		// The rotation comes after the scale and flip, so the output is height wide and width tall
		// rather than width×height. The base is never recycled here.
		if (rotateRight) {
			matrix.postRotate(90); // 右回転
		} else {
			matrix.postRotate(-90); // 左回転
		}

		// 設定したMatrixのもと、Bitmapを生成
		Bitmap resizedBitmap = Bitmap.createBitmap(baseImage, 0, 0, owidth, oheight, matrix, true);

		Log.i("myapp", "resized:" + resizedBitmap.getWidth() + "x" + resizedBitmap.getHeight());

		return resizedBitmap;
	}

	/**
	 * 
	 * start samples = startSizeとして、画像を開き、成功するまで、startSize up. <br />
	 * 結果を見るときには，lastSampleSizeを参照する。
	 * 
	 * @param path
	 * @param startSize
	 * @return
	 */
	public static Bitmap sampleSizeOpenBitmap(String path, int startSize, Bitmap.Config config) {
		BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
		// A null config leaves the choice of pixel format to the decoder.
		bitmapOption.inPreferredConfig = config;
		return sampleSizeOpenBitmap(path, startSize, bitmapOption);
	}
	
	/**
	 * 
	 * start samples = startSizeとして、画像を開き、成功するまで、startSize up.
	 * 
	 * @param path
	 * @param startSize
	 * @return
	 */
	public static Bitmap sampleSizeOpenBitmap(String path, int startSize, BitmapFactory.Options bitmapOption) {
		int inSampleSize = startSize;
		Bitmap bitmap = null;

		final int MAX_LOOP = 10;

		// There are at most ten attempts, and the sample size grows by one each time; for example,
		// a start of 2 tries 2 through 11 and returns null if all of them fail.
		for (int i = 0; i < MAX_LOOP; i++) {
			try {
				// イメージをロード
				bitmapOption.inSampleSize = inSampleSize;

				bitmap = BitmapFactory.decodeFile(path, bitmapOption);
				
				// Written on every attempt, including failed ones, so after a total failure it
				// holds the last size tried.
				lastSampleSize = inSampleSize;

				// On a null result a garbage collection is requested before the next, coarser
				// attempt.
				if (bitmap == null) {
					// loadに失敗した場合(final以外)
					// 一応、GCをしておく
					System.gc();
				}
			} catch (Error e) {
				// Catching Error covers OutOfMemoryError, which is treated like a null result and
				// retried at a larger sample size.
				Log.i("imageutils", "faild load:" + inSampleSize + " " + path);
			}

			// mCancel, set through the options' requestCancelDecode, stops further retries.
			if (bitmap != null || bitmapOption.mCancel) {
				break;
			} else {
				inSampleSize += 1; // 1あげてみる
			}
		}

		return bitmap;
	}
	
	public static Bitmap sampleSizeOpenBitmap(String path, int width, int height, Bitmap.Config config) {
		final Point size = parseJpegSize(path, null);
		int rw = size.x / width;
		int rh = size.y / height;
		// This uses the same rule as fitImage: the smaller axis ratio, at least 1. A width or
		// height of 0 makes the division throw.
		int sampleSize = Math.max(Math.min(rw, rh), 1);
		
		return sampleSizeOpenBitmap(path, sampleSize, config);
	}
	
	public static Bitmap sampleSizeOpenBitmap(String path, int startSize) {
		// The cast selects the Config overload instead of the Options one.
		return sampleSizeOpenBitmap(path, startSize, (Bitmap.Config)null);
	}



	public static boolean isImageFile(String name) {
		for (int i = 0; i < imageExtensions.length; i++) {
			// The name is lower-cased first, so "PHOTO.JPG" matches "jpg".
			if (name.toLowerCase().endsWith("." + imageExtensions[i])) return true;
		}
		return false;
	}

	public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
	    int w = rect.right - rect.left;
	    int h = rect.bottom - rect.top;
	    Bitmap ret = Bitmap.createBitmap(w, h, bitmap.getConfig());
	    Canvas canvas = new Canvas(ret);
	    // The source is shifted by -left and -top, so the rect's top-left lands at the origin of a
	    // bitmap the size of the rect; any part of the rect outside the source stays unpainted.
	    canvas.drawBitmap(bitmap, -rect.left, -rect.top, null);
	    return ret;
	}

	public static Point parseJpegSize(String path, Point receiver) {
		if (receiver == null) receiver = new Point();

		BitmapFactory.Options option = new BitmapFactory.Options();
		// Only the header is read and no pixel memory is allocated, so this works for any format
		// BitmapFactory recognizes, not only JPEG.
		option.inJustDecodeBounds = true; // JustDecode（画像を読み込んで，attributeをparseするだけ）
		
		BitmapFactory.decodeFile(path, option);
	
		// If the file can't be decoded, BitmapFactory reports -1 for both sizes, so callers'
		// sample sizes fall back to 1.
		receiver.x = option.outWidth;
		receiver.y = option.outHeight;
	
		return receiver;
	}
}
