/*
 * Robolectric tests of the CONTACT US form. openForm reaches the form from the app's start through
 * tab 4 and txtContact. fill types the FIELDS in order, and send presses the send button and
 * returns the message of the alert it shows. The tests cover a send checked against what
 * BackendStandIn received, the order of the field checks, and two failures: an unreachable server
 * and an answer with a status that is not OK.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.jsonparser.StatusParser;
import com.ems.edwardsvacuum.view.contactview.ContactsUsLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/**
	 * Order must match fill's arguments. contact_us_txt_email_address is the company field and
	 * contact_us_txt_email the email, as the focus checks below show.
	 */
	private static final int[] FIELDS = {R.id.contact_us_txt_name, R.id.contact_us_txt_email_address,
			R.id.contact_us_txt_phone, R.id.contact_us_txt_email, R.id.contact_us_txt_comment};

	/** The CONTACT US page from the app's start, with its form opened. */
	private static AbstractActivity openForm() {
		AbstractActivity main = AppRun.main();
		main.getTabView().getChildAt(4).performClick();
		main.findViewById(R.id.txtContact).performClick();
		return main;
	}

	/** Name, company, phone, email and comment, as typed. */
	private static void fill(Activity main, String... values) {
		// values needs at least FIELDS.length entries, or this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < FIELDS.length; i++) {
			((TextView) main.findViewById(FIELDS[i])).setText(values[i]);
		}
	}

	private static String send(Activity main) {
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		// Reads the message only when the click shows an AlertDialog at once, as the validation
		// errors do.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void sendsTheFormWithTheChosenCountry() {
		final AbstractActivity main = openForm();
		TextView country = (TextView) main.findViewById(R.id.txtCountry);
		country.performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = chooser.getListView().getAdapter();
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < items.getCount(); i++) {
			names.add(items.getItem(i));
		}
		// The countries are listed alphabetically, so item 2 is Japan.
		assertEquals(Arrays.asList("France", "Germany", "Japan", "United Kingdom", "United States"), names);
		shadowOf(chooser).clickOnItem(2);
		fill(main, "Ann", "Acme", "0123", "ann@mail.example", "Hello");
		// Clearing the received contacts first makes get(0) this send.
		BackendStandIn.clear();
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		// The request is answered in the background, so the looper is idled until the success
		// dialog with tv_title_feedback_success appears.
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_feedback_success) != null);
		Map<String, String> contact = BackendStandIn.contacts().get(0);
		// The country arrives as ext_country and the company as ext_company_name.
		assertEquals(Arrays.asList("Ann", "Acme", "0123", "ann@mail.example", "Japan", "Hello"), Arrays.asList(contact.get("name"),
				contact.get("ext_company_name"), contact.get("phone"), contact.get("email"), contact.get("ext_country"), contact.get("message")));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A successful send clears the form, the chosen country included.
		assertEquals("", country.getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.contact_us_txt_email)).getText().toString());
	}

	@Test
	public void checksTheFieldsInFormOrderAndFocusesTheFirstBad() {
		AbstractActivity main = openForm();
		// With every field empty, the general message comes up and focus goes to name, the first
		// field.
		assertEquals("Please fill in all the fields.", send(main));
		assertTrue(main.findViewById(R.id.contact_us_txt_name).isFocused());
		// The email is checked before the empty country and comment below it.
		fill(main, "Ann", "Acme", "0123", "ann@mail", "");
		assertEquals("Please check the email address is in the correct format.", send(main));
		assertTrue(main.findViewById(R.id.contact_us_txt_email).isFocused());
		fill(main, "Ann", "", "0123", "ann@mail.example", "Hello");
		assertEquals("Please fill in all the fields.", send(main));
		// Only the company is empty here, so focus on it shows the fields are checked in form
		// order.
		assertTrue(main.findViewById(R.id.contact_us_txt_email_address).isFocused());
	}

	@Test
	public void anUnreachableServerAlertsAndAnErrorStatusToasts() throws Exception {
		AbstractActivity main = openForm();
		fill(main, "Ann", "Acme", "0123", "ann@mail.example", "Hello");
		((TextView) main.findViewById(R.id.txtCountry)).setText("Japan");
		// With the server stopped the request cannot connect; starting it again in finally keeps a
		// server up for later tests even if the wait times out.
		BackendStandIn.stop();
		try {
			main.findViewById(R.id.contact_us_btn_contact_now).performClick();
			AppRun.idleUntil(() -> "The server is unreachable. Please check your internet connection."
					.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		} finally {
			BackendStandIn.start();
		}
		// A failed send leaves the form as typed.
		assertEquals("Ann", ((TextView) main.findViewById(R.id.contact_us_txt_name)).getText().toString());
		// An answer whose status is not OK, as the parser gives it.
		((ContactsUsLayout) main.findViewById(R.id.contact_us)).onSuccess(new StatusParser().parse("{\"status\":\"ERROR\"}"));
		assertEquals("There was an error while processing your request.", ShadowToast.getTextOfLatestToast());
		// A status that is not OK shows a toast and no success dialog.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_feedback_success));
	}
}
