/*
 * Wraps a SharedPreferences instance for reading and writing single boolean, int and string
 * values. The constructor chooses the file once, and every setter writes its key right away.
 */
package com.sydabex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings kept in SharedPreferences: the application's default preferences when
 * useDefaultPreferences is true, otherwise the preferences file named CONFIG_NAME.
 */
public class ConfigManager {

	public static final String CONFIG_NAME = "config";

	private SharedPreferences preferences;

	public ConfigManager(Context context) {
		// The single-argument form uses the private file named by CONFIG_NAME, not the default
		// preferences.
		this(context, false);
	}

	public ConfigManager(Context context, boolean useDefaultPreferences) {
		if (useDefaultPreferences)
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		else
			preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes to storage before returning. Its success result is not passed back, so a
		// failed write goes unnoticed here.
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
