/*
 * Holds decoded bitmaps in an in-memory cache keyed by url, together with the root folder that
 * loaders build their disk cache path from. getInstance hands out one shared instance.
 */
package com.sydabex.utility.lazyload;

import android.graphics.Bitmap;

import com.sydabex.caching.CacheEntry;
import com.sydabex.caching.InmemoryCache;

import java.util.Set;

public class BitmapManager
{
	public InmemoryCache<String, Bitmap> bitmapCache;
	
	private String rootFolder;

	public String getRootFolder()
	{
		return rootFolder;
	}

	private BitmapManager(String rootFolder, int size)
	{
		this.rootFolder = rootFolder;
		bitmapCache = new InmemoryCache<String, Bitmap>("Bitmap", size);
	}
	
	public Bitmap getBitmap(String url)
	{
		return bitmapCache.getCachedObject(url);
	}
	
	public void putBitmap(String url, Bitmap bitmap)
	{
		bitmapCache.putCachedObject(url, bitmap);
	}
	
	/**
	 * Each cached bitmap is recycled before the cache is cleared, so views still holding one must
	 * not draw it afterwards.
	 */
	public void destroy() throws Exception
	{
		Set<String> keys = bitmapCache.keySet();
		for (String key : keys) 
		{
			CacheEntry<Bitmap> entry = bitmapCache.get(key);
			if (entry != null && entry.get() != null)
				entry.get().recycle();
		}
		bitmapCache.clearCache();
	}
	
	private static BitmapManager instance; 
	
	/**
	 * Only the first call's arguments count; later calls return that instance whatever root and
	 * size they pass.
	 */
	public static BitmapManager getInstance(final String rootFolder, final int size)
	{
		if (instance != null)
		{
			return instance;
		}
		else
		{
			instance = new BitmapManager(rootFolder, size);
			return instance;
		}
	}
}
