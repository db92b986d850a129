/*
 * Builds the contact page's main view, an accordion of two panels: a contact form and a details
 * panel. Each of the two header TextViews is mapped to the panel it controls. A tap on a header
 * makes it currentView and calls enableView, which shows that header's panel with a down arrow and
 * hides the other with an up arrow. A second tap on the same header hides both panels and clears
 * currentView. The back key closes an open panel first and only otherwise goes to the superclass.
 */
package com.ems.edwardsvacuum.view.contact;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.CustomView;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.BookingExtra;
import com.ems.edwardsvacuum.model.Location;
import com.ems.edwardsvacuum.utils.FontServices;
import com.ems.edwardsvacuum.view.contactview.ContactDetailsLayout;
import com.ems.edwardsvacuum.view.contactview.ContactsUsLayout;
import com.ems.template.stackview.PageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactsHomeLayout extends CustomView implements View.OnClickListener {
	Activity context;
	PageView parent;
	private View currentView;
	private TextView txtContact;
	private TextView txtContactDetails;
	private EditText txtName,txtEmail,txtPhone,txtComment;
	private Button btnContactUs;
	private ContactsHomeLayout coHomeLayout;
	private ContactDetailsLayout layoutContactDetails;
	private ContactsUsLayout layoutContactForm;
	private FontServices fontServices;
	private ArrayList<Location> locations;
	private String[] items;
	private int lastSelectedItem = -1;
	private TextView txtSelectCountry;
	/**
	 * Header view id to the panel it opens; enableView walks these entries to decide which panel
	 * is shown and which are hidden.
	 */
	private HashMap<Integer,View> maps;
	private DisplayMetrics metrics;
	private BookingExtra bookingExtra;
	private Toast toast;

	public ContactsHomeLayout(Activity context, PageView parent) {
		super(context,parent);
		this.context = context;
		this.parent = parent;
		setContentView(R.layout.layout_contact);
		initViewHome();
	}

	public View getCurrentView() {
		return currentView;
	}

	public void setCurrentView(int id) {
		currentView = findViewById(id);
	}

	private void initViewHome(){
		fontServices = App.fontServices;
		locations = App.location;
		// Filled with the current display's metrics on the next line.
		metrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		txtContact = (TextView) findViewById(R.id.txtContact);
		txtContactDetails = (TextView) findViewById(R.id.txtContactDetails);
		layoutContactForm = (ContactsUsLayout) findViewById(R.id.contact_us);
		layoutContactDetails = (ContactDetailsLayout) findViewById(R.id.contact_details);
		maps = new HashMap<Integer, View>();
		maps.put(R.id.txtContact, layoutContactForm);
		maps.put(R.id.txtContactDetails, layoutContactDetails);
		txtContact.setOnClickListener(this);
		txtContactDetails.setOnClickListener(this);
		fontServices.setTypeface(txtContact);
		fontServices.setTypeface(txtContactDetails);
		// Starts with the details panel open while currentView is still null, so the first tap on
		// either header opens that header's panel rather than closing one.
		layoutContactDetails.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtContact:
		case R.id.txtContactDetails:
			// A tap on the header that is already current sets this to false, so every panel
			// closes. A tap on a different header, or the first tap, sets it to true.
			boolean isVisible = true;
			if (getCurrentView() != null) {
				isVisible = (v.getId() == getCurrentView().getId()) ? false : true;
			}
			// Must be set before enableView, which does nothing while currentView is null and
			// matches panels against its id.
			currentView = v;
			enableView(isVisible , v);
			if (!isVisible) {
				// Cleared after closing so the next tap on the same header counts as a first tap
				// and opens it again.
				currentView = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the entry whose key matches currentView's id, and only when visible is true, gets a
	 * down arrow on v and a shown panel. Every other entry, including that one when visible is
	 * false, gets an up arrow on its header and GONE. This relies on v being currentView, as
	 * onClick sets it.
	 */
	public void enableView(boolean visible, View v) {
		if (getCurrentView() != null) {
			View viewParent = (View) v.getParent();
			for (Map.Entry<Integer, View> map : maps.entrySet()) {
				if (map.getKey().intValue() == (getCurrentView().getId()) && visible) {
					v.setBackgroundResource(R.drawable.contact_arrow_down);
					map.getValue().setVisibility(View.VISIBLE);
				}else {
					findViewById(map.getKey().intValue()).setBackgroundResource(R.drawable.contact_arrow_up);
					map.getValue().setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back is consumed only while a panel is on screen. If the form is shown it is closed in
		// preference to the details panel.
		if (keyCode == KeyEvent.KEYCODE_BACK && (layoutContactForm.isShown() || layoutContactDetails.isShown())) {
			if (layoutContactForm.isShown()) {
				layoutContactForm.setVisibility(View.GONE);
			}else {
				layoutContactDetails.setVisibility(View.GONE);
			}
			// As a second tap on its header would: the arrow points up and the next tap opens.
			if (getCurrentView() != null) {
				getCurrentView().setBackgroundResource(R.drawable.contact_arrow_up);
				currentView = null;
			}
			isBack = true;
		}else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
}
