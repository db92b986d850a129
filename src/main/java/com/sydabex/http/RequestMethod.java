/*
 * Enumerates the HTTP request methods GET and POST.
 */
package com.sydabex.http;

public enum RequestMethod {
	GET, POST
}
