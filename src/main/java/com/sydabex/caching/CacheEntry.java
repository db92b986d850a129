package com.sydabex.caching;

import android.os.SystemClock;

/**
 * A cached value with the time it was put in the cache.
 */
public class CacheEntry<V> {

	private V value;
	/**
	 * Package-private so that InmemoryCache can read it when checking expiry.
	 */
	long createdTime;

	public CacheEntry(V value) {
		this.value = value;
		// A boot-relative clock, so changing the wall clock does not affect expiry.
		this.createdTime = SystemClock.elapsedRealtime();
	}

	public V get() {
		return value;
	}
}
