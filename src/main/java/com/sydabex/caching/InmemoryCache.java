package com.sydabex.caching;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps at most maxSize entries in memory; putting one more drops the least recently used. An
 * entry expires EXPIRE_TIME ms after it was put.
 */
public class InmemoryCache<K, V> {

	/**
	 * Ten minutes.
	 */
	public static final long EXPIRE_TIME = 10 * 60 * 1000;

	private Map<K, CacheEntry<V>> entries;

	public InmemoryCache(String name, final int maxSize) {
		// Access order: get and put move a key to the end, so the eldest entry is the least
		// recently used.
		this.entries = new LinkedHashMap<K, CacheEntry<V>>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, CacheEntry<V>> eldest) {
				// Checked after each put. With maxSize 2, putting a third key drops the least
				// recently used one.
				return size() > maxSize;
			}
		};
	}

	/**
	 * Expired entries are still returned; callers decide with isExpire.
	 */
	public synchronized CacheEntry<V> get(K key) {
		return entries.get(key);
	}

	public boolean isExpire(CacheEntry<V> entry) {
		return SystemClock.elapsedRealtime() - entry.createdTime > EXPIRE_TIME;
	}

	public synchronized void putCachedObject(K key, V value) {
		entries.put(key, new CacheEntry<V>(value));
	}

	public synchronized V getCachedObject(K key) {
		CacheEntry<V> entry = entries.get(key);
		return entry == null ? null : entry.get();
	}

	/**
	 * A copy, so the cache can be read while the keys are walked.
	 */
	public synchronized Set<K> keySet() {
		return new HashSet<K>(entries.keySet());
	}

	public synchronized void clearCache() {
		entries.clear();
	}
}
