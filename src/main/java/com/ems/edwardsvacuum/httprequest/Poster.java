/*
 * Wraps a request whose HTTP method and response parser are picked by the caller; every execute
 * call runs against the URL given at construction, which nothing else changes.
 */
package com.ems.edwardsvacuum.httprequest;

import android.content.Context;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.parsers.HttpResponseParser;
import com.dg.libs.rest.requests.ParameterHttpRequestImpl;
import com.sydabex.database.BaseModel;

public class Poster extends ParameterHttpRequestImpl<BaseModel> {

	private String url;

	public Poster(Context context, BaseRestClient.RequestMethod method,
			HttpResponseParser<BaseModel> responseParser,
			HttpCallback<BaseModel> httpCallback, String url) {
		super(context, method, responseParser, httpCallback);
		this.url = url;
	}

	@Override
	protected void prepareParams() {

	}

	@Override
	public void execute() {
		runRequest(url);

	}

}
