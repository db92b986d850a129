package com.sydabex.http;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;

/**
 * One HTTP request to url: a GET carries the added parameters in its query, a POST sends them as
 * a form. The body of the answer is kept for getResponse.
 */
public class RestClient {

	private String url;
	private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * The builder is kept rather than a built config, so timeouts set at any point before Execute
	 * apply to it.
	 */
	private RequestConfig.Builder config = RequestConfig.custom();
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Milliseconds; in HttpClient 0 means no timeout and a negative value means the system
	 * default.
	 */
	public void setConnectionTimeout(int timeout) {
		config.setConnectTimeout(timeout);
	}

	public void setSocketTimeout(int timeout) {
		config.setSocketTimeout(timeout);
	}

	public void Execute() throws Exception {
		Execute(RequestMethod.GET);
	}

	public void Execute(RequestMethod method) throws Exception {
		HttpUriRequest request;
		if (method == RequestMethod.GET) {
			String query = "";
			if (!params.isEmpty()) {
				query = (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
			}
			request = new HttpGet(url + query);
		} else {
			HttpPost post = new HttpPost(url);
			// For POST the params go only in the body; a query already in url is sent unchanged.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			request = post;
		}
		// Only plain http is registered: the framework classes the code runs on hold older copies of
		// org.apache.http.conn.ssl, which HttpClient's own https socket factory can't load beside.
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.setDefaultRequestConfig(config.build()).build();
		try {
			CloseableHttpResponse httpResponse = client.execute(request);
			// The status code is not checked, so an error page's body is stored like any other.
			// EntityUtils.toString throws IllegalArgumentException when the response has no
			// entity.
			response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			httpResponse.close();
		} finally {
			// Closing the client releases its connection even when reading the body throws.
			client.close();
		}
	}

	/**
	 * Null until an Execute succeeds; after a failed Execute it still holds the previous body.
	 */
	public String getResponse() {
		return response;
	}
}
