/*
 * Stand-in for the servers the app talks to: its backend (api.backend.example, contact.example,
 * app.example, cms.example), the video feed at gdata.youtube.com and Twitter's API at
 * api.twitter.com (a sign-in service's plain stand-in). One in-process server on 127.0.0.1:80 and
 * :443 answers them all from the data files in stubs/backend/data (see BackendHandler).
 */
package com.ems.backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts and stops the stand-in and gives tests what it recorded. Its state lives in one map kept
 * in the system properties, holding JDK types only, so every class loader of the JVM (each
 * Robolectric sandbox and plain JUnit) sees the same server and the same records.
 */
public final class BackendStandIn {

	public static final String HOST = "127.0.0.1";
	public static final int HTTP_PORT = 80;
	public static final int HTTPS_PORT = 443;
	public static final String PASSWORD = "changeit";

	static final String CONTACTS = "contacts";
	static final String PUSH_REGISTRATIONS = "push-registrations";
	static final String PUSH_VIEWS = "push-views";
	static final String TWEETS = "tweets";
	static final String REQUESTS = "requests";

	private static final String SHARED = "com.ems.backend.BackendStandIn.shared";
	private static final String SERVERS = "servers";

	private BackendStandIn() {
	}

	/**
	 * Starts the server on 127.0.0.1:80 and :443 unless it already runs in this JVM; a port that is
	 * taken is left to the server already listening there.
	 */
	public static void start() {
		Map<String, Object> shared = shared();
		synchronized (shared) {
			List<HttpServer> servers = servers();
			if (!servers.isEmpty()) {
				return;
			}
			File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
			BackendHandler handler = new BackendHandler(new File(base, "stubs/backend/data"));
			ExecutorService executor = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			});
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
				http.createContext("/", handler);
				http.setExecutor(executor);
				http.start();
				servers.add(http);
			} catch (BindException e) {
				// taken: the stand-in already listening there answers
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in: port " + HTTP_PORT, e);
			}
			try {
				HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, HTTPS_PORT), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(base, "target/backend/server.p12"))));
				https.createContext("/", handler);
				https.setExecutor(executor);
				https.start();
				servers.add(https);
			} catch (BindException e) {
				// taken: the stand-in already listening there answers
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in: port " + HTTPS_PORT, e);
			}
		}
	}

	/** Stops the server this JVM started, so requests to the stand-in's hosts fail. */
	public static void stop() {
		Map<String, Object> shared = shared();
		synchronized (shared) {
			List<HttpServer> servers = servers();
			for (HttpServer server : servers) {
				server.stop(0);
			}
			servers.clear();
		}
	}

	/** Contact forms accepted by contact.example: the Contact JSON's fields by name. */
	public static List<Map<String, String>> contacts() {
		return snapshot(CONTACTS);
	}

	/** Devices registered at api.backend.example/api/75/push/register: the posted parameters. */
	public static List<Map<String, String>> pushRegistrations() {
		return snapshot(PUSH_REGISTRATIONS);
	}

	/** Views posted to app.example/api/75/push-relevant/view: app_id, device_token, ref_id. */
	public static List<Map<String, String>> pushViews() {
		return snapshot(PUSH_VIEWS);
	}

	/** Statuses posted to api.twitter.com: status, token, and media and media_bytes for a picture. */
	public static List<Map<String, String>> tweets() {
		return snapshot(TWEETS);
	}

	/** Every request answered, as "METHOD host/path", e.g. "GET api.backend.example/api/75/config". */
	public static List<String> requests() {
		synchronized (list(REQUESTS)) {
			return new ArrayList<String>(BackendStandIn.<String>list(REQUESTS));
		}
	}

	/** Forgets everything recorded. */
	public static void clear() {
		for (String name : new String[] {CONTACTS, PUSH_REGISTRATIONS, PUSH_VIEWS, TWEETS, REQUESTS}) {
			list(name).clear();
		}
	}

	static void record(String name, Map<String, String> values) {
		BackendStandIn.<Map<String, String>>list(name).add(Collections.unmodifiableMap(values));
	}

	static void request(String line) {
		BackendStandIn.<String>list(REQUESTS).add(line);
	}

	private static List<Map<String, String>> snapshot(String name) {
		List<Map<String, String>> list = list(name);
		synchronized (list) {
			return new ArrayList<Map<String, String>>(list);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> shared() {
		return (Map<String, Object>) System.getProperties().computeIfAbsent(SHARED, k -> new ConcurrentHashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(String name) {
		return (List<T>) shared().computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<T>()));
	}

	private static List<HttpServer> servers() {
		return list(SERVERS);
	}

	private static SSLContext sslContext(File keyStoreFile) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}
}
