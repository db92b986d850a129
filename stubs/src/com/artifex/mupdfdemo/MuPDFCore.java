// Stand-in for MuPDFCore of the MuPDF viewer (com.artifex.mupdfdemo), a native renderer that no
// registry serves. The renderer is not rebuilt: the page count, the page sizes and the pages
// themselves come from the real file, read and drawn with PDFBox.
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public class MuPDFCore {

	private File file;
	private List<PointF> pageSizes = new ArrayList<PointF>();

	/**
	 * Throws when the file can't be read or is not a PDF.
	 */
	public MuPDFCore(String filename) throws Exception {
		file = new File(filename);
		PDDocument document = PDDocument.load(file);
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
	 * The 0-based page drawn at width x height pixels.
	 */
	public Bitmap drawPage(int page, int width, int height) {
		// Reloads the file on each call, unlike MuPDF, which keeps the document it opened; a file
		// changed or removed gives other pages or an IllegalStateException.
		try (PDDocument document = PDDocument.load(file)) {
			return render(document, page, width, height);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The 0-based page of the document drawn by PDFBox on white, stretched to width x height.
	 */
	public static Bitmap render(PDDocument document, int page, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setBackground(Color.WHITE);
		graphics.clearRect(0, 0, width, height);
		PDRectangle box = document.getPage(page).getMediaBox();
		new PDFRenderer(document).renderPageToGraphics(page, graphics, width / box.getWidth(), height / box.getHeight());
		graphics.dispose();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
		return bitmap;
	}
}
