/*
 * Turns the platform SeekBar on its side by giving its size, measure and drawing methods their
 * width and height swapped. Touch handling is replaced, so that progress follows the finger's
 * vertical position, and the listener is kept so those touches can report start and stop of
 * tracking.
 */
package com.ems.edwardsvacuum.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seekbar drawn and touched vertically, its start at the top.
 */
public class VerticalSeekBar_Reverse extends SeekBar {

	private OnSeekBarChangeListener onSeekBarChangeListener;

	public VerticalSeekBar_Reverse(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class sees the view's height as its width, so it lays the track along the
		// view's length.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base measured a horizontal bar, so its result is swapped back into this view's
		// upright bounds.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The horizontal bar turned a quarter clockwise: its start at the top.
		canvas.rotate(90);
		// Rotating turns the y axis to point left, so this shift by the view's width brings the
		// drawing back into the view's bounds.
		canvas.translate(0, -getWidth());
		super.onDraw(canvas);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.onSeekBarChangeListener = listener;
		super.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Sets the progress and moves the thumb to it.
	 */
	public synchronized void setProgressAndThumb(int progress) {
		setProgress(progress);
		// Calling onSizeChanged again has the base class place the thumb anew for the progress
		// just set.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (onSeekBarChangeListener != null) {
				onSeekBarChangeListener.onStartTrackingTouch(this);
			}
			// Progress is the touch's share of the height. With max 100, height 300 and y 150 it
			// is 50; touching near the top gives near 0.
			setProgressAndThumb((int) (getMax() * event.getY() / getHeight()));
			break;
		case MotionEvent.ACTION_MOVE:
			setProgressAndThumb((int) (getMax() * event.getY() / getHeight()));
			break;
		case MotionEvent.ACTION_UP:
			setProgressAndThumb((int) (getMax() * event.getY() / getHeight()));
			if (onSeekBarChangeListener != null) {
				onSeekBarChangeListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (onSeekBarChangeListener != null) {
				onSeekBarChangeListener.onStopTrackingTouch(this);
			}
			break;
		}
		return true;
	}
}
