/*
 * Stand-in for the app's backend, video feed and Twitter servers: answers every host and path
 * the code calls from the data files in stubs/backend/data, and checks and records what is posted.
 */
package com.ems.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Routes on the Host header and the path. Hosts: api.backend.example (catalogue JSON, the files
 * its answers point to under /files/, push/register), contact.example (contact form),
 * app.example (push-relevant view), cms.example (gallery and app config), gdata.youtube.com
 * (video feed) and api.twitter.com (OAuth 1.0a token dance and status updates).
 */
class BackendHandler implements HttpHandler {

	static final String API = "api.backend.example";
	static final String CONTACT = "contact.example";
	static final String APP = "app.example";
	static final String CMS = "cms.example";
	static final String YOUTUBE = "gdata.youtube.com";
	static final String TWITTER = "api.twitter.com";

	private static final String JSON = "application/json; charset=UTF-8";
	private static final List<String> CONTACT_FIELDS = Arrays.asList("name", "ext_company_name", "phone", "email", "ext_country", "message");
	private static final List<String> PUSH_VIEW_FIELDS = Arrays.asList("app_id", "device_token", "ref_id");
	private static final Pattern MOST_RECENT = Pattern.compile("/api/75/product/most-recent/(\\d+)");
	private static final Pattern PDF = Pattern.compile("/files/pdf/(\\d+)\\.pdf");
	private static final Pattern IMAGE = Pattern.compile("/files/images/([\\w-]+\\.png)");
	private static final Pattern VIDEO = Pattern.compile("/feeds/api/videos/([\\w-]+)");

	private final File data;
	private final Gson gson = new Gson();
	/** Request token to {callback, verifier}, and the access tokens given out. */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<String, String[]>();
	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	private final AtomicLong ids = new AtomicLong(1000);

	BackendHandler(File data) {
		this.data = data;
	}

	/** One answer: status code, content type, body. */
	static class Answer {
		final int code;
		final String type;
		final byte[] body;
		String location;

		Answer(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		Answer(int code, String type, String body) {
			this(code, type, body.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			BackendStandIn.request(method + " " + host + path);
			Answer answer;
			try {
				answer = answer(host, method, path, exchange);
			} catch (Exception e) {
				answer = status(500, "ERROR", e.toString());
			}
			if (answer.location != null) {
				exchange.getResponseHeaders().set("Location", answer.location);
			}
			exchange.getResponseHeaders().set("Content-Type", answer.type);
			exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
			if (answer.body.length > 0) {
				exchange.getResponseBody().write(answer.body);
			}
		} finally {
			exchange.close();
		}
	}

	private Answer answer(String host, String method, String path, HttpExchange exchange) throws Exception {
		boolean get = method.equals("GET");
		boolean post = method.equals("POST");
		Matcher m;
		switch (host) {
		case API:
			if (get && path.equals("/api/75/config")) {
				return file("config.json");
			} else if (get && path.equals("/api/75/locations")) {
				return file("locations.json");
			} else if (get && path.equals("/api/75/product")) {
				return file("product.json");
			} else if (get && (m = MOST_RECENT.matcher(path)).matches()) {
				return json(mostRecent(Integer.parseInt(m.group(1))));
			} else if (get && path.equals("/api/75/pages/about_us")) {
				return file("about.json");
			} else if (get && path.equals("/api/75/contact/extra-settings")) {
				return json(extraSettings());
			} else if (post && path.equals("/api/75/push/register")) {
				return pushRegister(form(exchange));
			} else if (get && (m = IMAGE.matcher(path)).matches()) {
				File image = new File(data, "files/images/" + m.group(1));
				return image.isFile() ? new Answer(200, "image/png", Files.readAllBytes(image.toPath())) : notFound();
			} else if (get && (m = PDF.matcher(path)).matches()) {
				byte[] pdf = pdf(Integer.parseInt(m.group(1)));
				return pdf == null ? notFound() : new Answer(200, "application/pdf", pdf);
			}
			break;
		case CONTACT:
			if (post && path.equals("/api/75/contact")) {
				return contact(form(exchange).get("data"));
			}
			break;
		case APP:
			if (post && path.equals("/api/75/push-relevant/view")) {
				return pushView(form(exchange));
			}
			break;
		case CMS:
			if (get && path.equals("/index.php/gallery_api/index")) {
				return json(gallery());
			} else if (get && path.equals("/index.php/app_api/index")) {
				return file("cms_app_api.json");
			}
			break;
		case YOUTUBE:
			if (get && (m = VIDEO.matcher(path)).matches()) {
				return video(m.group(1), query(exchange.getRequestURI().getRawQuery()));
			}
			break;
		case TWITTER:
			return twitter(method, path, exchange);
		default:
			break;
		}
		return notFound();
	}

	// ---- api.backend.example

	/** The products of the tree, newest (highest id) first, each with its category and group. */
	private JsonObject mostRecent(int count) throws IOException {
		List<JsonObject> products = new ArrayList<JsonObject>();
		for (JsonElement g : tree().getAsJsonArray("matches")) {
			JsonObject group = g.getAsJsonObject().deepCopy();
			group.remove("categories");
			for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories")) {
				JsonObject category = c.getAsJsonObject().deepCopy();
				category.remove("products");
				category.add("parent_category", group);
				for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
					JsonObject product = p.getAsJsonObject().deepCopy();
					product.add("parent_category", category);
					products.add(product);
				}
			}
		}
		products.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
		JsonArray matches = new JsonArray();
		for (JsonObject product : products.subList(0, Math.min(count, products.size()))) {
			matches.add(product);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "OK");
		answer.add("matches", matches);
		return answer;
	}

