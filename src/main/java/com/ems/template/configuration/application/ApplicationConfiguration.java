/*
 * Keeps one process-wide registry that maps the integer CONFIG_ keys to IConfiguration objects.
 * getInstance creates it lazily and reset replaces it. A caller registers a configuration under a
 * key once, or passes override to replace it, and later reads it back with getConfiguration, which
 * returns null for a key that was never registered.
 */
package com.ems.template.configuration.application;

import com.ems.template.configuration.IConfiguration;

import java.util.HashMap;
import java.util.Map;

public class ApplicationConfiguration {

	public static final int CONFIG_GCM = 0;
	public static final int CONFIG_FACEBOOK = 1;
	public static final int CONFIG_TWITTER = 2;
	public static final int CONFIG_WEBSERVICE = 3;
	
	Map<Integer, IConfiguration> mapConfig = new HashMap<Integer, IConfiguration>();
	private static ApplicationConfiguration appConfig;

	public static ApplicationConfiguration getInstance()
	{
		if(appConfig == null)
		{
			appConfig = new ApplicationConfiguration();
		}
		return appConfig;
	}
	
	/**
	 * Clears the old instance's map before replacing the instance, so code still holding the
	 * previous instance also sees it empty.
	 */
	public static ApplicationConfiguration reset()
	{
		if(appConfig != null)
		{
			appConfig.mapConfig.clear();
		}
		appConfig = new ApplicationConfiguration();
		return appConfig;
	}
	
	private ApplicationConfiguration()
	{
		
	}
	
	public void registerConfig(int key, IConfiguration configuration)
	{
		registerConfig(key, configuration, false);
	}
	
	public void registerConfig(int key,
			IConfiguration configuration, boolean override)
	{
		boolean exists = mapConfig.containsKey(key);
		// Registering key 1 twice without override throws; with override the second configuration
		// replaces the first.
		if(!override && exists)
		{
			throw new IllegalArgumentException("Configuration is exits");
		}
		mapConfig.put(key, configuration);
	}
	
	public IConfiguration getConfiguration(int key)
	{
		return mapConfig.get(key);
	}
}
