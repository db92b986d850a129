package com.ems.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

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

	private final ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();

	@Test
	public void pagerMadeInCodeCallsItsListenerUntilRemoved() {
		CustomizedViewPager pager = new CustomizedViewPager(activity);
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
		pager.setOnPageChangeListener(listener);
		pager.setCurrentItem(1);
		pager.removeOnPageChangeListener(listener);
		pager.setCurrentItem(0);
		assertEquals(Arrays.asList(1), selected);
	}

	@Test
	public void compatPageShowsItsMainViewAtFirstAndAfterShowMain() {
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
		main.showNext(next);
		assertSame(next, page.getChildAt(0));
		next.showMain();
		assertSame(main, page.getChildAt(0));
	}
}
