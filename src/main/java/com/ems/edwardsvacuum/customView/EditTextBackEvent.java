/*
 * Reports the back key pressed while the soft keyboard is up, before the keyboard handles it,
 * passing the field and its current text to a listener.
 */
package com.ems.edwardsvacuum.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Search field that reports the back key pressed while the soft keyboard is up, with its text.
 */
public class EditTextBackEvent extends EditText {

	private EditTextImeBackListener<EditTextBackEvent> onImeBackListener;

	public EditTextBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEditTextImeBackListener(EditTextImeBackListener<EditTextBackEvent> listener) {
		this.onImeBackListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (onImeBackListener != null) {
				onImeBackListener.onImeBack(this, getText().toString());
			}
		}
		// The event still goes on to the base class, so the keyboard closes as usual after the
		// listener has run.
		return super.onKeyPreIme(keyCode, event);
	}
}
