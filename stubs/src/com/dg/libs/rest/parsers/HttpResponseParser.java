// Stand-in for the rest library's HttpResponseParser (com.dg.libs.rest).
package com.dg.libs.rest.parsers;

public interface HttpResponseParser<T> {

	T parse(String response) throws Exception;
}
