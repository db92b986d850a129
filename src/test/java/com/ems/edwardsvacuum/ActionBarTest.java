/*
 * Robolectric tests of the main screen's action menu and rate prompt. The first test opens the
 * dropdown from action_menu and checks that each contact entry moves the pager to page 4 with
 * either the form or the details visible. It then makes the same jump through the options-panel
 * item with id 101. The second test starts the main activity again and again and records which
 * starts show the rate dialog.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import com.ems.edwardsvacuum.view.contact.ContactsHomeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

	@Test
	public void menuOpensContactPageWithSection() {
		AbstractActivity main = AppRun.main();
		// Both views are taken before any click, so the later assertions check these same
		// instances after the page changes.
		ContactsHomeLayout contact = (ContactsHomeLayout) main.getPages().get(4).getCurrentView();
		View form = contact.findViewById(R.id.contact_us);
		View details = contact.findViewById(R.id.contact_details);
		main.findViewById(R.id.action_menu).performClick();
		Dialog drop = ShadowDialog.getLatestDialog();
		assertTrue(drop.isShowing());
		drop.findViewById(R.id.textview_contact_us).performClick();
		// Runs posted work so the dropdown has been dismissed before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drop.isShowing());
		assertEquals(4, main.getViewPager().getCurrentItem());
		assertEquals(View.VISIBLE, form.getVisibility());
		assertEquals(View.GONE, details.getVisibility());
		// Back to page 0 first, so the next assertion that the page is 4 shows the click moved it.
		main.getViewPager().setCurrentItem(0, false);
		main.findViewById(R.id.action_menu).performClick();
		drop.findViewById(R.id.textview_contact_detail).performClick();
		assertEquals(4, main.getViewPager().getCurrentItem());
		assertEquals(View.GONE, form.getVisibility());
		assertEquals(View.VISIBLE, details.getVisibility());

		// What the window does when the user opens the options menu and picks "Contact Us".
		main.getViewPager().setCurrentItem(0, false);
		// PopupMenu supplies a real Menu for onCreatePanelMenu to fill with the activity's items,
		// so findItem can look up the one that is selected.
		Menu menu = new PopupMenu(main, null).getMenu();
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(101));
		assertEquals(4, main.getViewPager().getCurrentItem());
	}

	@Test
	public void rateDialogShowsEveryThirdStartUntilNoThanks() {
		AppRun.main();
		List<Integer> shownAt = new ArrayList<Integer>();
		Dialog last = ShadowDialog.getLatestDialog();
		// Start 1 was AppRun.main; starts 2 to 11 each build a fresh activity.
		for (int start = 2; start <= 11; start++) {
			Robolectric.buildActivity(AbstractActivity.class).setup();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog counts only if it differs from the previous latest one and has btnThank, so
			// a dialog left from an earlier start is not counted twice.
			if (dialog != last && dialog.isShowing() && dialog.findViewById(R.id.btnThank) != null) {
				shownAt.add(start);
				// The first showing answers remind and any later one no thanks. With a prompt
				// every third start, it shows at 4, is reminded, shows at 7 and is declined, and
				// so does not show at 10: [4, 7].
				dialog.findViewById(shownAt.size() == 1 ? R.id.btnRateRemind : R.id.btnThank).performClick();
				assertFalse(dialog.isShowing());
			}
			last = dialog;
		}
		assertEquals(Arrays.asList(4, 7), shownAt);
	}
}
