// Stand-in for Overlay of the Google Maps v1 add-on (com.google.android.maps).
package com.google.android.maps;

public abstract class Overlay {
}
