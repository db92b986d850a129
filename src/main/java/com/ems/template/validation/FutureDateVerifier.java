/*
 * Adds to the required check a parse of the text with a strict date pattern, and passes it only
 * when the date falls after the current moment.
 */
package com.ems.template.validation;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Passes a date written in the given pattern that lies after the present moment.
 */
public class FutureDateVerifier extends RequiredVerifier {

		private SimpleDateFormat format;

		public FutureDateVerifier(TextView field, String fieldName, String pattern) {
			super(field, fieldName);
			format = new SimpleDateFormat(pattern);
			format.setLenient(false);

			setMessage(ERROR_CODE_FUTURE, "must be a future date (" + pattern + ")");
		}

		@Override
		public boolean verify() {

			boolean isValidate = super.verify();

			if (isValidate) {
				isValidate = false;

				// Strict parsing refuses dates such as a 31 June, and text that is no date also
				// fails.
				try {
					Date date = format.parse(getText());
					// Today's date in a pattern without a time parses to midnight, which is
					// earlier than now, so it fails.
					isValidate = date.after(new Date());
				} catch (ParseException e) {

				}

				if (isValidate) {
					setErrorCode(IVerifier.SUCCESS_CODE);
				} else {
					setErrorCode(ERROR_CODE_FUTURE);
				}
			}

			return isValidate;
		}
	}
