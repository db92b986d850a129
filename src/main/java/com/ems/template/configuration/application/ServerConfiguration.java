package com.ems.template.configuration.application;

import com.ems.template.configuration.IConfiguration;

/**
 * The configuration of a web service, made from its base url.
 */
public class ServerConfiguration implements IConfiguration{

	public ServerConfiguration(String baseUrl) {
	}

}
