package com.sydabex.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

// Runs in Robolectric's sandbox, where the code's callers run it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientTest {

	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with the method, the query and the body it got.
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
					+ " " + body).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getSendsParametersInQueryAndPostAsForm() throws Exception {
		RestClient client = new RestClient(url);
		client.AddParam("name", "a b");
		client.AddParam("id", "7");
		client.Execute();
		assertEquals("GET name=a+b&id=7 ", client.getResponse());

		client = new RestClient(url);
		client.setConnectionTimeout(3000);
		client.setSocketTimeout(3000);
		client.AddParam("device_token", "x&y");
		client.Execute(RequestMethod.POST);
		assertEquals("POST null device_token=x%26y", client.getResponse());
	}
}
