/*
 * Pushes a MapStackView onto the first page of a ViewPagerActivity, gives it a layout and a point,
 * and checks that it became the current view with its button and map shown. The map controller
 * exposes no getters for what it received. The helper therefore reads private fields by
 * reflection: center and zoom from the controller, latitudeE6 and longitudeE6 from the point.
 */
package com.ems.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ems.template.R;
import com.ems.template.example.ViewPagerActivity;
import com.ems.template.stackview.PageView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapStackViewTest {

	@Test
	public void showsItsContentViewAndMovesTheMapToAGeoPoint() throws Exception {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		PageView page = activity.getPages().get(0);
		MapStackView view = new MapStackView(activity, page);
		// The view is pushed before its layout and point are set. Idling afterwards lets any
		// posted work run before the checks.
		page.showNext(view);
		view.setContentView(R.layout.stack_view_example);
		// Both arguments are expected to reach the GeoPoint unchanged, as latitudeE6 and
		// longitudeE6, and the controller to receive zoom 17.
		view.setGeoPoint(10762622, 106660172);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(view, page.getCurrentView());
		assertTrue(view.findViewById(R.id.button_show_next).isShown());
		MapView map = (MapView) view.findViewById(R.id.mapview1);
		assertTrue(map.isShown());
		Object controller = map.getController();
		GeoPoint center = (GeoPoint) recorded(controller, "center");
		assertEquals(10762622, recorded(center, "latitudeE6"));
		assertEquals(106660172, recorded(center, "longitudeE6"));
		assertEquals(17, recorded(controller, "zoom"));
	}

	/** What the Maps stand-in was given: it keeps it and shows no map. */
	private static Object recorded(Object standIn, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass would throw NoSuchFieldException; setAccessible opens private fields.
		Field field = standIn.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(standIn);
	}
}
