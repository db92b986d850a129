/*
 * Generic callback that hands a control of type T and a text string to a listener when an IME back
 * event is reported.
 */
package com.ems.edwardsvacuum.customView;

public interface EditTextImeBackListener<T> {
	public void onImeBack(T ctrl, String text);
}
