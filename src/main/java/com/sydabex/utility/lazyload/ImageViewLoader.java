/*
 * Exposes BitmapLoader's constructor with an explicit subfolder and manager under its own type,
 * adding no behavior.
 */
package com.sydabex.utility.lazyload;

import android.content.Context;

	public class ImageViewLoader extends BitmapLoader {

		public ImageViewLoader(Context context, int requiredSize,
				String subFolder, int defaultImage, BitmapManager bitmapManager) {
			super(context, requiredSize, subFolder, defaultImage, bitmapManager);
		}
		
	}
