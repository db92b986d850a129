// Stand-in for MapController of the Google Maps v1 add-on (com.google.android.maps): keeps the
// centre and zoom it is given; no map is drawn.
package com.google.android.maps;

public class MapController {

	private GeoPoint center;
	private int zoom;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}
}
