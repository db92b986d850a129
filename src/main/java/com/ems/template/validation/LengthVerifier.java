/*
 * Adds length bounds to the required check. Each bound is checked only when above 0, so a max of 0
 * means no upper limit.
 */
package com.ems.template.validation;

import android.widget.TextView;

/**
 * Checks the text length against min and max; a bound of 0 is not checked.
 */
public class LengthVerifier extends RequiredVerifier {

		private int min;
		private int max;

		public LengthVerifier(TextView field, String fieldName, int min, int max) {
			super(field, fieldName);
			this.min = min;
			this.max = max;

			setMessage(ERROR_CODE_MIN, "must have at least " + min + " characters");
			setMessage(ERROR_CODE_MAX, "must have at most " + max + " characters");
		}

		@Override
		public boolean verify() {

			boolean isValidate = super.verify();

			if (isValidate) {
				int length = getText().length();

				// With min 3 and max 10, "ab" fails on min and "abcdefghijk" on max. Length counts
				// every character, spaces included.
				if (min > 0 && length < min) {
					isValidate = false;
					setErrorCode(ERROR_CODE_MIN);
				} else if (max > 0 && length > max) {
					isValidate = false;
					setErrorCode(ERROR_CODE_MAX);
				} else {
					setErrorCode(IVerifier.SUCCESS_CODE);
				}
			}

			return isValidate;
		}
	}
