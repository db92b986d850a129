package com.ems.edwardsvacuum.pdfviewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.artifex.mupdfdemo.MuPDFCore;

/**
 * Pager adapter with one zoomable page view per PDF page, each showing that page's bitmap from
 * MuPDFCore; a pinch on a page is reported to the ZoomViewListener.
 */
public class NewPdfAdapter extends PagerAdapter {

	/**
	 * A page zooms up to four times its fitted size.
	 */
	private static final float MAX_ZOOM = 4f;

	private Activity activity;
	private MuPDFCore core;
	private ZoomViewListener zoomViewListener;

	public NewPdfAdapter(Activity activity, MuPDFCore core, ZoomViewListener zoomViewListener) {
		this.activity = activity;
		this.core = core;
		this.zoomViewListener = zoomViewListener;
	}

	public void setMuPDFCore(MuPDFCore core) {
		this.core = core;
	}

	@Override
	public int getCount() {
		// The count follows whichever core was set last.
		return core.countPages();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final TouchImageView page = new TouchImageView(activity);
		page.setMaxZoom(MAX_ZOOM);
		final ScaleGestureDetector detector = new ScaleGestureDetector(activity,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScaleBegin(ScaleGestureDetector d) {
						zoomViewListener.onZoomStarted(page.getCurrentZoom());
						return true;
					}

					@Override
					public void onScaleEnd(ScaleGestureDetector d) {
						float scale = page.getCurrentZoom();
						// The second argument is true when the page is back at its fitted size,
						// since zoom never goes below 1.
						zoomViewListener.onZoom(scale, scale <= 1);
					}
				});
		// The page view zooms itself; this listener only watches the same gesture.
		page.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning false lets the page's own onTouchEvent still handle the event.
				return false;
			}
		});
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The core is captured now, so this page keeps drawing from the same document even if
		// setMuPDFCore runs first.
		final MuPDFCore pageCore = core;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// The page is drawn as wide as the screen, keeping its proportions.
				PointF size = pageCore.getPageSize(position);
				int width = activity.getResources().getDisplayMetrics().widthPixels;
				// For example, a 600x800 page on a screen 1080 pixels wide is drawn at 1080x1440.
				int height = (int) (width * size.y / size.x);
				return pageCore.drawPage(position, width, height);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// onPostExecute runs on the UI thread, so the view can be updated here.
				page.setImageBitmap(bitmap);
			}
		}.execute();
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// A new core after setMuPDFCore redraws every page.
		return POSITION_NONE;
	}
}
