/*
 * Robolectric test of the contact details page reached through tab 4. It checks the labels,
 * address and numbers shown for the first office. It checks that a phone row starts an Intent with
 * the served number and that the manifest asks for CALL_PHONE. Choosing the second office in the
 * chooser must refill the page and hide its empty rows. shown reads the SHOWN views in order, for
 * comparison with the expected lists.
 */
package com.ems.edwardsvacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

	/**
	 * The order here is the order of the expected lists below; an empty string there means that
	 * view's text is empty.
	 */
	private static final int[] SHOWN = {R.id.txtSelectCountry, R.id.txtTitle, R.id.txtAdrress, R.id.txtAddress_full,
			R.id.txtTitleSalesPhone, R.id.txtTitlePhone, R.id.txtTitleGeneral, R.id.txtTitleGeneralPhone, R.id.txtTitleFax,
			R.id.txtTitleFaxPhone, R.id.txtTitleEmail, R.id.txtEmailAddress, R.id.txtEmailAddressService};

	private static List<String> shown(Activity main) {
		List<String> texts = new ArrayList<String>();
		for (int id : SHOWN) {
			texts.add(((TextView) main.findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void officeChooserFillsTheChosenLocation() throws Exception {
		AbstractActivity main = AppRun.main();
		main.getTabView().getChildAt(4).performClick();
		assertEquals(Arrays.asList("United Kingdom", "United Kingdom", "1 Example Road", "Business Park, Exampletown, Exampleshire, EX1 2AB",
				"Sales", "+44 1000 000075", "General", "+44 1000 000077", "Fax", "+44 1000 000076", "Sales",
				"sales@contact.example", "service@contact.example"), shown(main));
		// Each phone row calls its number as served; the manifest asks for the call permission.
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		main.findViewById(R.id.txtTitlePhone).performClick();
		// getNextStartedActivity removes the Intent it returns, so the next click's Intent is read
		// on its own; the number keeps its spaces as served.
		assertEquals("tel:+44 1000 000075", shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.txtTitleGeneralPhone).performClick();
		assertEquals("tel:+44 1000 000077", shadowOf(main).getNextStartedActivity().getDataString());
		PackageInfo info = main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS);
		assertTrue(Arrays.asList(info.requestedPermissions).contains(android.Manifest.permission.CALL_PHONE));
		main.findViewById(R.id.txtSelectCountry).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Two offices are offered; item 1 is the second, shown as Germany below.
		assertEquals(2, chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(1);
		// Empty parts are left out of the address; rows with neither label nor number are hidden.
		assertEquals(Arrays.asList("Germany", "Germany", "Beispielstrasse 5", "Beispielstadt, 10000", "Sales", "+49 30 0000075",
				"", "", "", "", "Sales", "verkauf@contact.example", ""), shown(main));
		// The containers of the rows emptied above are hidden, while the filled sales row stays
		// visible.
		assertEquals(View.GONE, main.findViewById(R.id.relaGeneral).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.relaFax).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.relaSales).getVisibility());
	}
}