	/** The countries list, one name a line, joined with CRLF as the contact form splits it. */
	private JsonObject extraSettings() throws IOException {
		List<String> names = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(data, "countries.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				names.add(line.trim());
			}
		}
		JsonObject countries = new JsonObject();
		countries.addProperty("type", "textarea");
		countries.addProperty("data", String.join("\r\n", names));
		JsonObject settings = new JsonObject();
		settings.add("countries", countries);
		JsonObject answer = new JsonObject();
		answer.addProperty("status", "OK");
		answer.add("settings", settings);
		return answer;
	}

	/** Records the device and answers the DevicePush it was sent. */
	private Answer pushRegister(Map<String, String> form) {
		if (isBlank(form.get("device_token"))) {
			return status(200, "ERROR", "device_token is required");
		}
		BackendStandIn.record(BackendStandIn.PUSH_REGISTRATIONS, form);
		return new Answer(200, JSON, gson.toJson(form));
	}

	/** A product's data sheet: a few A5 pages naming it, for a product with a PDF. */
	private byte[] pdf(int id) throws IOException {
		String title = null;
		for (JsonElement g : tree().getAsJsonArray("matches")) {
			for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories")) {
				for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
					JsonObject product = p.getAsJsonObject();
					if (product.get("id").getAsInt() == id && !isBlank(product.get("ext_pdf").getAsString())) {
						title = product.getAsJsonObject("title").get("data").getAsString();
					}
				}
			}
		}
		if (title == null) {
			return null;
		}
		int pages = 1 + id % 3;
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			for (int i = 1; i <= pages; i++) {
				PDPage page = new PDPage(PDRectangle.A5);
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(PDType1Font.HELVETICA_BOLD, 20);
					content.newLineAtOffset(40, 520);
					content.showText(title);
					content.setFont(PDType1Font.HELVETICA, 12);
					content.newLineAtOffset(0, -30);
					content.showText("Data sheet, page " + i + " of " + pages);
					content.endText();
				}
			}
			document.save(out);
			return out.toByteArray();
		}
	}

	// ---- contact.example, app.example

	/** Accepts the Contact JSON when every field the form requires is filled in. */
	private Answer contact(String json) {
		Map<String, String> contact = new LinkedHashMap<String, String>();
		try {
			JsonObject object = JsonParser.parseString(json == null ? "" : json).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : object.entrySet()) {
				contact.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			}
		} catch (RuntimeException e) {
			return status(200, "ERROR", "data must hold the contact as JSON");
		}
		List<String> missing = new ArrayList<String>();
		for (String field : CONTACT_FIELDS) {
			if (isBlank(contact.get(field))) {
				missing.add(field);
			}
		}
		if (!missing.isEmpty()) {
			return status(200, "ERROR", "Missing fields: " + String.join(", ", missing));
		}
		BackendStandIn.record(BackendStandIn.CONTACTS, contact);
		return status(200, "OK", null);
	}

	private Answer pushView(Map<String, String> form) {
		for (String field : PUSH_VIEW_FIELDS) {
			if (isBlank(form.get(field))) {
				return status(200, "ERROR", field + " is required");
			}
		}
		BackendStandIn.record(BackendStandIn.PUSH_VIEWS, form);
		return status(200, "OK", null);
	}

	// ---- cms.example, gdata.youtube.com

	/** Every image the server holds, by its URL. */
	private JsonObject gallery() {
		String[] names = new File(data, "files/images").list();
		Arrays.sort(names);
		JsonArray gallery = new JsonArray();
		for (String name : names) {
			JsonObject image = new JsonObject();
			image.addProperty("url", "http://" + API + "/files/images/" + name);
			gallery.add(image);
		}
		JsonObject answer = new JsonObject();
		answer.add("gallery", gallery);
		return answer;
	}

	/** The Atom entry of a video; with alt=jsonc its links and thumbnails as JSON-C. */
	private Answer video(String id, Map<String, String> query) throws Exception {
		File feed = new File(data, "youtube/" + id + ".xml");
		if (!feed.isFile()) {
			return new Answer(404, "text/plain", "Video not found");
		}
		if (!"jsonc".equals(query.get("alt"))) {
			return new Answer(200, "application/atom+xml; charset=UTF-8", Files.readAllBytes(feed.toPath()));
		}
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(feed);
		JsonObject content = new JsonObject();
		NodeList links = document.getElementsByTagName("media:content");
		for (int i = 0; i < links.getLength(); i++) {
			Element link = (Element) links.item(i);
			content.addProperty(link.getAttribute("yt:format"), link.getAttribute("url"));
		}
		JsonObject thumbnail = new JsonObject();
		NodeList thumbnails = document.getElementsByTagName("media:thumbnail");
		for (int i = 0; i < thumbnails.getLength(); i++) {
			Element image = (Element) thumbnails.item(i);
			thumbnail.addProperty(image.getAttribute("yt:name").equals("hqdefault") ? "hqDefault" : "sqDefault", image.getAttribute("url"));
		}
		JsonObject video = new JsonObject();
		video.addProperty("id", id);
		video.add("content", content);
		video.add("thumbnail", thumbnail);
		JsonObject answer = new JsonObject();
		answer.addProperty("apiVersion", "2.1");
		answer.add("data", video);
		return json(answer);
	}

	// ---- api.twitter.com

	private Answer twitter(String method, String path, HttpExchange exchange) throws IOException {
		// The oauth_* values come in the Authorization header, oauth_callback and oauth_verifier in the form.
		Map<String, String> form = form(exchange);
		Map<String, String> oauth = new LinkedHashMap<String, String>(form);
		oauth.putAll(oauthHeader(exchange.getRequestHeaders().getFirst("Authorization")));
		boolean post = method.equals("POST");
		// Any request gets a token here, with no check of consumer key or oauth_signature, unlike
		// Twitter, which rejects requests whose signature does not verify.
		if (post && path.equals("/oauth/request_token")) {
			String token = "request-" + ids.incrementAndGet();
			String callback = oauth.get("oauth_callback");
			requestTokens.put(token, new String[] {callback, "verifier-" + ids.incrementAndGet()});
			return new Answer(200, "text/html; charset=utf-8", "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&oauth_callback_confirmed=true");
		} else if (method.equals("GET") && path.equals("/oauth/authorize")) {
			// The sign-in page signs in at once: back to the callback with the verifier.
			String token = query(exchange.getRequestURI().getRawQuery()).get("oauth_token");
			String[] request = requestTokens.get(token);
			String target = request[0] + (request[0].contains("?") ? "&" : "?") + "oauth_token=" + encode(token) + "&oauth_verifier=" + encode(request[1]);
			Answer answer = new Answer(302, "text/html; charset=utf-8", "<html><body><a href=\"" + target + "\">Continue</a></body></html>");
			answer.location = target;
			return answer;
		} else if (post && path.equals("/oauth/access_token")) {
			// Only the token and verifier are checked here; Twitter also verifies the request's
			// OAuth signature.
			String[] request = oauth.get("oauth_token") == null ? null : requestTokens.get(oauth.get("oauth_token"));
			if (request == null || !request[1].equals(oauth.get("oauth_verifier"))) {
				return twitterError(401, 89, "Invalid or expired token.");
			}
			requestTokens.remove(oauth.get("oauth_token"));
			String token = "75000-access" + ids.incrementAndGet();
			accessTokens.add(token);
			// Every sign-in answers the same user_id and screen_name, whereas Twitter returns
			// those of the account that signed in.
			return new Answer(200, "text/html; charset=utf-8", "oauth_token=" + token + "&oauth_token_secret=secret-" + token + "&user_id=75000&screen_name=standin_user");
		} else if (post && (path.equals("/1.1/statuses/update.json") || path.equals("/1.1/statuses/update_with_media.json"))) {
			String token = oauth.get("oauth_token");
			if (token == null || !accessTokens.contains(token)) {
				return twitterError(401, 89, "Invalid or expired token.");
			}
			Map<String, String> tweet = new LinkedHashMap<String, String>();
			if (path.endsWith("update.json")) {
				tweet.put("status", form.get("status"));
			} else {
				Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
				Map<String, String> files = new LinkedHashMap<String, String>();
				multipart(exchange, parts, files);
				tweet.put("status", parts.containsKey("status") ? new String(parts.get("status"), StandardCharsets.UTF_8) : null);
				tweet.put("media", files.get("media[]"));
				tweet.put("media_bytes", String.valueOf(parts.get("media[]").length));
			}
			tweet.put("token", token);
			BackendStandIn.record(BackendStandIn.TWEETS, tweet);
			// Only id and text are answered, while Twitter's status object carries many more
			// fields, such as the user and the creation time.
			JsonObject status = new JsonObject();
			status.addProperty("id", ids.incrementAndGet());
			status.addProperty("text", tweet.get("status"));
			return json(status);
		}
		return twitterError(404, 34, "Sorry, that page does not exist");
	}

	private Answer twitterError(int code, int error, String message) {
		return new Answer(code, JSON, "{\"errors\":[{\"message\":\"" + message + "\",\"code\":" + error + "}]}");
	}

	/** The oauth_* values of an "Authorization: OAuth k=\"v\", ..." header. */
	private static Map<String, String> oauthHeader(String header) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (header != null && header.startsWith("OAuth ")) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) {
				values.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	/** Splits a multipart/form-data body into its parts by name, and the file names of file parts. */
	private static void multipart(HttpExchange exchange, Map<String, byte[]> parts, Map<String, String> files) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
		if (!b.find()) {
			return;
		}
		// ISO-8859-1 keeps every byte as one char, so binary parts survive the split.
		String body = new String(body(exchange), StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				if (file.find()) {
					files.put(name.group(1), file.group(1));
				}
			}
		}
	}

	// ---- helpers

	private JsonObject tree() throws IOException {
		return JsonParser.parseString(read("product.json")).getAsJsonObject();
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	private Answer file(String name) throws IOException {
		return new Answer(200, JSON, read(name));
	}

	private Answer json(JsonObject object) {
		return new Answer(200, JSON, gson.toJson(object));
	}

	private Answer status(int code, String status, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		if (message != null) {
			answer.addProperty("message", message);
		}
		return new Answer(code, JSON, gson.toJson(answer));
	}

	private Answer notFound() {
		return status(404, "ERROR", "Not found");
	}

	/** The query's and, for a form post, the body's parameters. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> values = query(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			values.putAll(query(new String(body(exchange), StandardCharsets.UTF_8)));
		}
		return values;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
					values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	private static byte[] body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return in.readAllBytes();
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
