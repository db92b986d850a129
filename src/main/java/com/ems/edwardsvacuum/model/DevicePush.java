package com.ems.edwardsvacuum.model;

import com.ems.edwardsvacuum.App;

/**
 * The device a push registration describes; the push/register answer is read back into it.
 */
public class DevicePush {

	public String device_token;

	public String ios_version;

	/**
	 * Fixed for this app; the constructor leaves it as it is.
	 */
	public String device_type = "android";

	public String device_name;

	public String app_id;

	/**
	 * app_id is the empty string until App.configData is set; the other values are stored as
	 * given.
	 */
	public DevicePush(String deviceToken, String version, String deviceName) {
		this.device_token = deviceToken;
		this.ios_version = version;
		this.device_name = deviceName;
		// The same app id PushUtil posts, once the config has been read.
		this.app_id = App.configData != null ? "" + App.configData.appId : "";
	}

	public String getDeviceToken() {
		return device_token;
	}

	public String getVersion() {
		return ios_version;
	}

	public String getDeviceType() {
		return device_type;
	}

	public String getDeviceName() {
		return device_name;
	}

	public String getAppId() {
		return app_id;
	}
}
