// Stand-in for the rest library's ParameterHttpRequestImpl (com.dg.libs.rest): runs a
// ParametersRestClient off the main thread, parses the body and answers the callback on the
// main thread.
package com.dg.libs.rest.requests;

import android.content.Context;
import android.os.AsyncTask;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.client.ParametersRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.dg.libs.rest.parsers.HttpResponseParser;

import java.util.ArrayList;
import java.util.List;

public abstract class ParameterHttpRequestImpl<T> {

	private BaseRestClient.RequestMethod method;
	private HttpResponseParser<T> parser;
	private HttpCallback<T> callback;
	private List<String[]> params = new ArrayList<String[]>();
	private T result;
	private ResponseStatus status;

	public ParameterHttpRequestImpl(Context context, BaseRestClient.RequestMethod method,
			HttpResponseParser<T> parser, HttpCallback<T> callback) {
		this.method = method;
		this.parser = parser;
		this.callback = callback;
	}

	public void addParam(String name, String value) {
		params.add(new String[] { name, value });
	}

	protected abstract void prepareParams();

	public abstract void execute();

	/**
	 * Runs the request against url; a 2xx answer is parsed, anything else (or a failure to
	 * connect or parse) becomes the error status.
	 */
	protected void runRequest(String url) {
		result = null;
		status = null;
		ParametersRestClient client = new ParametersRestClient();
		client.setUrl(url);
		client.setRequestMethod(method);
		for (String[] param : params) {
			client.addParam(param[0], param[1]);
		}
		try {
			client.execute();
			int code = client.getResponseCode();
			if (code >= 200 && code < 300) {
				result = parser.parse(client.getResponse());
			} else {
				status = new ResponseStatus(code, client.getErrorMessage());
			}
		} catch (Exception e) {
			status = new ResponseStatus(0, e.getMessage());
		}
	}

	public void executeAsync() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				prepareParams();
				ParameterHttpRequestImpl.this.execute();
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
				if (status == null) {
					callback.onSuccess(result);
				} else {
					callback.onHttpError(status);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
