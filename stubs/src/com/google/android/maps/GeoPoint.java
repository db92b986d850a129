// Stand-in for GeoPoint of the Google Maps v1 add-on (com.google.android.maps): a point in
// integer microdegrees.
package com.google.android.maps;

public class GeoPoint {

	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
