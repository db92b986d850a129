/*
 * Fetches the service endpoint with a GET and no parameters, logs the raw text and turns it into a
 * Config with Gson. It is not required, so its failure does not stop ServiceLoader; its title,
 * Service, prefixes its error messages.
 */
package com.ems.template.downloader;

import android.content.Context;

import com.google.gson.Gson;
import com.sydabex.log.Log;

import java.util.Map;

public class ServicveDownloader extends AbsDownloader {

	public static final String URL = "http://cms.example/index.php/app_api/index";
	
	public ServicveDownloader(Context context) {
		super(context);
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public Object parse() throws Exception {
		Log.i("ServicveDownloader.parse()", "dev.user----> " + getJson());
		Gson mGson = new Gson();
		return mGson.fromJson(getJson(), Config.class);
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public int getHttpMethodType() {
		return GET;
	}

	@Override
	public boolean isRequired() {
		return false;
	}


	@Override
	public String getTitleDownload() {
		return "Service";
	}

}
