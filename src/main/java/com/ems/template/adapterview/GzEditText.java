/*
 * Text field that hands its current text to a listener when the back key is released before the
 * input method takes the event.
 */
package com.ems.template.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class GzEditText extends EditText {

	private OnBackEditListener onBackEditListener;

	public GzEditText(Context context) {
		super(context);
	}

	public GzEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GzEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBackEditListener(OnBackEditListener onBackEditListener) {
		this.onBackEditListener = onBackEditListener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up of back fires, so one press calls the listener once rather than twice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (onBackEditListener != null) {
				onBackEditListener.onKeyBackPreIme(getText().toString());
			}
		}
		// The event still goes through normal dispatch and that result is returned, so the
		// listener only observes the key.
		return super.dispatchKeyEvent(event);
	}

	public interface OnBackEditListener {
		void onKeyBackPreIme(String value);
	}

}
