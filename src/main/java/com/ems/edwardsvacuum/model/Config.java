/*
 * Holds app settings read from the config key of a JSON envelope; getData returns them only on
 * status OK. Several string fields start as empty strings, so a key missing from the JSON leaves
 * "" rather than null.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.io.Serializable;

public class Config implements Serializable {

	/**
	 * Gson fills this only when the settings object itself has a nested config key.
	 */
	public Config config;

	/**
	 * Envelope type: status comes from BaseModel and the settings from the config key.
	 */
	public class ConfigManager extends BaseModel {

		@SerializedName("config")
		public Config config;
	}

	@SerializedName("company_name")
	public Field companyName;

	@SerializedName("about")
	public Field about;

	@SerializedName("welcome_message")
	public Field welcome_message;

	@SerializedName("welcome_title")
	public Field welcome_title;

	@SerializedName("full_address")
	public String full_address;

	/**
	 * No SerializedName, so Gson reads it from a key named name.
	 */
	public Field name;

	@SerializedName("town")
	public String town;

	@SerializedName("company_reg")
	public String companyReg;

	/**
	 * The Java names here differ from the JSON keys, so renaming a field must keep its
	 * SerializedName.
	 */
	@SerializedName("tel_number")
	public String telephone = "";

	@SerializedName("fax_number")
	public String fax_number = "";

	@SerializedName("paypal")
	public String paypal;

	@SerializedName("website")
	public String website;

	@SerializedName("twitter")
	public String twitter;

	/**
	 * Read from the key email, which matches the field name.
	 */
	public String email = "";

	@SerializedName("facebook_id")
	public String facebookId = "";

	@SerializedName("facebook")
	public String facebookUrl = "";

	@SerializedName("twitter_key")
	public String twitterKey = "";

	@SerializedName("twitter_secret")
	public String twitterSecret = "";

	/**
	 * Coordinates are kept as text exactly as the JSON gives them.
	 */
	public String longitude = "";
	public String latitude = "";

	@SerializedName("icon_image_url")
	public String iconImageUrl;

	@SerializedName("android_app_url")
	public String android_app_url = "";

	/**
	 * A primitive int, so it stays 0 when the key is absent.
	 */
	@SerializedName("app_id")
	public int appId;

	@SerializedName("app_name")
	public String appName = "";

	public static Config getData(String json) {
		Gson gson = new Gson();
		ConfigManager config = gson.fromJson(json, ConfigManager.class);

		// Any status other than OK gives null
		return config.status.equals("OK") ? config.config : null;
	}
}
