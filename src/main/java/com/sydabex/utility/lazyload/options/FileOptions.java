/*
 * Options that ignore the URL and cache directory and decode from a local path set through
 * setFile, using the inherited size-based decoding.
 */
package com.sydabex.utility.lazyload.options;

import android.graphics.Bitmap;

import com.sydabex.utility.lazyload.LoaderOptions;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class FileOptions extends LoaderOptions {

	public FileOptions(int requireSize, int defaultImage) {
		super(requireSize, defaultImage);
	}

	@Override
	public Bitmap getBitmap(String url, File cacheDir)
			throws MalformedURLException, IOException {
		// setFile must be called first, since a null path makes the File constructor throw.
		File file = new File(getFile());
		return decodeFile(file);
	}

	private String file;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}
