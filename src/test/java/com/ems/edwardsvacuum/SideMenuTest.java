/*
 * Drives the left slide-out product menu. It opens the menu from the dashboard, picks a group,
 * expands its subgroups, and either opens a product or gets the no-PDF alert. It then closes the
 * menu three different ways. main.menuOut and the menu's visibility are checked together at each
 * step. settle() advances the main looper by two seconds so delayed work posted by menu actions
 * runs. The end checks that images are reset on recycled rows, both in the expandable list and in
 * MenuAdapter.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.edwardsvacuum.adapter.MenuAdapter;
import com.ems.edwardsvacuum.model.Field;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	@Test
	public void productRangeListsGroupsOpensProductsAndCloses() {
		AbstractActivity main = AppRun.main();
		View menu = main.findViewById(R.id.slide_menu_left);
		main.findViewById(R.id.btnViewProduct).performClick();
		settle();
		assertTrue(main.menuOut);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ListView groups = (ListView) main.findViewById(R.id.listChild);
		// Three top-level groups. Tapping Gauges at position 1 hides the group list in favour of
		// the expandable list.
		assertEquals(3, groups.getCount());
		assertEquals("Gauges", text(groups.getChildAt(1), R.id.textview_child_item_name));
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.list_child).getVisibility());
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableList);
		// Expanding position 1 (Controllers) before position 0 keeps both positions pointing at
		// groups. Pirani Gauges' two children then push Controllers to 3 and C1 to 4.
		list.performItemClick(list.getChildAt(1), 1, 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		// Pirani Gauges: P1, P2; Controllers: C1 (no PDF), each stamped with its group and category.
		assertEquals("Controllers", text(list.getChildAt(3), R.id.textview_group_name));
		assertEquals("Controller C1", text(list.getChildAt(4), R.id.textview_child_name));
		Product c1 = (Product) list.getItemAtPosition(4);
		// Each listed product carries its subgroup and category names.
		assertEquals("Gauges/Controllers", c1.sub_category_name + "/" + c1.category_name);
		// Controllers has no image: Pirani Gauges' row, once it shows its image, shows the placeholder
		// when it is recycled for Controllers.
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.imageCategory);
		// Waits until the loaded group image has replaced the placeholder. Rebinding that row for
		// Controllers must then put the placeholder back.
		AppRun.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.image_group_slide);
		list.getExpandableListAdapter().getGroupView(1, true, list.getChildAt(0), list);
		assertEquals(R.drawable.image_group_slide, shadowOf(image.getDrawable()).getCreatedFromResId());
		// C1 has no PDF, so the alert shows and the menu stays open. P1, at position 1, then opens
		// PRODUCTS and closes the menu.
		list.performItemClick(list.getChildAt(4), 4, 0);
		assertEquals(main.getString(R.string.no_pdf_sidebar), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(main.menuOut);
		list.performItemClick(list.getChildAt(1), 1, 0);
		settle();
		assertEquals(2, main.getViewPager().getCurrentItem());
		assertFalse(main.menuOut);
		assertEquals(View.GONE, menu.getVisibility());

		// The collapse button, a tap on the dashboard beside the menu, a tap on the right pane.
		main.getViewPager().setCurrentItem(0, false);
		// Each pass reopens the menu and closes it with a different control.
		for (int close : new int[] {R.id.button_collapse, R.id.layout_mask, R.id.wrap_right}) {
			main.findViewById(R.id.btnViewProduct).performClick();
			settle();
			assertTrue(main.menuOut);
			main.findViewById(close).performClick();
			settle();
			assertFalse(main.menuOut);
			assertEquals(View.GONE, menu.getVisibility());
		}

		// A menu row showing a group's image, bound to a group without one, shows no bitmap.
		SubProducts bare = new SubProducts();
		bare.title = new Field("Other");
		// The second entry has only a title. Rebinding row 0 as row 1 shows whether the icon
		// loaded for the first entry is cleared.
		MenuAdapter groupsMenu = new MenuAdapter(main, new ArrayList<SubProducts>(Arrays.asList(App.subProducts.get(0), bare)));
		View row = groupsMenu.getView(0, null, list);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		AppRun.idleUntil(() -> icon.getDrawable() != null);
		groupsMenu.getView(1, row, list);
		// Here the icon ends with no drawable at all, not the placeholder the expandable list
		// uses.
		assertNull(icon.getDrawable());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
