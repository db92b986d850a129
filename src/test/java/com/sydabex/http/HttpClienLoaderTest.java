/*
 * Checks that HttpClienLoader.getString caches bodies. A repeat call makes no new request. A call
 * after InmemoryCache.EXPIRE_TIME has passed on the Robolectric clock fetches again. Filling the
 * cache of 10 drops its least recently used body.
 */
package com.sydabex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ems.backend.BackendStandIn;
import com.sydabex.caching.InmemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClienLoaderTest {

	@Test
	public void getStringServesCachedBodyUntilItExpiresOrIsDropped() throws Exception {
		BackendStandIn.start();
		BackendStandIn.clear();
		String url = "http://api.backend.example/api/75/config";
		// The recorded request holds method, host and path but no query, so the ten "?i" URLs
		// below also count towards it.
		String request = "GET api.backend.example/api/75/config";
		HttpClienLoader loader = HttpClienLoader.getInstance("test", 10);
		String body = loader.getString(url);
		assertTrue(body.contains("\"app_id\": 75"));
		assertEquals(body, loader.getString(url));
		assertEquals(1, Collections.frequency(BackendStandIn.requests(), request));
		ShadowSystemClock.advanceBy(Duration.ofMillis(InmemoryCache.EXPIRE_TIME + 1));
		assertEquals(body, loader.getString(url));
		assertEquals(2, Collections.frequency(BackendStandIn.requests(), request));
		// Ten other bodies fill the cache (size 10): the least recently used one is dropped.
		for (int i = 0; i < 10; i++) {
			loader.getString(url + "?" + i);
		}
		loader.getString(url);
		// Count: 2 so far, plus 10 for the "?i" URLs, plus 1 because url was dropped and fetched
		// again, gives 13.
		assertEquals(13, Collections.frequency(BackendStandIn.requests(), request));
	}
}
