package com.ems.template.validation;

import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParsePosition;

public class NumberVerifier extends RequiredVerifier {
		
		
		public NumberVerifier(TextView field, String fieldName) {
			super(field, fieldName);
			
			setMessage(ERROR_CODE_NUMBER, "must be number");
		}
		
		
		@Override
		public boolean verify() {
			
			// The required check runs first; when it fails its ERROR_CODE_REQUIRED is kept and the
			// number parse is skipped.
			boolean isValidate = super.verify();
			
			if (isValidate) {
				// Parses with the default locale, and the whole text must parse, so "12abc"
				// fails as "abc" does.
				ParsePosition position = new ParsePosition(0);
				NumberFormat.getInstance().parse(getText(), position);
				isValidate = position.getIndex() == getText().length();
				
				if (isValidate) {
					setErrorCode(IVerifier.SUCCESS_CODE);
				} else {
					setErrorCode(ERROR_CODE_NUMBER);
				}
			}			
			
			return isValidate;
		}
	}
