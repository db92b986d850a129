/*
 * Checks YoutubeParseUtil against feeds served by the backend that BackendStandIn starts once for
 * the class. getYoutubeData is expected to return one play link and one thumbnail, keyed by
 * TYPE_PLAY and TYPE_THUMBNAIL, and an empty map for an id the backend does not know. getMedia
 * lists every content and thumbnail entry. getIdVideo pulls the id out of watch and feed URLs.
 */
package com.ems.template.adryoutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ems.backend.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class YoutubeParseUtilTest {

	@BeforeClass
	public static void startBackend() {
		BackendStandIn.start();
	}

	@Test
	public void getYoutubeDataGivesPlayLinkAndThumbnailOfTheVideo() {
		Map<Integer, Serializable> data = YoutubeParseUtil.getYoutubeData("demoVideo01");
		// The play link chosen is the 6.3gp entry, not the first content entry that getMedia lists
		// (1.3gp).
		assertEquals("http://gdata.youtube.com/media/demoVideo01/6.3gp", data.get(YoutubeParseUtil.TYPE_PLAY).toString());
		assertEquals("http://api.backend.example/files/images/video-1.png", data.get(YoutubeParseUtil.TYPE_THUMBNAIL).toString());
		assertTrue(YoutubeParseUtil.getYoutubeData("unknownVideo").isEmpty());
	}

	@Test
	public void getMediaParsesContentsAndThumbnailsOfTheFeed() {
		Map<Integer, ArrayList<Media>> media = YoutubeParseUtil.getMedia("demoVideo01");
		// Three content entries are expected. Url, duration and thumbnail width are all compared
		// as strings.
		assertEquals(3, media.get(YoutubeParseUtil.TYPE_PLAY).size());
		MediaContent content = (MediaContent) media.get(YoutubeParseUtil.TYPE_PLAY).get(0);
		assertEquals("http://gdata.youtube.com/media/demoVideo01/1.3gp", content.url);
		assertEquals("31", content.duration);
		MediaThumbnail thumbnail = (MediaThumbnail) media.get(YoutubeParseUtil.TYPE_THUMBNAIL).get(0);
		assertEquals("http://api.backend.example/files/images/video-1.png", thumbnail.url);
		assertEquals("120", thumbnail.width);
	}

	@Test
	public void getIdVideoTakesIdOutOfWatchAndFeedUrls() {
		// The id comes from the v parameter up to the next &, or from the last path segment of a
		// feed URL. A URL with neither is expected to give an empty string, not null.
		assertEquals("demoVideo01", YoutubeParseUtil.getIdVideo("http://www.youtube.com/watch?v=demoVideo01&feature=related"));
		assertEquals("demoVideo02", YoutubeParseUtil.getIdVideo("http://gdata.youtube.com/feeds/api/videos/demoVideo02"));
		assertEquals("", YoutubeParseUtil.getIdVideo("http://www.youtube.com/"));
	}
}
