/*
 * Holds per-request loading flags and a target size, and decodes cached files into bitmaps scaled
 * down toward that size. getBitmap names the cache file after the URL's hash and, when file
 * loading is on, tries that file first. On a null result it downloads the URL into the same file
 * and decodes again. decodeFile reads the file twice: first for its bounds only, then with a
 * power-of-two sample size taken from those bounds.
 */
package com.sydabex.utility.lazyload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sydabex.utility.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LoaderOptions {

	private boolean loadFromMemory;
	private boolean loadFromFile;
	private boolean isRequireOriginalSize;
	private int requireSize;
	private int defaultImage;
	private boolean willBeCacheOnMemory;

	/**
	 * Defaults allow memory and file loading and memory caching, and scale toward requireSize
	 * instead of keeping the original size.
	 */
	public LoaderOptions(int requireSize, int defaultImage) {
		this.setLoadFromFile(true);
		this.setLoadFromMemory(true);
		this.setRequireSize(requireSize);
		this.setDefaultImage(defaultImage);
		this.setRequireOriginalSize(false);
		this.setWillBeCacheOnMemory(true);
	}

	public boolean isLoadFromMemory() {
		return loadFromMemory;
	}

	public void setLoadFromMemory(boolean loadFromMemory) {
		this.loadFromMemory = loadFromMemory;
	}

	public boolean isLoadFromFile() {
		return loadFromFile;
	}

	public void setLoadFromFile(boolean loadFromFile) {
		this.loadFromFile = loadFromFile;
	}

	public boolean isRequireOriginalSize() {
		return isRequireOriginalSize;
	}

	public void setRequireOriginalSize(boolean isRequireOriginalSize) {
		this.isRequireOriginalSize = isRequireOriginalSize;
	}

	public int getRequireSize() {
		return requireSize;
	}

	public void setRequireSize(int requireSize) {
		this.requireSize = requireSize;
	}

	public int getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	/**
	 * Returns null when the file cannot be opened or read, because the IOException is swallowed,
	 * so a missing cache file yields null and not an error.
	 */
	public Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only outWidth and outHeight are filled here; no pixel memory is allocated.
			o.inJustDecodeBounds = true;
			InputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			System.gc();
			// Find the scale value for the required size.
			final int REQUIRED_SIZE = getRequireSize();
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// With original size required, scale stays 1 and the full-resolution image is decoded.
			if (!isRequireOriginalSize())
				while (true) {
					// Halves until either side would fall below the required size. Scale doubles
					// per halving, e.g. 800x600 with size 100 gives scale 4.
					if (width_tmp / 2 < REQUIRED_SIZE
							|| height_tmp / 2 < REQUIRED_SIZE)
						break;
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inTempStorage = new byte[16 * 1024];
			// The decoder keeps every scale-th pixel per side, so scale 4 turns 800x600 into
			// 200x150.
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(in, null,
					o2);
			in.close();
			System.gc();
		} catch (IOException e) {
		}
		return bitmap;
	}

	public boolean isWillBeCacheOnMemory() {
		return willBeCacheOnMemory;
	}

	public void setWillBeCacheOnMemory(boolean willBeCacheOnMemory) {
		this.willBeCacheOnMemory = willBeCacheOnMemory;
	}

	public Bitmap getBitmap(String url, File cacheDir)
			throws MalformedURLException, IOException {
		// The name depends only on the URL's hash, so the same URL always maps to the same cache
		// file.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		Bitmap result = null;

		if (this.isLoadFromFile())
			result = decodeFile(f);
		// Also reached when file loading is off, so the download overwrites any existing cache
		// file.
		if (result == null) {
			// Both streams are closed even if the copy throws, and the IOException then reaches
			// the caller.
			try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(f)) {
				IOUtil.copyStream(is, os);
			}
			result = decodeFile(f);
		}
		return result;
	}
}
