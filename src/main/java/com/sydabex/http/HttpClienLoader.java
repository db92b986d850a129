/*
 * Caches HTTP response bodies in an InmemoryCache keyed by URL. getString checks the entry and,
 * when it is missing or expired, calls putString, which runs a RestClient and stores its response;
 * the value is then read back from the cache. getInstance hands out one shared instance, and
 * destroy clears its cache.
 */
package com.sydabex.http;

import com.sydabex.caching.CacheEntry;
import com.sydabex.caching.InmemoryCache;

public class HttpClienLoader {
	private static HttpClienLoader manager;
	private InmemoryCache<String, String> dataCache;

	private HttpClienLoader(String rootFolder, int maxSize) {
		dataCache = new InmemoryCache<String, String>(rootFolder, maxSize);
	}

	public void putString(String strURL) throws Exception {
		RestClient restClient = new RestClient(strURL);
		restClient.Execute();
		String response = restClient.getResponse();
		dataCache.putCachedObject(strURL, response);
	}

	public String getString(String strURL) throws Exception {
		CacheEntry<String> item = dataCache.get(strURL);
		if (item == null || dataCache.isExpire(item))
			putString(strURL);
		return dataCache.getCachedObject(strURL);
	}

	/**
	 * Only the first call's rootFolder and maxSize take effect; later calls return that same
	 * instance.
	 */
	public static HttpClienLoader getInstance(String rootFolder, int maxSize) {
		if (manager == null)
			manager = new HttpClienLoader(rootFolder, maxSize);
		return manager;
	}

	public void destroy() throws Exception {
		this.dataCache.clearCache();
	}
}
