/*
 * A dialog with two contact buttons, placed at the top right at a caller-given y coordinate and
 * sized to half the screen width. Any button click dismisses it and forwards the clicked view to
 * one optional listener. setPosition shifts y up by the status bar height, but only when
 * reflection on Display.getRawHeight finds no on-screen system bar.
 */
package com.ems.edwardsvacuum.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;

import java.lang.reflect.Method;

/**
 * Kích thước menu user info
 */
public class DialogActionBar extends Dialog implements View.OnClickListener {

	/**
	 * Used for resources, the display metrics and the window manager in the positioning code.
	 */
	private Activity activity;

	public DialogActionBar(Activity context) {
		super(context, R.style.vpFull);
		setContentView(R.layout.layout_action_bar);

		activity = context;
		setCanceledOnTouchOutside(true);
		Button buttonContactUs = (Button) findViewById(R.id.textview_contact_us);
		buttonContactUs.setOnClickListener(this);
		Button buttonContactDetail = (Button) findViewById(R.id.textview_contact_detail);
		buttonContactDetail.setOnClickListener(this);
		// textview font
		App.fontServices.setTypeface(buttonContactDetail);
		App.fontServices.setTypeface(buttonContactUs);
	}

	// set vị trí theo tọa độ y
	public void setPosition(int y) {
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		// The window offset is measured below the status bar, so that height is removed from y;
		// for example, y=300 with a 75px bar gives 225, and with an on-screen system bar detected
		// the offset stays 300.
		wmlp.y = y - getStatusBarHeight();
		wmlp.dimAmount = 0;
		// Half the screen width; for example, 1080px wide gives a 540px-wide dialog.
		wmlp.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
		wmlp.gravity = Gravity.RIGHT | Gravity.TOP;
		this.getWindow().setAttributes(wmlp);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs, and callers tell the buttons apart by
		// the id of v.
		dismiss();
		if (onDialogClickListener != null) {
			onDialogClickListener.onDialogClick(v);
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// The result stays 0 when an on-screen bar is detected, or when the platform dimen lookup
		// returns 0 because it was not found.
		if (!this.hasOnScreenSystemBar()) {
			int resourceId = activity.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = activity.getResources().getDimensionPixelSize(
						resourceId);
			}
		}
		return result;
	}

	private boolean hasOnScreenSystemBar() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int rawDisplayHeight = 0;
		// If getRawHeight is missing or fails, rawDisplayHeight stays 0, the difference is
		// negative and the method returns false; for example, raw 1920 against requested 1794
		// gives 126 > 0 and returns true.
		try {
			Method getRawHeight = Display.class.getMethod("getRawHeight");
			rawDisplayHeight = (Integer) getRawHeight.invoke(display);
		} catch (Exception e) {
		}
		int UIRequestedHeight = display.getHeight();

		// if there's a difference in requested height to the raw
		// height, there's an onscreen system bar
		return rawDisplayHeight - UIRequestedHeight > 0;
	}

	/**
	 * This listener may be null; onClick checks for null before calling it.
	 */
	private OnDialogClickListener onDialogClickListener;

	public void setOnDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	public interface OnDialogClickListener {
		public void onDialogClick(View v);
	}

}
