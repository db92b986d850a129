/*
 * Base application that, after the platform's onCreate, passes the shared configuration instance
 * to subclasses through onLoadConfiguration so they can fill in settings at startup.
 */
package com.ems.template.application;

import android.app.Application;

import com.ems.template.configuration.application.ApplicationConfiguration;

public abstract class ApplicationTemplate extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		ApplicationConfiguration configurations = ApplicationConfiguration.getInstance();
		onLoadConfiguration(configurations);
	}
	
	public abstract void onLoadConfiguration(ApplicationConfiguration configurations);
}
