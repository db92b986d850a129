/*
 * Tests the example ViewPagerActivity, built afresh before each test, through its four pages. The
 * tests check that tab titles match page titles and that each validation rule shows its message or
 * Success. They also follow the stack page's next, back and main buttons, and the lazy-load page's
 * gallery list and full-size dialog. The lazy-load test calls BackendStandIn.start() and waits
 * with AppRun.idleUntil for work done off the main thread.
 */
package com.ems.template.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.AppRun;
import com.ems.template.R;
import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.IOnChangeViewListener;
import com.ems.template.stackview.PageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewPagerActivityTest {

	private ViewPagerActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
	}

	@Test
	public void startsWithFourPagesAsTabs() {
		assertEquals(4, activity.getViewPager().getAdapter().getCount());
		// The titles are regular expressions: the last two pages have numbered titles, so \\d+
		// accepts any number.
		String[] titles = { "Validation", "Lazy Load", "Page \\d+", "Page \\d+" };
		assertEquals(4, activity.getTabView().getChildCount());
		for (int i = 0; i < titles.length; i++) {
			// Each page title must also be the text of the tab at the same index, so tab order
			// follows page order.
			String title = activity.getPages().get(i).getTitle();
			assertTrue(title.matches(titles[i]));
			assertEquals(title, ((TextView) activity.getTabView().getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void validationPageShowsEachRulesMessageOrSuccess() {
		AbsStackView page = activity.getPages().get(0).getCurrentView();
		Spinner rules = (Spinner) page.findViewById(R.id.spinner_verify);
		EditText field = (EditText) page.findViewById(R.id.edittext_require_field);
		TextView message = (TextView) page.findViewById(R.id.textview_message);
		// Per rule in spinner order: a failing input, its message, and a passing input.
		String[][] rows = { { "   ", "Require field is require", "Ann" },
				{ "ann@", "Email field is not a valid email", "ann@mail.example" },
				{ "12a", "Number field must be number", "42" },
				{ "abcdefghijklm", "Length field must have at most 12 characters", "abcd" },
				{ "abc", "Length field must have at least 4 characters", "abcdefghijklm" },
				{ "2000-01-01", "Future date must be a future date (yyyy-MM-dd)", "2999-01-01" },
				{ "2012-12-01", "Date range must be a date (yyyy-MM-dd) to 2012-11-30", "2012-11-30" } };
		// Both inputs go through the same field and button, so after a failing input the passing
		// one must turn the message back to Success. For example, the at-most-12 rule rejects 13
		// letters and accepts four.
		for (int i = 0; i < rows.length; i++) {
			rules.setSelection(i);
			field.setText(rows[i][0]);
			page.findViewById(R.id.button_verify).performClick();
			assertEquals(rows[i][1], message.getText().toString());
			field.setText(rows[i][2]);
			page.findViewById(R.id.button_verify).performClick();
			assertEquals("Success", message.getText().toString());
		}
	}

	@Test
	public void stackPageButtonsPushPopAndReturnToMain() {
		PageView page = activity.getPages().get(2);
		AbsStackView main = page.getCurrentView();
		List<AbsStackView> backTo = new ArrayList<AbsStackView>();
		// Only onBack is recorded, and only the view it returns to, which gives the order of
		// returns.
		page.setOnChangeViewListener(new IOnChangeViewListener() {
			public void onPageSelected(PageView pageView) {
			}

			public void onNext(AbsStackView lastView, AbsStackView next) {
			}

			public void onBack(AbsStackView lastView, AbsStackView current) {
				backTo.add(current);
			}
		});
		// Traces the stack: main pushes second and second pushes a third. Back from the third
		// returns to second (first onBack entry). Second then pushes another view, whose main
		// button returns to main (second onBack entry). Main must also be child 0 again.
		main.findViewById(R.id.button_show_next).performClick();
		AbsStackView second = page.getCurrentView();
		assertNotSame(main, second);
		second.findViewById(R.id.button_show_next).performClick();
		page.getCurrentView().findViewById(R.id.button_show_back).performClick();
		assertSame(second, page.getCurrentView());
		second.findViewById(R.id.button_show_next).performClick();
		page.getCurrentView().findViewById(R.id.button_show_main).performClick();
		assertSame(main, page.getCurrentView());
		assertSame(main, page.getChildAt(0));
		assertEquals(Arrays.asList(second, main), backTo);
	}

	@Test
	public void lazyLoadStartListsTheGalleryAndATapShowsTheOriginal() throws Exception {
		BackendStandIn.start();
		AbsStackView page = activity.getPages().get(1).getCurrentView();
		page.findViewById(R.id.button_start_demo).performClick();
		ListView list = (ListView) page.findViewById(R.id.listview_layzyload);
		// The request runs off the UI thread: the tap returns before the list is filled.
		assertNull(list.getAdapter());
		AppRun.idleUntil(() -> list.getAdapter() != null);
		// The expected count is the number of files in the backend's image folder on disk, so
		// adding an image there changes it without editing the test.
		assertEquals(new File("stubs/backend/data/files/images").list().length, list.getAdapter().getCount());
		// Idling lets the list lay out its rows before its first child is read.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap thumbnail = shownBitmap((ImageView) list.getChildAt(0));
		// The list row is expected to show a 100 by 100 bitmap, while the dialog below shows the
		// image at 320 by 120.
		assertEquals(100, thumbnail.getWidth());
		assertEquals(100, thumbnail.getHeight());
		// Tapping row 0 opens a dialog, and its image view is found by a tag equal to the URL of
		// the tapped image.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ImageView original = (ImageView) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewWithTag("http://api.backend.example/files/images/about.png");
		Bitmap image = shownBitmap(original);
		assertEquals(320, image.getWidth());
		assertEquals(120, image.getHeight());
	}

	/** Idles the main looper until the loader thread has shown a bitmap in the view. */
	private static Bitmap shownBitmap(ImageView view) {
		AppRun.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
