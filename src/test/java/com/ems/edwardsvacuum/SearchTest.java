/*
 * Exercises the search overlay opened from the action bar. Typing filters all products by title,
 * blank text empties the results, and the clear button resets the field. Back closes the overlay,
 * and tapping a result opens the PRODUCTS page. The second test calls Search.doFilter directly to
 * pin its matching: case-insensitive, literal substring.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.utils.Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchFiltersAllProductsByTitleAndOpensOne() {
		AbstractActivity main = AppRun.main();
		View layout = main.findViewById(R.id.layout_search_main);
		View message = main.findViewById(R.id.txtMessage);
		View clear = main.findViewById(R.id.button_clear);
		EditText field = (EditText) main.findViewById(R.id.edittext_search);
		ListView results = (ListView) main.findViewById(R.id.listSearch);
		main.findViewById(R.id.action_search).performClick();
		assertEquals(View.VISIBLE, layout.getVisibility());
		field.setText("GAUGE");
		// 'GAUGE' matches two titles regardless of case, the first being Pirani Gauge P1. With
		// results present, the no-match message hides and the clear button shows.
		assertEquals(2, results.getCount());
		assertEquals("Pirani Gauge P1", ((Product) results.getItemAtPosition(0)).title.toString());
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Text that matches nothing shows the message and leaves the list empty.
		field.setText("pump x");
		assertEquals(0, results.getCount());
		assertEquals(View.VISIBLE, message.getVisibility());
		field.setText("Valve");
		// Valve first fills the list, so the blank text must empty it. The result is no rows, no
		// message and an invisible clear button.
		field.setText("  ");
		assertEquals(0, results.getCount());
		assertEquals(View.GONE, message.getVisibility());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		field.setText("Valve");
		clear.performClick();
		assertEquals("", field.getText().toString());
		assertEquals(0, results.getCount());
		// Back first closes the overlay rather than finishing the activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, layout.getVisibility());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.action_search).performClick();
		field.setText("s10");
		// Clicking the first result for 's10' closes the search. Once the looper has run the
		// posted work, the pager is on PRODUCTS with search enabled again.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, layout.getVisibility());
		assertEquals(2, main.getViewPager().getCurrentItem());
		assertTrue(main.findViewById(R.id.action_search).isEnabled());

		// Back on the keyboard with nothing typed closes the search.
		main.findViewById(R.id.action_search).performClick();
		field.setText("");
		// An EditText sees Back through pre-IME dispatch while the keyboard is up. With empty
		// text, this closes the search and re-enables the pager and the search button.
		field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, layout.getVisibility());
		assertTrue(main.getViewPager().isEnabled());
		assertTrue(main.findViewById(R.id.action_search).isEnabled());
	}

	@Test
	public void filterIsCaseInsensitiveLiteralSubstring() {
		assertTrue(Search.doFilter("gAuGe", "Pirani GAUGE P1"));
		// The dot is matched literally, not as a regex wildcard.
		assertFalse(Search.doFilter("S.0", "Scroll Pump S10"));
		assertTrue(Search.doFilter("", "Scroll Pump S10"));
		// An empty query matches a non-empty title but not an empty one.
		assertFalse(Search.doFilter("", ""));
	}
}
