/*
 * Contract for field checks: verify() runs a check and records an int code, either SUCCESS_CODE
 * (-1) or one of the error codes, and getErrorMessage() turns that code into text.
 */
package com.ems.template.validation;

public interface IVerifier {

	static final int SUCCESS_CODE = -1;
	
	static final int ERROR_CODE_REQUIRED = 0;
	
	static final int ERROR_CODE_MIN = 1;
	
	static final int ERROR_CODE_MAX = 2;
	
	static final int ERROR_CODE_EMAIL = 3;
	
	static final int ERROR_CODE_NUMBER = 4;
	
	static final int ERROR_CODE_FUTURE = 5;
	
	static final int ERROR_CODE_FROM_DATE = 6;
	
	static final int ERROR_CODE_TO_DATE = 7;

	boolean verify();

	String getErrorMessage();
	
	String getErrorMessage(int code);

	String getFieldName();
	
	int getErrorCode();

}
