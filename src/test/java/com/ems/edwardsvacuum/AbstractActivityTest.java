package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {

	@Test
	public void opensWithTheFivePagesAsTabs() {
		// What SplashActivity's requests leave in App before it starts this activity.
		App.homeProducts = new ArrayList<Product>();
		App.subProducts = new ArrayList<SubProducts>();
		AbstractActivity activity = Robolectric.buildActivity(AbstractActivity.class).setup().get();
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < activity.getTabView().getChildCount(); i++) {
			tabs.add(((TextView) activity.getTabView().getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("DASHBOARD", "ABOUT US", "PRODUCTS", "BOOKMARKS", "CONTACT US"), tabs);
	}
}
