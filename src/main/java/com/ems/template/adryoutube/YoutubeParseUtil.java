/*
 * Fetches data for a video id from the YouTube data feed in two forms: a JSON-C response that Gson
 * maps to stream links and thumbnails, and an XML feed whose media:content and media:thumbnail
 * elements become Media objects built from their attributes. Both results are maps keyed by
 * TYPE_PLAY (1) and TYPE_THUMBNAIL (0), and getIdVideo pulls the id out of a watch or videos url.
 */
package com.ems.template.adryoutube;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.sydabex.utility.HTTPClientUtil;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("UseSparseArrays")
public class YoutubeParseUtil {

	public static int TYPE_PLAY = 1;
	public static int TYPE_THUMBNAIL = 0;

	public static String getIdVideo(String url) {

		String video_id = "";
		// The lookbehind takes the text after watch?v= or /videos/ up to the first & or #, so a
		// url containing watch?v=abc123&t=5 gives abc123; with no match the result is an empty
		// string.
		String pattern = "(?<=watch\\?v=|/videos/)[^&#]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(url);
		if (matcher.find()) {
			video_id = matcher.group();
		}
		return video_id;
	}

	public static Map<Integer, Serializable> getYoutubeData(String id) {

		Map<Integer, Serializable> result = new HashMap<Integer, Serializable>();

		String urlDataVideo = "http://gdata.youtube.com/feeds/api/videos/" + id
				+ "?v=2&alt=jsonc";

		String json = HTTPClientUtil.getString(urlDataVideo);

		Gson gson = new Gson();

		// Gson returns null for a null or empty response, which the check below handles, while
		// malformed JSON throws out of this method.
		Wrap wrap = gson.fromJson(json, Wrap.class);

		// Each key is present only when that part came back in the response, so callers must check
		// for both keys.
		if (wrap != null && wrap.data != null) {

			if (wrap.data.content != null) {
				result.put(TYPE_PLAY, wrap.data.content);
			}

			if (wrap.data.thumbnail != null) {
				result.put(TYPE_THUMBNAIL, wrap.data.thumbnail);
			}

		}

		return result;
	}

	public static Map<Integer, ArrayList<Media>> getMedia(String id) {

		Map<Integer, ArrayList<Media>> result = new HashMap<Integer, ArrayList<Media>>();

		String urlDataVideo = "http://gdata.youtube.com/feeds/api/videos/" + id;

		try {

			String xml = HTTPClientUtil.getString(urlDataVideo);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// refuse a DOCTYPE, and with it any declared entity, in the downloaded document, where
			// the parser has that feature; expand no entity reference either
			try {
				// Parsers that lack this feature throw here; the error is only printed and parsing
				// continues with the other setting.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc = db.parse(new InputSource(
					new StringReader(xml)));
			doc.getDocumentElement().normalize();

			// Elements are matched by their prefixed name as written, because the factory is not
			// namespace-aware by default.
			NodeList nList = doc.getElementsByTagName("media:content");

			ArrayList<Media> links = new ArrayList<Media>();

			if (nList != null) {
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					links.add(parseLinkPlay(nNode.getAttributes()));

				}
			}

			NodeList tList = doc.getElementsByTagName("media:thumbnail");

			ArrayList<Media> thumbnails = new ArrayList<Media>();

			if (tList != null) {
				for (int i = 0; i < tList.getLength(); i++) {

					Node nNode = tList.item(i);

					thumbnails.add(parseThumbnail(nNode.getAttributes()));

				}
			}

			// Both keys are set only after the download and the parse succeed; any exception
			// leaves the map empty rather than partly filled.
			result.put(TYPE_PLAY, links);
			result.put(TYPE_THUMBNAIL, thumbnails);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the url, duration and medium attributes, matching names without regard to case;
	 * attributes that are absent stay null.
	 */
	static MediaContent parseLinkPlay(NamedNodeMap attrs) {
		MediaContent content = new MediaContent();

		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);

			String nodeName = attr.getNodeName();
			if (nodeName.equalsIgnoreCase("url")) {
				content.url = attr.getNodeValue();
			}
			if (nodeName.equalsIgnoreCase("duration")) {
				content.duration = attr.getNodeValue();
			}

			if (nodeName.equalsIgnoreCase("medium")) {
				content.medium = attr.getNodeValue();
			}
		}

		return content;

	}

	/**
	 * Uses the same attribute loop with url, height, width and time.
	 */
	static MediaThumbnail parseThumbnail(NamedNodeMap attrs) {
		MediaThumbnail content = new MediaThumbnail();

		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);

			String nodeName = attr.getNodeName();
			if (nodeName.equalsIgnoreCase("url")) {
				content.url = attr.getNodeValue();
			}
			if (nodeName.equalsIgnoreCase("height")) {
				content.height = attr.getNodeValue();
			}

			if (nodeName.equalsIgnoreCase("width")) {
				content.width = attr.getNodeValue();
			}
			if (nodeName.equalsIgnoreCase("time")) {
				content.time = attr.getNodeValue();
			}

		}

		return content;

	}

	/**
	 * Gson target shape: a top-level data object holding the content and thumbnail objects.
	 */
	class Wrap {
		public Data data;

		class Data {
			public YoutubeVideo content;

			public YoutubeThumbnail thumbnail;
		}
	}

}
