/*
 * Wraps a GET request to a URL fixed at construction; the response parser is a Parser built for
 * the given class, and the callback goes straight to the base request.
 */
package com.ems.edwardsvacuum.httprequest;

import android.content.Context;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.requests.ParameterHttpRequestImpl;
import com.ems.edwardsvacuum.jsonparser.Parser;
import com.sydabex.database.BaseModel;

public class GetRequest extends ParameterHttpRequestImpl<BaseModel> {

	private String url;

	public GetRequest(Context context, String url, Class clazz,
			HttpCallback<BaseModel> httpCallback) {
		super(context, BaseRestClient.RequestMethod.GET, new Parser(clazz), httpCallback);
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
