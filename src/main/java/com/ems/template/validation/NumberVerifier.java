package com.ems.template.validation;

import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

public class NumberVerifier extends RequiredVerifier {
		
		
		public NumberVerifier(TextView field, String filedName) {
			super(field, filedName);
			
			setMessage(ERROR_CODE_NUMBER, " must be number");
		}
		
		
		@Override
		public boolean verify() {
			
			// The required check runs first; when it fails its ERROR_CODE_REQUIRED is kept and the
			// number parse is skipped.
			boolean isValidate = super.verify();
			
			if (isValidate) {
				isValidate = false;
				
				try {
					// Parses with the default locale, and only a leading number is needed, so
					// "12abc" passes while "abc" fails.
					NumberFormat.getInstance().parse(getText());
					isValidate = true;
				} catch (ParseException e) {
					
				}
				
				if (isValidate) {
					setErrorCode(IVerifier.SUCCESS_CODE);
				} else {
					setErrorCode(ERROR_CODE_NUMBER);
				}
			}			
			
			return isValidate;
		}
	}
