// Stand-in for PDFPage of the PDF renderer (com.sun.pdfview), which no registry serves: the
// page's real size, and a plain white bitmap as its image.
package com.sun.pdfview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

public class PDFPage {

	private int pageNumber;
	private float width;
	private float height;

	PDFPage(int pageNumber, float width, float height) {
		this.pageNumber = pageNumber;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public Bitmap getImage(int width, int height, RectF clip, boolean drawAnnotations, boolean wait) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}
}
