package com.ems.edwardsvacuum;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ems.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	@Test
	public void explore() {
		AbstractActivity main = AppRun.main();
		main.getTabView().getChildAt(4).performClick();
		AppRun.idleUntil(() -> true);
		System.out.println("current " + main.getViewPager().getCurrentItem());
		TextView header = (TextView) main.findViewById(R.id.txtContact);
		System.out.println("header " + header);
		header.performClick();
		TextView country = (TextView) main.findViewById(R.id.txtCountry);
		country.performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("chooser " + chooser + " items " + chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(1);
		System.out.println("country " + country.getText());
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		System.out.println("alert " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + " focus " + main.findViewById(R.id.contact_us_txt_name).isFocused()+main.findViewById(R.id.contact_us_txt_email).isFocused());
		((EditText) main.findViewById(R.id.contact_us_txt_name)).setText("Ann");
		((EditText) main.findViewById(R.id.contact_us_txt_email_address)).setText("Co");
		((EditText) main.findViewById(R.id.contact_us_txt_phone)).setText("123");
		((EditText) main.findViewById(R.id.contact_us_txt_email)).setText("ann@");
		((EditText) main.findViewById(R.id.contact_us_txt_comment)).setText("Hello");
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		System.out.println("alert " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + " focus " + main.findViewById(R.id.contact_us_txt_name).isFocused()+main.findViewById(R.id.contact_us_txt_email).isFocused());
		((EditText) main.findViewById(R.id.contact_us_txt_email)).setText("ann@mail.example");
		BackendStandIn.clear();
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		AppRun.idleUntil(() -> !BackendStandIn.requests().isEmpty());
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_feedback_success) != null);
		System.out.println("contacts " + BackendStandIn.contacts() + " " + BackendStandIn.requests());
		System.out.println("name now " + ((EditText) main.findViewById(R.id.contact_us_txt_name)).getText());
		((EditText) main.findViewById(R.id.contact_us_txt_name)).setText("Ann");
		((EditText) main.findViewById(R.id.contact_us_txt_email_address)).setText("Co");
		((EditText) main.findViewById(R.id.contact_us_txt_phone)).setText("123");
		((EditText) main.findViewById(R.id.contact_us_txt_email)).setText("ann@mail.example");
		((EditText) main.findViewById(R.id.contact_us_txt_comment)).setText("Hello");
		country.setText("Japan");
		BackendStandIn.stop();
		main.findViewById(R.id.contact_us_btn_contact_now).performClick();
		AppRun.idleUntil(() -> "The server is unreachable. Please check your internet connection.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		BackendStandIn.start();
		TextView office = (TextView) main.findViewById(R.id.txtSelectCountry);
		System.out.println("office " + office.getText() + " shown " + office.isShown());
		office.performClick();
		AlertDialog offices = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("offices " + offices.getListView().getAdapter().getCount());
		shadowOf(offices).clickOnItem(1);
		for (int id : new int[] {R.id.txtTitle, R.id.txtAdrress, R.id.txtAddress_full, R.id.txtContent, R.id.txtTitleSalesPhone, R.id.txtTitlePhone, R.id.txtTitleGeneral, R.id.txtTitleGeneralPhone, R.id.txtTitleFax, R.id.txtTitleFaxPhone, R.id.txtTitleEmail, R.id.txtEmailAddress, R.id.txtTitleEmailService, R.id.txtEmailAddressService}) {
			TextView t = (TextView) main.findViewById(id);
			System.out.println(main.getResources().getResourceEntryName(id) + " = " + t.getText() + " vis " + t.getVisibility() + " shown " + t.isShown());
		}
	}
}
