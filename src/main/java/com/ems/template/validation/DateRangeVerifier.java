package com.ems.template.validation;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Passes a date written in the given pattern from the from date to the to date, both included;
 * text that is no such date fails as before the from date.
 */
public class DateRangeVerifier extends RequiredVerifier {

		private SimpleDateFormat format;
		private String from;
		private String to;

		public DateRangeVerifier(TextView field, String fieldName, String pattern, String from, String to) {
			super(field, fieldName);
			format = new SimpleDateFormat(pattern);
			// Strict parsing, so a date such as day 31 of February fails rather than rolling over.
			format.setLenient(false);
			this.from = from;
			this.to = to;

			setMessage(ERROR_CODE_FROM_DATE, "must be a date (" + pattern + ") from " + from);
			setMessage(ERROR_CODE_TO_DATE, "must be a date (" + pattern + ") to " + to);
		}

		@Override
		public boolean verify() {

			boolean isValidate = super.verify();

			if (isValidate) {
				isValidate = false;

				try {
					Date date = format.parse(getText());
					// The bounds are parsed with the same pattern on each call, and a date equal
					// to either bound passes.
					if (date.before(format.parse(from))) {
						setErrorCode(ERROR_CODE_FROM_DATE);
					} else if (date.after(format.parse(to))) {
						setErrorCode(ERROR_CODE_TO_DATE);
					} else {
						isValidate = true;
						setErrorCode(IVerifier.SUCCESS_CODE);
					}
				} catch (ParseException e) {
					// Text that will not parse, including a bound that will not parse, is reported
					// as the from-date error.
					setErrorCode(ERROR_CODE_FROM_DATE);
				}
			}

			return isValidate;
		}
	}
