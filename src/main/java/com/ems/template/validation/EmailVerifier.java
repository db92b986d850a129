/*
 * Adds an email format check, using the platform's email address pattern, to the checks of the
 * required verifier.
 */
package com.ems.template.validation;

import android.util.Patterns;
import android.widget.TextView;

public class EmailVerifier extends RequiredVerifier {

		public EmailVerifier(TextView field, String fieldName) {
			super(field, fieldName);

			setMessage(ERROR_CODE_EMAIL, "is not a valid email");
		}

		@Override
		public boolean verify() {

			boolean isValidate = super.verify();

			if (isValidate) {
				isValidate = Patterns.EMAIL_ADDRESS.matcher(getText().trim()).matches();

				if (isValidate) {
					setErrorCode(IVerifier.SUCCESS_CODE);
				} else {
					setErrorCode(ERROR_CODE_EMAIL);
				}
			}

			return isValidate;
		}
	}
