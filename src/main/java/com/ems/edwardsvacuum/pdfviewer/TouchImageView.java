/*
 * Shows its image fitted to the view until a pinch begins. The pinch then moves the image into a
 * matrix, whose scale is kept from 1 up to maxScale. After each pinch or drag the matrix is
 * shifted so the image keeps covering the view, or stays centred on an axis where it is smaller
 * than the view. The scale detector sees every touch before the drag logic does, and the drag step
 * skips its move while a pinch is in progress.
 */
package com.ems.edwardsvacuum.pdfviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that a pinch zooms, from its fitted size up to the maximum zoom, and a drag pans
 * while zoomed.
 */
public class TouchImageView extends ImageView {

	/**
	 * Told at the end of each pinch whether the image is left zoomed beyond its fitted size.
	 */
	public interface OnZoomListener {
		void onZoom(boolean zoomed);
	}

	private Matrix matrix = new Matrix();
	/**
	 * Zoom relative to the fitted image; 1 is the fitted size, and this is the value
	 * getCurrentZoom returns.
	 */
	private float saveScale = 1f;
	private float maxScale = 3f;
	private PointF last = new PointF();
	private boolean dragging = false;
	private ScaleGestureDetector scaleDetector;
	private OnZoomListener onZoomListener;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setMaxZoom(float maxZoom) {
		this.maxScale = maxZoom;
	}

	public float getCurrentZoom() {
		return saveScale;
	}

	public void setOnZoomListener(OnZoomListener onZoomListener) {
		this.onZoomListener = onZoomListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			// A drag pans only when the image is zoomed; at scale 1 moves just update the last
			// point.
			dragging = saveScale > 1f;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pinch also moves fingers, so panning waits until it has ended to avoid a second
			// shift on top of the scaling.
			if (dragging && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				fixTranslation();
				setImageMatrix(matrix);
			}
			// The last point follows every move, so a pan after a pinch starts from where the
			// finger is now and does not jump.
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// Consuming every event keeps the down, moves and up of a gesture coming to this view.
		return true;
	}

	/**
	 * Keeps the zoomed image over the whole view: no edge of it comes inside the view's bounds.
	 */
	private void fixTranslation() {
		float[] values = new float[9];
		matrix.getValues(values);
		float contentWidth = getContentWidth() * values[Matrix.MSCALE_X];
		float contentHeight = getContentHeight() * values[Matrix.MSCALE_Y];
		float dx = fix(values[Matrix.MTRANS_X], getWidth(), contentWidth);
		float dy = fix(values[Matrix.MTRANS_Y], getHeight(), contentHeight);
		matrix.postTranslate(dx, dy);
	}

	private float fix(float trans, float viewSize, float contentSize) {
		// With a view of 1000 and content of 1500 the shift must stay from -500 to 0, so a shift
		// of -600 is corrected by 100. With content of 600 both bounds are 200, which centres it.
		float min = contentSize > viewSize ? viewSize - contentSize : (viewSize - contentSize) / 2;
		float max = contentSize > viewSize ? 0 : min;
		if (trans < min) {
			return min - trans;
		}
		if (trans > max) {
			return max - trans;
		}
		return 0;
	}

	private float getContentWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	private float getContentHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// The fitted image becomes the matrix's starting point at scale 1.
			if (getScaleType() != ScaleType.MATRIX) {
				// Copying the image matrix keeps the fitted size and position on screen when the
				// scale type changes.
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
			}
			// Stops the parent from taking the pinch as its own scroll gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			// The total zoom is clamped, and the step is then recomputed from it. From 3.5 at a
			// max of 4, a factor of 1.5 becomes 4 / 3.5, about 1.14.
			float scale = Math.max(1f, Math.min(saveScale * factor, maxScale));
			factor = scale / saveScale;
			saveScale = scale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			fixTranslation();
			setImageMatrix(matrix);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (onZoomListener != null) {
				onZoomListener.onZoom(saveScale > 1f);
			}
		}
	}
}
