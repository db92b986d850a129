// Stand-in for PDFFile of the PDF renderer (com.sun.pdfview), which no registry serves. The
// renderer is not rebuilt: the page count and page sizes come from the real file (read with
// PDFBox).
package com.sun.pdfview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.andpdf.nio.ByteBuffer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PDFFile {

	private List<PDFPage> pages = new ArrayList<PDFPage>();

	/**
	 * Throws when the bytes are not a PDF.
	 */
	public PDFFile(ByteBuffer buf) throws IOException {
		byte[] pdf = buf.getBytes();
		PDDocument document = PDDocument.load(pdf);
		try {
			for (PDPage page : document.getPages()) {
				pages.add(new PDFPage(pdf, pages.size() + 1, page.getMediaBox().getWidth(), page.getMediaBox().getHeight()));
			}
		} finally {
			document.close();
		}
	}

	public int getNumPages() {
		return pages.size();
	}

	/**
	 * The page numbered from 1.
	 */
	public PDFPage getPage(int pagenum, boolean wait) {
		return pages.get(pagenum - 1);
	}
}
