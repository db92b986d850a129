package com.ems.edwardsvacuum;

import android.app.Activity;

import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;

/**
 * Base of the app's home layouts: a stack view that knows the AbstractActivity it lives in.
 */
public class CustomView extends StackView {

	public CustomView(Activity activity, PageView parent) {
		super(activity, parent);
	}

	/**
	 * Throws ClassCastException unless this view was created with an AbstractActivity as its
	 * context.
	 */
	public AbstractActivity getActivity() {
		return (AbstractActivity) getContext();
	}

	/**
	 * Called by AbstractActivity on the view it shows; subclasses reload their data after calling
	 * super.
	 */
	public void refresh() {
	}

	/**
	 * Passes the request on to the activity that hosts this view.
	 */
	public void onHideKeyboard() {
		getActivity().onHideKeyboard();
	}
}
