// Stand-in for the rest library's ResponseStatus (com.dg.libs.rest): status code and message of a failed request.
package com.dg.libs.rest.domain;

public class ResponseStatus {

	private int statusCode;
	private String statusMessage;

	public ResponseStatus(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public String toString() {
		return statusCode + " " + statusMessage;
	}
}
