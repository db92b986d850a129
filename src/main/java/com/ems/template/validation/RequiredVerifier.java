/*
 * Checks that a TextView holds non-blank text and turns the resulting int code into a message
 * prefixed by the field name. The code stays SUCCESS_CODE until verify() or setErrorCode() changes
 * it, so call verify() before getErrorMessage().
 */
package com.ems.template.validation;

import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class RequiredVerifier implements IVerifier {
			
		private TextView field;
		private String fieldName;
		Map<Integer, String> messages;
		private int errorCode;
		private boolean isRequired;
		
		public RequiredVerifier(TextView field, String fieldName) {
			super();
			this.field = field;
			this.fieldName = fieldName;
			messages = new HashMap<Integer, String>();
			messages.put(ERROR_CODE_REQUIRED, "is require");
			this.errorCode = IVerifier.SUCCESS_CODE;
			setRequired(true);
		}
		
		public boolean verify() {
			
			boolean isValidate = true;	
			
			// A field that is not required always passes, even when it is empty.
			if (!isRequired) {
				setErrorCode(IVerifier.SUCCESS_CODE);
				return isValidate;
			}
			
			// The text is trimmed, so a value of only spaces counts as missing: "  " trims to
			// length 0 and sets ERROR_CODE_REQUIRED.
			if (getText().toString().trim().length() == 0) {
				isValidate = false;
			}
			
			if (!isValidate) {
				errorCode = IVerifier.ERROR_CODE_REQUIRED;
			} else {
				setErrorCode(IVerifier.SUCCESS_CODE);
			}
			
			return isValidate;
		}
		
		public String getErrorMessage() {
			return getErrorMessage(getErrorCode());
		}
		

		public String getErrorMessage(int error) {
			// A code with no stored message, such as SUCCESS_CODE by default, appends the text
			// null after the field name.
			return new StringBuilder(String.valueOf(getFieldName())).append(" ").append(messages.get(error)).toString();
		}
		
		public String getText() {
			return getField().getText().toString();
		}
		
		/**
		 * Adds or replaces the text for a code, so passing ERROR_CODE_REQUIRED overrides the
		 * default message.
		 */
		public void setMessage(int error, String message) {
			messages .put(error, message);
		}

		public String getFieldName() {
			return fieldName;
		}

		public TextView getField() {
			return field;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
		
		protected void setRequired(boolean isRequired) {
			this.isRequired = isRequired;
		}
	}
