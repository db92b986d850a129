/*
 * Wraps one app key id as an IConfiguration; it is set at construction and can be replaced through
 * setAppKeyId.
 */
package com.ems.template.configuration.application;

import com.ems.template.configuration.IConfiguration;

public class SharingConfiguration implements IConfiguration{
	
	public SharingConfiguration(String appKeyId) {
		this.appKeyId = appKeyId;
	}

	private String appKeyId;

	public String getAppKeyId() {
		return appKeyId;
	}

	public void setAppKeyId(String appKeyId) {
		this.appKeyId = appKeyId;
	}

}
