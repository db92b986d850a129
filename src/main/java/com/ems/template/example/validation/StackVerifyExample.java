/*
 * Demo screen that runs one user-chosen verifier against a single text field. The constructor
 * inflates the layout, fills a list of verifier and label pairs, and hands that list to the
 * spinner. Each click on the verify button builds a fresh VerifierBuilder, registers the verifier
 * at the spinner's current position, and shows either "Success" or the builder's error message.
 * Every verifier in the list is bound to the same EditText through getField.
 */
package com.ems.template.example.validation;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ems.template.R;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;
import com.ems.template.validation.DateRangeVerifier;
import com.ems.template.validation.EmailVerifier;
import com.ems.template.validation.FutureDateVerifier;
import com.ems.template.validation.IVerifier;
import com.ems.template.validation.LengthVerifier;
import com.ems.template.validation.NumberVerifier;
import com.ems.template.validation.RequiredVerifier;
import com.ems.template.validation.VerifierBuilder;

import java.util.ArrayList;
import java.util.List;

public class StackVerifyExample extends StackView {
	private Spinner spinnerVerify;
	private EditText requireField;
	/**
	 * Entries are kept in spinner order, so a spinner position indexes straight into this list.
	 */
	List<VeriferExamp> list;
	private VerifierBuilder verifier;

	public StackVerifyExample(Context context, PageView view) {
		super(context, view);
		setContentView(R.layout.example_validation);
		final TextView textViewMessage = (TextView) findViewById(R.id.textview_message);
		requireField = (EditText) findViewById(R.id.edittext_require_field);
		Button buttonVerify = (Button) findViewById(R.id.button_verify);
		buttonVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				verifier = new VerifierBuilder();
				verifier.registerVerifier(getVerifier());
				if (verifier.verify()) {
					textViewMessage.setText("Success");
				} else
					textViewMessage.setText(verifier.getErrorMessage());

			}
		});
		// Filled only after requireField is set, because each verifier is given getField() when it
		// is constructed; building the list earlier would bind every verifier to null.
		list = new ArrayList<VeriferExamp>();
		list.add(new VeriferExamp(new RequiredVerifier(getField(),
				"Require field"), "Require field"));
		list.add(new VeriferExamp(new EmailVerifier(getField(), "Email field"),
				"Email field"));
		list.add(new VeriferExamp(
				new NumberVerifier(getField(), "Number field"), "Number field"));
		list.add(new VeriferExamp(new LengthVerifier(getField(),
				"Length field", 4, 12), "Length field 4-12"));
		list.add(new VeriferExamp(new LengthVerifier(getField(),
				"Length field", 4, 0), "Length field min 4"));

		list.add(new VeriferExamp(new FutureDateVerifier(getField(),
				"Future date", "yyyy-MM-dd"), "Future date"));
		list.add(new VeriferExamp(new DateRangeVerifier(getField(),
				"Date range", "yyyy-MM-dd", "2012-10-30", "2012-11-30"),
				"Date range"));
		spinnerVerify = (Spinner) findViewById(R.id.spinner_verify);
		// ArrayAdapter shows each item's toString, which is why VeriferExamp returns its title.
		spinnerVerify.setAdapter(new ArrayAdapter<VeriferExamp>(getContext(),
				android.R.layout.simple_spinner_item, list));
	}

	public TextView getField() {
		return requireField;
	}

	public IVerifier getVerifier() {
		// This lookup works only because the adapter wraps this same list in the same order.
		return list.get(spinnerVerify.getSelectedItemPosition()).verifier;
	}

	/**
	 * Pairs a verifier with its spinner label; the enclosing class reads the verifier field
	 * directly.
	 */
	public static class VeriferExamp {
		private IVerifier verifier;
		private String title;

		public VeriferExamp(IVerifier verifier, String title) {
			this.title = title;
			this.verifier = verifier;
		}

		@Override
		public String toString() {
			return title;
		}
	}

}
