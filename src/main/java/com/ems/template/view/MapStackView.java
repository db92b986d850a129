package com.ems.template.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ems.template.R;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.List;

/**
 * StackView showing a google map together with custom content
 */
public class MapStackView extends StackView {
	
	/**
	 * Google map
	 */
	private MapView mapView;

	/**
	 * Contain google map overlays
	 */
	private List<Overlay> mapOverLays;
	
	private LinearLayout content;
	
	/**
	 * default zoom level of google map
	 */
	private static final int DEFAULT_ZOOM = 17;
	
	/**
	 * contain GeoPoint will be showed on screen
	 */
	private GeoPoint point;

	public MapStackView(Context context, PageView parent) {
		super(context, parent);

		// Goes through super's setContentView(View) because this class overrides setContentView to
		// fill the inner content area, which would fail before content is found.
		super.setContentView(inflate(context, R.layout.template_map, null));

		mapView = (MapView) findViewById(R.id.mapview1);
		mapView.setBuiltInZoomControls(true);
		// Keeps the map's live overlay list, so addOverLay changes what the map draws.
		mapOverLays = mapView.getOverlays();
		content = (LinearLayout) findViewById(R.id.linearlayout_map_stackview_content);
	}

	/**
	 * Add google map overlay
	 * 
	 * @param overlay
	 */
	public void addOverLay(Overlay overlay) {
		mapOverLays.add(overlay);
	}

	
	/**
	 * Coordinates are integer microdegrees as GeoPoint expects, e.g. 10762622 for 10.762622
	 * degrees.
	 */
	public void setGeoPoint(int lat, int lon) {
		point = new GeoPoint(lat, lon);
		setGeoPoint(point);
	}
	/**
	 * move google map to geopoint
	 * 
	 * @param point
	 */
	public void setGeoPoint(GeoPoint point) {
		this.point = point;
		MapController controller = mapView.getController();
		// Each call also resets zoom to DEFAULT_ZOOM, discarding any zoom the user set.
		controller.animateTo(point);
		controller.setCenter(point);
		controller.setZoom(DEFAULT_ZOOM);
	}

	@Override
	public void setContentView(int resId) {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(resId, null);
		setContentView(view);
	}

	@Override
	public void setContentView(View view) {
		// Replaces whatever custom content was shown before; only one view is held at a time.
		content.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		content.addView(view, params);
	}
}
