// Stand-in for PDFPaint of the PDF renderer (com.sun.pdfview), which no registry serves: only its
// switch, which nothing here reads.
package com.sun.pdfview;

public class PDFPaint {

	public static boolean s_doAntiAlias;
}
