/*
 * Opens a PDF from a path by memory-mapping it read-only, renders pages to bitmaps on a background
 * AsyncTask, keeps those bitmaps in an LRU memory cache keyed by page number as a string, and
 * exports pages as PNG files to external storage. The constructor sets static renderer flags and
 * then loads the file. If loading fails, pdfFile stays null, so getPages returns 0, rendering
 * returns null and export throws FileNotFoundException. displayPage optionally shows the shared
 * progress dialog and starts a task. The task fills the cache before it posts its message to the
 * caller's Handler, so the receiver can read the page from the cache.
 */
package com.ems.edwardsvacuum.pdfviewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.sydabex.log.Log;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFImage;
import com.sun.pdfview.PDFPage;
import com.sun.pdfview.PDFPaint;
import com.sun.pdfview.font.PDFFont;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import net.sf.andpdf.nio.ByteBuffer;
import net.sf.andpdf.refs.HardReference;

public class MPdfManager {
	public static final int TYPE_EXPORT_PAGE_FILE = 1;
	public static final int TYPE_EXPORT_PAGE_IMAGE = 2;
	public static final int TYPE_EXPORT_ALL_TO_FILE = 3;
	public static final int TYPE_EXPORT_ALL_TO_IMAGE = 4;
	
	private Activity activity;	
	/**
	 * Last page fetched by a render task, shared by every task; it is reused when the same page
	 * number is asked for again.
	 */
	private PDFPage mPdfPage;
	private PDFFile pdfFile;
	private OnLoadPdfListener onLoadPdfListener;
	/**
	 * Parent folder of the opened PDF, set even when parsing fails; it is handed to the listener
	 * after an export, and exportPage writes nothing while it is null.
	 */
	private String storage;
	private ProgressDialog dialog;
	private LruCache<String, Bitmap> mMemoryCache;

	public int getPages() {
		return pdfFile != null ? pdfFile.getNumPages() : 0;
	}

	public interface OnLoadPdfListener {
		public void onLoaded(int action, Object data);
	}

	public void setOnLoadPdfListener(OnLoadPdfListener onLoadPdfListener) {
		this.onLoadPdfListener = onLoadPdfListener;
	}

	public MPdfManager(Activity activity, String path) {
		this.activity = activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.setCanceledOnTouchOutside(false);
		// These are static flags of the renderer library, so they affect every PDF in the process:
		// images drawn, anti-aliasing on, font substitution off, caches held by hard references.
		PDFImage.sShowImages = true; 
		PDFPaint.s_doAntiAlias = true; 
		PDFFont.sUseFontSubstitution = false;
		HardReference.sKeepCaches = true;
		
		updateFile(path);


		// Get max available VM memory, exceeding this amount will throw an
		// OutOfMemory exception. Stored in kilobytes as LruCache takes an
		// int in its constructor.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 8;

		// Sizes are in KB to match the capacity: a 1000x1400 bitmap at 4 bytes per pixel counts
		// 5468 KB, so with a 64 MB heap (8192 KB cache) only one such page fits before eviction.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than
				// number of items.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * The first bitmap stored for a key wins; a later one for the same page is ignored until
	 * clearCache removes the entry.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public void clearCache(String key) {		
		mMemoryCache.remove(key);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
	
	/**
	 * The whole file is mapped, and the mapping stays valid after the RandomAccessFile is closed.
	 * Any failure is printed and swallowed, leaving pdfFile unchanged.
	 */
	private void updateFile(String path) {
		try {
			File file = new File(path);
			storage = file.getParent();
			RandomAccessFile raf;
			raf = new RandomAccessFile(file, "r");

			FileChannel channel = raf.getChannel();
			ByteBuffer bb;
			try {
				bb = ByteBuffer.NEW(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
			} finally {
				raf.close();
			}
			pdfFile = new PDFFile(bb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap as a PNG named by page number, e.g. page 3 becomes "3.png", under the
	 * given folder on external storage, made if missing; a null bitmap writes nothing and an
	 * existing file is overwritten.
	 */
	private void createImageBitmap(Bitmap bitmap, String subDirectory, int page) throws Exception {
		if (bitmap != null) {
			Log.i("MPdfManager.createImageBitmap()", "----> " + subDirectory);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			File f = new File(Environment.getExternalStorageDirectory() + File.separator + subDirectory + File.separator + page + ".png");
			f.getParentFile().mkdirs();
			if (!f.exists()) {
				f.createNewFile();
			}
			FileOutputStream fo;
			fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		}
	}

	/**
	 * Renders one page at its natural size off the UI thread; onPostExecute runs back on the UI
	 * thread.
	 */
	class LoadPageAsyntask extends AsyncTask<Void, Integer, Bitmap> {
		private int page;
		private Handler handler;

		public LoadPageAsyntask(int page, Handler handler) {
			this.page = page;
			this.handler = handler;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			if (pdfFile == null)
				return bitmap;
			if (mPdfPage == null || mPdfPage.getPageNumber() != page) {
				mPdfPage = pdfFile.getPage(page, true);
			}
			
			try {
				float width = mPdfPage.getWidth();
				float height = mPdfPage.getHeight();				
				// Point sizes are truncated to pixels, e.g. 612.0 x 792.0 gives a 612x792 bitmap.
				bitmap = mPdfPage.getImage((int) width,(int) height, null, true, true);
				// Page 3 is stored under "3", the same key the pager adapter builds from position
				// + 1.
				addBitmapToMemoryCache("" + page, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The message carries what = -1 and the bitmap as obj, which is null if rendering
			// failed or no file is loaded.
			Message.obtain(handler, -1, result).sendToTarget();
		}
	}

	/**
	 * The dialog is shared, so whichever task finishes first dismisses it, even if others are
	 * still running.
	 */
	public void displayPage(int page, Handler handler, boolean show) {
		if(!dialog.isShowing() && show)
			dialog.show();
		new LoadPageAsyntask(page, handler).execute();
	}

	/**
	 * A page of -1 exports pages 1 to N and reports TYPE_EXPORT_ALL_TO_IMAGE; any other value
	 * exports that page alone. An exception on any page stops the loop, and the listener is not
	 * called.
	 */
	public void export(int page) throws Exception {
		if (pdfFile == null)
			throw new FileNotFoundException();
		if (page == -1) {			
			// PDF pages are numbered from 1
			for (int i = 1; i <= pdfFile.getNumPages(); i++) {
				exportPage(i);
			}
			if (onLoadPdfListener != null) {
				onLoadPdfListener.onLoaded(TYPE_EXPORT_ALL_TO_IMAGE, storage);
			}
		} else {
			exportPage(page);
			if (onLoadPdfListener != null) {
				onLoadPdfListener.onLoaded(TYPE_EXPORT_PAGE_IMAGE, storage);
			}
		}
	}

	private void exportPage(int page) throws Exception {
		// Renders a fresh page rather than using the cache, and writes it to ems/<package
		// name>/<page>.png under external storage.
		PDFPage pdfPage = pdfFile.getPage(page, true);
		Bitmap bitmap = pdfPage.getImage((int) pdfPage.getWidth(), (int) pdfPage.getHeight(), null, false,true);
		if (storage != null) {
			createImageBitmap(bitmap, "ems/" + activity.getBaseContext().getPackageName(), pdfPage.getPageNumber());
		}
	}
}
