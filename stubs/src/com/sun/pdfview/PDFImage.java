// Stand-in for PDFImage of the PDF renderer (com.sun.pdfview), which no registry serves: only its
// switch, which nothing here reads.
package com.sun.pdfview;

public class PDFImage {

	public static boolean sShowImages;
}
