package com.ems.template.configuration.application;

import com.ems.template.configuration.IConfiguration;

/**
 * Holds the base url of a web service.
 */
public class ServerConfiguration implements IConfiguration{

	private String baseUrl;

	public ServerConfiguration(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
