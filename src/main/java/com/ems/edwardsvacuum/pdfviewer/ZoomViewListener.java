/*
 * Callbacks for the start of a zoom and for each later zoom change.
 */
package com.ems.edwardsvacuum.pdfviewer;

public interface ZoomViewListener {
    public void onZoomStarted(float zoom);
    public void onZoom(final float zoom, final boolean scaleSmallerThan1x);
}
