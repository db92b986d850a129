/*
 * Callback that receives a view and the bitmap to display in it.
 */
package com.sydabex.utility.lazyload;

import android.graphics.Bitmap;
import android.view.View;

public interface OnDisplayBitmapListener {
	void display(View imageView, Bitmap bitmap);
}
