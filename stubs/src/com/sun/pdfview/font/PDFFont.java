// Stand-in for PDFFont of the PDF renderer (com.sun.pdfview.font), which no registry serves: only
// its switch, which nothing here reads.
package com.sun.pdfview.font;

public class PDFFont {

	public static boolean sUseFontSubstitution;
}
