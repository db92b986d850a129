package com.sydabex.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InmemoryCacheTest {

	@Test
	public void holdsAtMostMaxSizeDroppingLeastRecentlyUsed() {
		InmemoryCache<String, String> cache = new InmemoryCache<String, String>("test", 2);
		cache.putCachedObject("a", "1");
		cache.putCachedObject("b", "2");
		cache.getCachedObject("a");
		cache.putCachedObject("c", "3");
		assertEquals(2, cache.keySet().size());
		assertNull(cache.get("b"));
		assertEquals("1", cache.get("a").get());
	}

	@Test
	public void entryExpiresAfterExpireTime() {
		InmemoryCache<String, String> cache = new InmemoryCache<String, String>("test", 2);
		cache.putCachedObject("a", "1");
		assertFalse(cache.isExpire(cache.get("a")));
		ShadowSystemClock.advanceBy(Duration.ofMillis(InmemoryCache.EXPIRE_TIME + 1));
		assertTrue(cache.isExpire(cache.get("a")));
	}
}
