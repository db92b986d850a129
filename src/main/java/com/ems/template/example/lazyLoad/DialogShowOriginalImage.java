/*
 * Shows a single image from a URL in a dialog whose only content is an ImageView. The image is
 * loaded through BitmapLoader with options asking for the original size. When the bitmap arrives,
 * the listener sets it on the view and clears the view's background.
 */
package com.ems.template.example.lazyLoad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ems.template.R;
import com.sydabex.utility.lazyload.BitmapLoader;
import com.sydabex.utility.lazyload.LoaderOptions;
import com.sydabex.utility.lazyload.OnDisplayBitmapListener;

public class DialogShowOriginalImage extends Dialog {

	OnDisplayBitmapListener onDisplayBitmapListener = new OnDisplayBitmapListener() {

		@Override
		public void display(View image, Bitmap result) {
			ImageView img = (ImageView) image;
			img.setImageBitmap(result);
			img.setBackgroundDrawable(null);
		}
	};

	public DialogShowOriginalImage(Activity context, String url) {
		super(context);
		ImageView view = new ImageView(context);
		setContentView(view);
		LoaderOptions options = new LoaderOptions(1024,
				R.drawable.ic_launcher);
		options.setRequireOriginalSize(true);
		// The full-size bitmap is neither looked up in nor stored into the memory cache.
		options.setLoadFromMemory(false);
		options.setWillBeCacheOnMemory(false);
		BitmapLoader loader = new BitmapLoader(context, options);
		loader.Display(url, context, view, onDisplayBitmapListener);
	}
}
