/*
 * A LinearLayout that shows one location's contact details from the app-wide location list, with a
 * country picker above them. Each constructor inflates the layout and builds the picker labels
 * from location names, then shows the first location. A tap on the country label opens a
 * single-choice dialog. A choice stores its index in lastSelectedItem, updates the label and calls
 * setDataOnTextView. That method fills the text fields, hides empty rows and backgrounds through
 * setDataAddress, and rebinds the tap handlers that start an email or a phone call for that
 * location.
 */
package com.ems.edwardsvacuum.view.contactview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.model.Location;
import com.ems.edwardsvacuum.utils.FontServices;
import com.ems.template.utils.GTextUtil;
import com.sydabex.log.Toast;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ContactDetailsLayout extends LinearLayout implements
		View.OnClickListener {
	
	/**
	 * Kept for the dialog builder, the package manager lookups and startActivity in the tap
	 * handlers.
	 */
	private Context context;
	private ArrayList<Location> locations;
	private TextView txtSelectCountry,txtContent,txtTitleEmail,txtEmailAddress;
	/**
	 * Location names in the same order as locations, so a dialog index is also an index into
	 * locations.
	 */
	private String[] items;
	/**
	 * Index of the location on screen; passed to the dialog as the pre-checked choice.
	 */
	private int lastSelectedItem = 0;
	private ArrayList<String> countryNames;
	private TextView txtTitle;
	private TextView txtFullAddress;
	private TextView txtGeneralPhone;
	private TextView txtGeneral;
	private TextView txtTitlePhone;
	private TextView txtSalePhone;
	private TextView txtAddress;
	private TextView txtFax;
	private TextView txtFaxPhone;
	private TextView txtEmailService;
	private TextView txtEmailServiceAddress;
	private FontServices fontServices;
	private String[] countries;
	private LinearLayout linearEmail,linearInfo;
	 RelativeLayout relaEmail,relaEmailService,relaSales,relaGeneral,relaFax;

	/**
	 * All three constructors run initView, so the layout is filled the same way whether it is
	 * built in code or inflated from XML.
	 */
	public ContactDetailsLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ContactDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ContactDetailsLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}
	
	private void initView() {
		// Inflating with this as root attaches the children here, which inflateViewItem needs
		// before its findViewById calls.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_contact_details, this);
		// Read once at construction; if the list is null or empty then, no picker listener is
		// attached and the fields keep their layout defaults.
		locations = App.location;
		inflateViewItem();
	}

	private void inflateViewItem() {
		linearInfo = (LinearLayout) findViewById(R.id.linearInfo);
		linearEmail = (LinearLayout) findViewById(R.id.linearEmail);
		relaEmail = (RelativeLayout) findViewById(R.id.relativeEmail);
		relaEmailService = (RelativeLayout) findViewById(R.id.relativeEmailService);
		relaSales = (RelativeLayout) findViewById(R.id.relaSales);
		relaGeneral = (RelativeLayout) findViewById(R.id.relaGeneral);
		relaFax = (RelativeLayout) findViewById(R.id.relaFax);
		txtSelectCountry = (TextView) findViewById(R.id.txtSelectCountry);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtAddress = (TextView) findViewById(R.id.txtAdrress);
		txtFullAddress = (TextView) findViewById(R.id.txtAddress_full);
		txtContent = (TextView) findViewById(R.id.txtContent);

		txtSalePhone = (TextView) findViewById(R.id.txtTitleSalesPhone);
		txtTitlePhone = (TextView) findViewById(R.id.txtTitlePhone);
		txtGeneral = (TextView) findViewById(R.id.txtTitleGeneral);
		txtGeneralPhone = (TextView) findViewById(R.id.txtTitleGeneralPhone);
		txtFax = (TextView) findViewById(R.id.txtTitleFax);
		txtFaxPhone = (TextView) findViewById(R.id.txtTitleFaxPhone);
		
		txtTitleEmail =	(TextView) findViewById(R.id.txtTitleEmail);
		txtEmailAddress = (TextView) findViewById(R.id.txtEmailAddress);
		
		txtEmailService =	(TextView) findViewById(R.id.txtTitleEmailService);
		txtEmailServiceAddress = (TextView) findViewById(R.id.txtEmailAddressService);
		
			if (locations != null && locations.size() > 0) {
				ArrayList<Location> listLocation = locations;
				if(listLocation != null && listLocation.size() > 0) {
					items = new String[listLocation.size()];
					for (int i = 0; i < listLocation.size(); i++) {
						// Each location's name must be non-null here.
						items[i] = listLocation.get(i).name.toString();
					}
					if (items.length == 0) {
						Toast.makeToast(getContext(), "There are no more items provided.");
						return;
					}
					if(lastSelectedItem == -1 && items.length > 0){
						lastSelectedItem = 0 ;
					}
					// With locations [A, B], the label shows "A" and the fields show index 0.
					txtSelectCountry.setText(items[lastSelectedItem]);
					setDataOnTextView(0);
				}
				txtSelectCountry.setOnClickListener(this);
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtSelectCountry:
			loadServiceData();
			break;
		default:
			break;
		}
	}

	private void loadServiceData() {
		if(locations != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// which is the tapped row, and it indexes both items and locations.
			builder.setSingleChoiceItems(items, lastSelectedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lastSelectedItem = which;
						txtSelectCountry.setText(items[which]);
						dialog.dismiss();
						// Runs after dismiss and rebuilds every field and handler for the chosen
						// location.
						setDataOnTextView(lastSelectedItem);
					}
				});
			builder.show();
		}
	}

	/**
	 * position must be a valid index into locations. The captured location is final so the
	 * listeners set below read it, and each call replaces those listeners so taps always act on
	 * the location last shown.
	 */
	private void setDataOnTextView(int position) {
		if(locations != null && locations.size() > 0){
			final Location location = locations.get(position);
			GTextUtil.setText(txtTitle, location.name);
			GTextUtil.setText(txtAddress, location.address_1);
			// Each null field is passed as an empty string.
			GTextUtil.setTextIfNotHide(txtContent, 
					location.ext_att != null ? location.ext_att.toString():"",true);

			
			GTextUtil.setTextIfNotHide(txtSalePhone, 
					location.ext_type_1 != null ? location.ext_type_1.data.toString():"",true);
			GTextUtil.setTextIfNotHide(txtTitlePhone, 
					location.ext_telephone_1 != null ? location.ext_telephone_1.toString():"",false);
			
			GTextUtil.setTextIfNotHide(txtGeneral, 
					location.ext_telephone_type_2 != null ? location.ext_telephone_type_2.toString():"",true);
			GTextUtil.setTextIfNotHide(txtGeneralPhone, 
					location.ext_telephone_2 != null ? location.ext_telephone_2.toString():"",false);
			
			GTextUtil.setTextIfNotHide(txtFax, 
					location.ext_fax != null ? location.ext_fax.toString():"",true);
			GTextUtil.setTextIfNotHide(txtFaxPhone, 
					location.ext_fax_number != null ? location.ext_fax_number.toString():"",true);
			
			GTextUtil.setTextIfNotHide(txtTitleEmail, 
					location.ext_email_type_1 != null ? location.ext_email_type_1.toString():"",true);
			GTextUtil.setTextIfNotHide(txtEmailAddress, 
					location.ext_email_1 != null ? location.ext_email_1.toString():"",false);
			
			GTextUtil.setTextIfNotHide(txtEmailService,
					location.ext_email_type_2 != null ? location.ext_email_type_2.toString():"",true);
			GTextUtil.setTextIfNotHide(txtEmailServiceAddress, 
					location.ext_email_2 != null ? location.ext_email_2.toString():"",false);
			
			 setDataAddress(location);
			 
			 txtEmailAddress.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// Only the address is passed; actionSendEmail fills subject, text and type
					// with its defaults.
					actionSendEmail(location.ext_email_1 != null ? location.ext_email_1.toString():"", null, null, null);
				}
			});
			 txtEmailServiceAddress.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						actionSendEmail(location.ext_email_2 != null ? location.ext_email_2.toString():"", null, null, null);
					}
				});
			 txtTitlePhone.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checks only data, so ext_telephone_1 itself must be non-null when
						// tapped.
						if(location.ext_telephone_1.data != null){
							String caller = location.ext_telephone_1.data;
							// Devices without telephony get a toast instead of a call intent.
							boolean isTelePhony = context.getPackageManager().
									hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
							if (isTelePhony) {
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + caller));
								// NEW_TASK is needed for startActivity when context is not an
								// Activity.
								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(callIntent);
							} else {
								Toast.makeToast(getContext(), "Your device does not support call function");
							}
						}else {
							Toast.makeToast(getContext(), "Cant find phone number, retart app to reload data");
						}
					}
				});
			 
			 txtGeneralPhone.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Same flow as the first number, using ext_telephone_2.
						if(location.ext_telephone_2.data != null){
							String caller = location.ext_telephone_2.data;
							boolean isTelePhony = context.getPackageManager().
									hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
							if (isTelePhony) {
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + caller));
								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(callIntent);
							} else {
								Toast.makeToast(getContext(), "Your device does not support call function");
							}
						}else {
							Toast.makeToast(getContext(), "Cant find phone number, retart app to reload data");
						}
					}
				});
		}
	}

	private void actionSendEmail(String strEmail, String strSubject, String strText, String strType) {
		// Arguments that GTextUtil.isNull flags become empty strings, except the type, which
		// becomes text/plain.
		if (GTextUtil.isNull(strSubject)) {
			strSubject = "";
		}
		if (GTextUtil.isNull(strEmail)) {
			strEmail = "";
		}
		if (GTextUtil.isNull(strText)) {
			strText = "";
		}
		if (GTextUtil.isNull(strType)) {
			strType = "text/plain";
		}
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients, here a single one.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{strEmail});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, strText);
		emailIntent.setType(strType);

		// Prefer the Gmail app when it can handle the intent
		ResolveInfo best = null;
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
		// When several handlers match, the last one that matches wins. When none match, the intent
		// stays implicit and the system resolves it.
		for (final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;

		if (best != null)
			emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		try{
			// With no app able to send, the exception is caught and the tap does nothing.
			context.startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {}
	}
	/**
	 * Joins the non-empty address parts with ", ". Every part must be non-null or equals throws.
	 */
	private void setDataAddress(Location location) {
		// Parts after address_2 get a leading ", " when non-empty. Every Location field read here,
		// and each ext field converted with toString below, must be non-null.
		String address2 = "";
		String address3 = "";
		String town = "";
		String county = "";
		String postCode = "";
		if(!location.address_2.equals("")){
			address2 = location.address_2;
		}
		if(!location.address_3.equals("")){
			address3 = ", " + location.address_3;
		}if(!location.town.equals("")){
			town = ", " + location.town;
		}if(!location.county.equals("")){
			county = ", " + location.county;
		}if(!location.postcode.equals("")){
			postCode = ", " + location.postcode;
		}
		// Example: address_2 "", address_3 "X", town "Y" and the rest empty give ", X, Y", and
		// replaceFirst strips the leading separator to leave "X, Y".
		String fullAddress = (address2 + address3 + town + county + postCode).replaceFirst("^, ", "");
		// Html.fromHtml renders any markup or entities in the address parts.
		txtFullAddress.setText(Html.fromHtml(fullAddress));
		// A row is hidden only when both its label and its value are empty; one of them is enough
		// to keep it.
		if(GTextUtil.isNull(location.ext_telephone_1.toString()) && 
				GTextUtil.isNull(location.ext_type_1.toString())){
			relaSales.setVisibility(View.GONE);
		}else {
			relaSales.setVisibility(View.VISIBLE);
		}
		if(GTextUtil.isNull(location.ext_telephone_type_2.toString()) && 
				GTextUtil.isNull(location.ext_telephone_2.toString())){
			relaGeneral.setVisibility(View.GONE);
		}else {
			relaGeneral.setVisibility(View.VISIBLE);
		}
		if(GTextUtil.isNull(location.ext_fax_number.toString()) && 
				GTextUtil.isNull(location.ext_fax.toString())){
			relaFax.setVisibility(View.GONE);
		}else {
			relaFax.setVisibility(View.VISIBLE);
		}
		
		if(GTextUtil.isNull(location.ext_email_type_1.toString()) && 
				GTextUtil.isNull(location.ext_email_1.toString())){
			relaEmail.setVisibility(View.GONE);
		}else {
			relaEmail.setVisibility(View.VISIBLE);
		}
		if(GTextUtil.isNull(location.ext_email_type_2.toString()) &&
				GTextUtil.isNull(location.ext_email_2.toString())){
			relaEmailService.setVisibility(View.GONE);
		}else {
			relaEmailService.setVisibility(View.VISIBLE);
		}
		// The phone and fax block gets the grey background if any of its three rows has content.
		if(GTextUtil.isNull(location.ext_telephone_1.toString()) && 
				GTextUtil.isNull(location.ext_type_1.toString()) &&
				GTextUtil.isNull(location.ext_telephone_type_2.toString()) && 
				GTextUtil.isNull(location.ext_telephone_2.toString()) &&
				GTextUtil.isNull(location.ext_fax_number.toString()) && 
				GTextUtil.isNull(location.ext_fax.toString()) ){
			linearInfo.setBackgroundColor(Color.TRANSPARENT);
		}else {
			linearInfo.setBackgroundColor(Color.parseColor("#DCDCDC"));
		}
		
		// The email block is left plain only when both email rows are empty.
		if(GTextUtil.isNull(location.ext_email_type_1.toString()) && 
				GTextUtil.isNull(location.ext_email_1.toString())&&
				GTextUtil.isNull(location.ext_email_type_2.toString()) && 
				GTextUtil.isNull(location.ext_email_2.toString()) ){
			linearEmail.setBackgroundColor(Color.TRANSPARENT);
		}else {
			linearEmail.setBackgroundColor(Color.parseColor("#E6E6E6"));
		}
	}
}
