// Stand-in for the rest library's BaseRestClient (com.dg.libs.rest), running requests with
// Apache HttpClient 4.5 and keeping the status and body of the answer.
package com.dg.libs.rest.client;

import com.dg.libs.rest.exceptions.HttpException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class BaseRestClient {

	public enum RequestMethod {
		GET, POST, PUT, DELETE
	}

	private String url;
	private RequestMethod requestMethod;
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private int responseCode;
	private String errorMessage;
	private String response;

	public abstract void execute() throws HttpException;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	/**
	 * The encoded query with its leading "?", or "" when there are no parameters.
	 */
	protected String generateParametersString(List<NameValuePair> params) {
		if (params.isEmpty()) {
			return "";
		}
		return "?" + URLEncodedUtils.format(params, "UTF-8");
	}

	protected void executeRequest(HttpUriRequest request) throws IOException {
		CloseableHttpClient client = HttpClients.custom().setSSLSocketFactory(new TlsSocketFactory()).build();
		try {
			CloseableHttpResponse httpResponse = client.execute(request);
			try {
				responseCode = httpResponse.getStatusLine().getStatusCode();
				errorMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				response = entity != null ? EntityUtils.toString(entity, "UTF-8") : null;
			} finally {
				httpResponse.close();
			}
		} finally {
			client.close();
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getResponse() {
		return response;
	}

	/**
	 * HTTPS through the JVM's default TLS (its trust store, host name checked). HttpClient's own
	 * SSLConnectionSocketFactory can't start where the older org.apache.http.conn.ssl classes of
	 * the Android platform jar come first, as under Robolectric.
	 */
	private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

		@Override
		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
				InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
				throws IOException {
			if (localAddress != null) {
				socket.bind(localAddress);
			}
			socket.connect(remoteAddress, connectTimeout);
			return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
					.createSocket(socket, target, port, true);
			SSLParameters parameters = sslSocket.getSSLParameters();
			parameters.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(parameters);
			sslSocket.startHandshake();
			return sslSocket;
		}
	}
}
