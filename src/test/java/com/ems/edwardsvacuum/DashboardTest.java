/*
 * Drives the dashboard page of the main activity under Robolectric: the gallery's back and next
 * arrows, the About and Contact buttons that switch the view pager, the About page's title and
 * HTML, and the thumbnail reset when a row view is reused. Each test starts from AppRun.main() and
 * finds views by id. The tests rely on the seven products and the page order that the startup
 * download leaves.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.ems.edwardsvacuum.adapter.HomeProductAdapter;
import com.ems.edwardsvacuum.model.HomeProducts;
import com.ems.edwardsvacuum.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void arrowsStepThroughTheProductsAndStopAtTheEnds() {
		AbstractActivity main = AppRun.main();
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		View back = main.findViewById(R.id.imageview_back);
		View next = main.findViewById(R.id.imageview_next);
		// The gallery starts on position 1 of 7. One back click reaches 0, and six next clicks
		// then walk from 0 to 6.
		assertEquals(7, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		back.performClick();
		assertEquals(0, gallery.getSelectedItemPosition());
		// At position 0 the back arrow hides. At 6 the next arrow hides and the back arrow shows
		// again.
		assertEquals(View.INVISIBLE, back.getVisibility());
		for (int i = 0; i < 6; i++) {
			next.performClick();
		}
		assertEquals(6, gallery.getSelectedItemPosition());
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
	}

	@Test
	public void aboutAndContactButtonsMoveToTheirPages() {
		AbstractActivity main = AppRun.main();
		main.findViewById(R.id.btnAbout).performClick();
		assertEquals(1, main.getViewPager().getCurrentItem());
		// Returns to the dashboard so the Contact click starts from the same page as the About
		// click.
		main.getViewPager().setCurrentItem(0);
		main.findViewById(R.id.btnContact).performClick();
		assertEquals(4, main.getViewPager().getCurrentItem());
		// On the contact page the contact_details view shows and the contact_us view is gone.
		assertEquals(View.VISIBLE, main.findViewById(R.id.contact_details).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.contact_us).getVisibility());
	}

	@Test
	public void aboutPageShowsItsTitleAndHtml() {
		AbstractActivity main = AppRun.main();
		assertEquals("About Us", ((TextView) main.findViewById(R.id.txtTextHome)).getText().toString());
		WebView web = (WebView) main.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>Example Vacuum Ltd</h2>"));
	}

	@Test
	public void aRecycledRowOfAProductWithoutThumbnailShowsThePlaceholder() {
		AbstractActivity main = AppRun.main();
		Gallery gallery = (Gallery) main.findViewById(R.id.gallery);
		Product second = (Product) gallery.getItemAtPosition(1);
		HomeProducts with = new HomeProducts();
		with.ext_pdf_thumbnail = second.ext_pdf_thumbnail;
		// Moves the second product's thumbnail onto a HomeProducts item and clears it on the
		// product. Position 0 of each adapter then has a thumbnail and position 1 has none.
		second.ext_pdf_thumbnail = null;
		// The dashboard's row, and a home list's row, each showing a thumbnail, are bound to a
		// product without one.
		HomeProductAdapter home = new HomeProductAdapter(main, Arrays.asList(with, new HomeProducts()), 1);
		for (Adapter adapter : new Adapter[] {gallery.getAdapter(), home}) {
			View row = adapter.getView(0, null, gallery);
			ImageView thumb = (ImageView) row.findViewById(R.id.product_thumb);
			// Waits until the asynchronous load has replaced the placeholder. The later assertion
			// then shows that rebinding resets the image, not that the load never finished.
			AppRun.idleUntil(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.image_not_available);
			// Passing row as the convertView rebinds the same view, so thumb is now position 1's
			// image.
			adapter.getView(1, row, gallery);
			assertEquals(R.drawable.image_not_available, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		}
	}
}
