package com.ems.edwardsvacuum.pdfviewer;

import android.app.Activity;
import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;

/**
 * Fills the product viewer's page indicator, its number and thumbnail, for a page.
 */
public class GzThumbManager {

	private MuPDFCore core;
	private TextView pageNum;
	private ImageView thumb;
	private int thumbWidth;

	/**
	 * The views are looked up once, so the layout must already contain them.
	 */
	public GzThumbManager(Activity activity, MuPDFCore core, ProductsHomeLayout layout) {
		this.core = core;
		pageNum = (TextView) layout.findViewById(R.id.textview_pagenum);
		thumb = (ImageView) layout.findViewById(R.id.imageview_thumb);
		thumbWidth = activity.getResources().getDimensionPixelSize(R.dimen.size_image_thumb_width);
	}

	/**
	 * Shows the 1-based number and a thumbnail of the 0-based page.
	 */
	public void drawPageImageView(int page) {
		pageNum.setText("" + (page + 1));
		PointF size = core.getPageSize(page);
		// The height keeps the page's aspect ratio: a 600x800 page at width 120 gives height 160.
		int thumbHeight = (int) (thumbWidth * size.y / size.x);
		// The page is drawn synchronously on the calling thread.
		thumb.setImageBitmap(core.drawPage(page, thumbWidth, thumbHeight));
	}
}
