// Stand-in for PDFPage of the PDF renderer (com.sun.pdfview), which no registry serves: the
// page's real size, and its image drawn by PDFBox.
package com.sun.pdfview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.artifex.mupdfdemo.MuPDFCore;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFPage {

	private byte[] pdf;
	private int pageNumber;
	private float width;
	private float height;

	PDFPage(byte[] pdf, int pageNumber, float width, float height) {
		this.pdf = pdf;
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

	/**
	 * Unlike the renderer, clip and drawAnnotations are ignored; the PDF reloads per call.
	 */
	public Bitmap getImage(int width, int height, RectF clip, boolean drawAnnotations, boolean wait) {
		try (PDDocument document = PDDocument.load(pdf)) {
			return MuPDFCore.render(document, pageNumber - 1, width, height);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
