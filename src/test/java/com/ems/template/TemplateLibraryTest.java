/*
 * Exercises widgets of the template library directly, without the activity's own pages. The tests
 * cover removing the listener of a code-made CustomizedViewPager and a PageViewCompat's stack of
 * StackViewCompat views. They also check reuse of one SideNavigationAdapter row across items with
 * and without icons, and an IAdapter list whose last item uses a bottom layout. The
 * ViewPagerActivity serves only as the context for the widgets, and the list is measured and laid
 * out by hand.
 */
package com.ems.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.devspark.sidenavigation.SideNavigationAdapter;
import com.devspark.sidenavigation.SideNavigationItem;
import com.devspark.sidenavigation.SideNavigationItem.MenuType;
import com.ems.template.adapterview.IAdapter;
import com.ems.template.adapterview.IHolder;
import com.ems.template.adapterview.ItemView;

import com.ems.template.example.ViewPagerActivity;
import com.ems.template.stack.compat.PageViewCompat;
import com.ems.template.stack.compat.StackViewCompat;
import com.ems.template.viewpager.CustomizedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateLibraryTest {

	/**
	 * JUnit makes a new test instance per test method, so each test gets its own set-up activity.
	 */
	private final ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();

	@Test
	public void pagerMadeInCodeCallsItsListenerUntilRemoved() {
		CustomizedViewPager pager = new CustomizedViewPager(activity);
		// Only the page count and view identity are supplied; two pages let setCurrentItem move
		// between 0 and 1.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		List<Integer> selected = new ArrayList<Integer>();
		ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}
		};
		// The listener is registered here and removed after the first move, so only the selection
		// of page 1 may reach it.
		pager.setOnPageChangeListener(listener);
		pager.setCurrentItem(1);
		pager.removeOnPageChangeListener(listener);
		pager.setCurrentItem(0);
		assertEquals(Arrays.asList(1), selected);
	}

	@Test
	public void compatPageShowsItsMainViewAtFirstAndAfterShowMain() {
		// The page's main view is the StackViewCompat made in onCreateMainView. getCurrentCompat
		// is expected to return it, and it must be shown as child 0.
		PageViewCompat page = new PageViewCompat(activity) {
			@Override
			public String getTitle() {
				return "Compat";
			}

			@Override
			public boolean showHome() {
				return goHome();
			}

			@Override
			public StackViewCompat onCreateMainView() {
				return new StackViewCompat(getContext(), this);
			}
		};
		StackViewCompat main = (StackViewCompat) page.getCurrentCompat();
		assertSame(main, page.getChildAt(0));
		StackViewCompat next = new StackViewCompat(activity, page);
		// showNext is expected to replace child 0 with the new view, and showMain from that view
		// to put the main view back.
		main.showNext(next);
		assertSame(next, page.getChildAt(0));
		next.showMain();
		assertSame(main, page.getChildAt(0));
	}

	@Test
	public void sideMenuRowShowsTheIconOfAUrlAfterARowWithoutIcon() {
		String url = "http://api.backend.example/files/images/about.png";
		// The four items cover every mix of default icon value or URL with item or group menu
		// type.
		SideNavigationAdapter adapter = new SideNavigationAdapter(activity, Arrays.asList(
				new SideNavigationItem(1, "Home", SideNavigationItem.DEFAULT_ICON_VALUE, MenuType.MENU_ITEM, 0),
				new SideNavigationItem(2, "Map", url, MenuType.MENU_ITEM, 0),
				new SideNavigationItem(3, "Group", SideNavigationItem.DEFAULT_ICON_VALUE, MenuType.MENU_GROUP, 0),
				new SideNavigationItem(4, "Links", url, MenuType.MENU_GROUP, 0)));
		// One row is created for position 0 and passed back as convertView for positions 1 to 3. A
		// row recycled after items without icons must therefore show both icons again once the
		// last item, a group with a URL, is bound.
		View row = adapter.getView(0, null, null);
		for (int i = 1; i < 4; i++) {
			adapter.getView(i, row, null);
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.side_navigation_item_icon).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.side_navigation_item_group_icon).getVisibility());
	}

	@Test
	public void listScrolledToItsBottomItemShowsItInTheBottomLayout() {
		List<ItemView> items = new ArrayList<ItemView>();
		// Six rows of minimum height 60 need 360 pixels, more than the 100-pixel list, so the last
		// row appears only after scrolling.
		for (int i = 0; i < 6; i++) {
			items.add(new ItemView());
		}
		// Only the sixth item is flagged isLastView. The adapter is expected to use that flag to
		// inflate the bottom layout, an ImageView here, instead of a TextView.
		items.get(5).isLastView = true;
		ListView list = new ListView(activity);
		list.setAdapter(new IAdapter<ItemView>(activity, items, 0) {
			@Override
			protected IHolder getHolder(View v) {
				// No holder is needed, since createView only sets the row height.
				return null;
			}

			@Override
			protected View inflateView(LayoutInflater inflater) {
				return new TextView(activity);
			}

			@Override
			protected View inflateViewBottom(LayoutInflater inflater) {
				return new ImageView(activity);
			}

			@Override
			protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
				convertView.setMinimumHeight(60);
			}
		});
		// The list has no window, so each selection is followed by an explicit measure and layout
		// at 100 by 100 pixels. Selecting 0, 3 and then 5 scrolls down in steps.
		for (int position : new int[] {0, 3, 5}) {
			list.setSelection(position);
			list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
			list.layout(0, 0, 100, 100);
		}
		// After position 5 is selected, the bottom child is expected to be the ImageView from
		// inflateViewBottom.
		assertTrue(list.getChildAt(list.getChildCount() - 1) instanceof ImageView);
	}
}
