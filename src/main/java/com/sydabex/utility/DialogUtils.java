/*
 * Builds, shows and returns common dialogs so callers can dismiss or change them later; the
 * Context must be able to show windows, such as an Activity.
 */
package com.sydabex.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the common dialogs and returns them.
 */
public class DialogUtils {

	/**
	 * An alert with one OK button that closes it.
	 */
	public static AlertDialog showAlertDialog(Context context, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
		return dialog;
	}

	/**
	 * A spinner with no buttons, so dismissing the returned dialog is left to the caller or the
	 * back key.
	 */
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}
}
