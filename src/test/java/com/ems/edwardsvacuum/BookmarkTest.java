/*
 * Robolectric tests of bookmarking. Clicking m_layout on a product page toggles its bookmark in
 * the database, and page 3 lists the saved products, opening one on a tap and deleting checked
 * ones after confirmation. saved reads the stored rows back as "id title", and bookmarkIcon tells
 * which drawable the button was made from. confirm presses a confirmation button by position.
 * ProductViewerTest's open and settle reach product pages and let the pager finish moving.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.view.bookmark.BookmarkHomeLayout;
import com.ems.edwardsvacuum.view.product.ProductsHomeLayout;
import com.sydabex.database.DbAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	private static List<String> saved(AbstractActivity main) throws Exception {
		// A separate DbAccessor reads what the app actually wrote, and it is closed before
		// returning.
		DbAccessor<Product> db = new DbAccessor<Product>(main, Product.class);
		List<String> titles = new ArrayList<String>();
		for (Product p : db.getData()) {
			titles.add(p.product_id + " " + p.m_title);
		}
		db.closeConnection();
		return titles;
	}

	private static int bookmarkIcon(ProductsHomeLayout layout) {
		// getCreatedFromResId returns the drawable resource the background came from, so the icon
		// state can be compared with R.drawable ids.
		return shadowOf(layout.findViewById(R.id.button_bookmark).getBackground()).getCreatedFromResId();
	}

	private static BookmarkHomeLayout bookmarksPage(AbstractActivity main) {
		main.getViewPager().setCurrentItem(3);
		// The current view is read only after settle, so it belongs to the page just selected.
		ProductViewerTest.settle();
		return (BookmarkHomeLayout) main.getPages().get(3).getCurrentView();
	}

	/** Presses the confirmation's button: 0 Cancel, 1 OK. */
	private static void confirm(int button) {
		// Goes by child index: the content's first child, then its second child, whose children
		// are the buttons. Any change to the dialog's layout breaks this.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getChildAt(button).performClick();
	}

	@Test
	public void bookmarkListOpenAndDelete() throws Exception {
		AbstractActivity main = AppRun.main();
		ProductsHomeLayout product = ProductViewerTest.open(main, 0);
		// bookmark_icon is the unsaved state and bookmark_icon_normal the saved one, as the
		// assertion after the click shows.
		assertEquals(R.drawable.bookmark_icon, bookmarkIcon(product));
		product.findViewById(R.id.m_layout).performClick();
		assertEquals(R.drawable.bookmark_icon_normal, bookmarkIcon(product));
		ProductViewerTest.open(main, 3).findViewById(R.id.m_layout).performClick();
		// Products 0 and 3 were saved, with ids 202 and 302.
		assertEquals(Arrays.asList("202 Pirani Gauge P2", "302 Clamp Set K25"), saved(main));

		BookmarkHomeLayout bookmarks = bookmarksPage(main);
		ListView list = (ListView) bookmarks.findViewById(R.id.listBookmark);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Pirani Gauge P2", ((Product) list.getAdapter().getItem(0)).m_title);

		// A tap opens the saved product, without the bookmark button.
		list.performItemClick(null, 0, 0);
		ProductViewerTest.settle();
		ProductsHomeLayout opened = (ProductsHomeLayout) main.getPages().get(3).getCurrentView();
		assertEquals("Pirani Gauge P2", ((TextView) opened.findViewById(R.id.product_name)).getText().toString());
		// A product opened from the bookmarks hides its bookmark control.
		assertEquals(View.GONE, opened.findViewById(R.id.m_bookmark).getVisibility());

		// The select box enters delete mode; the checked product goes after confirmation.
		bookmarks.findViewById(R.id.checkbox).performClick();
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.btnDelete).getVisibility());
		// In delete mode the same item click checks row 0 instead of opening it.
		list.performItemClick(null, 0, 0);
		bookmarks.findViewById(R.id.btnDelete).performClick();
		confirm(1);
		// Only the checked product is gone, from both the database and the adapter.
		assertEquals(Arrays.asList("302 Clamp Set K25"), saved(main));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Clamp Set K25", ((Product) list.getAdapter().getItem(0)).m_title);
	}

	@Test
	public void bookmarkButtonTogglesAndDeleteNeedsACheckAndConfirmation() throws Exception {
		AbstractActivity main = AppRun.main();
		ProductsHomeLayout product = ProductViewerTest.open(main, 0);
		product.findViewById(R.id.m_layout).performClick();
		// A second press removes the bookmark again, so nothing is saved and the icon is back to
		// the unsaved state.
		product.findViewById(R.id.m_layout).performClick();
		assertEquals(R.drawable.bookmark_icon, bookmarkIcon(product));
		assertEquals(new ArrayList<String>(), saved(main));
		// A third press saves it once more, giving the bookmarks page a row to check.
		product.findViewById(R.id.m_layout).performClick();

		BookmarkHomeLayout bookmarks = bookmarksPage(main);
		ListView list = (ListView) bookmarks.findViewById(R.id.listBookmark);
		bookmarks.findViewById(R.id.checkbox).performClick();
		Dialog before = ShadowDialog.getLatestDialog();
		bookmarks.findViewById(R.id.btnDelete).performClick();
		// With nothing checked, delete shows no dialog, so the latest dialog is still the one from
		// before.
		assertTrue(ShadowDialog.getLatestDialog() == before);
		list.performItemClick(null, 0, 0);
		bookmarks.findViewById(R.id.btnDelete).performClick();
		// Cancel closes the confirmation and keeps the saved row.
		confirm(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("302 Clamp Set K25"), saved(main));
		// Leaving delete mode clears the checks.
		bookmarks.findViewById(R.id.checkbox).performClick();
		// The row checked before the cancel is no longer checked once delete mode is left.
		assertFalse(((Product) list.getAdapter().getItem(0)).isChecked());
	}
}
