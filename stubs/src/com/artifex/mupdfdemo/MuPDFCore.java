// Stand-in for MuPDFCore of the MuPDF viewer (com.artifex.mupdfdemo), a native renderer that no
// registry serves. The renderer is not rebuilt: the page count and page sizes come from the real
// file (read with PDFBox), and each page's bitmap is a plain white page.
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class MuPDFCore {

	private List<PointF> pageSizes = new ArrayList<PointF>();

	/**
	 * Throws when the file can't be read or is not a PDF.
	 */
	public MuPDFCore(String filename) throws Exception {
		PDDocument document = PDDocument.load(new File(filename));
		try {
			for (PDPage page : document.getPages()) {
				PDRectangle box = page.getMediaBox();
				pageSizes.add(new PointF(box.getWidth(), box.getHeight()));
			}
		} finally {
			document.close();
		}
	}

	public int countPages() {
		return pageSizes.size();
	}

	/**
	 * Size of the 0-based page in PDF points.
	 */
	public PointF getPageSize(int page) {
		return pageSizes.get(page);
	}

	/**
	 * The 0-based page drawn at width x height pixels: a white page.
	 */
	public Bitmap drawPage(int page, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}
}
