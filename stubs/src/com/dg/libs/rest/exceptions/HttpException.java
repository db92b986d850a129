// Stand-in for the rest library's HttpException (com.dg.libs.rest).
package com.dg.libs.rest.exceptions;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
