/*
 * Shared constants: API endpoints, storage folder and file names, date patterns, labels and view
 * indices. Classes that implement this interface, such as DataService, use the names without
 * qualification.
 */
package com.ems.edwardsvacuum.utils;

public interface Constants {
	String CMS_APP_ID = "YOUR_CMS_APP_ID";
	String BASE_URL = "http://app.example/api/75/";
	String DISPLAY_MESSAGE_ACTION = "com.ems.edwardsvacuum.ON_MESSAGE";
	String REGISTER_DEVICE = "http://app.example/api/75/push/register";
	String REGISTER_DEVICE_PUSH_RELEVANT = "http://app.example/api/75/push-relevant/view";
	String BOOK_OK = "OK";
	String IMAGE_FOLDER = "/Image/";
	String THUMBNAIL_FOLDER = "/THUMBNAIL_IMAGE/";
	String FILE_NAME = "app_icon.png";
	/**
	 * These URLs are built from BASE_URL at compile time, so changing it moves them all.
	 * REGISTER_DEVICE and REGISTER_DEVICE_PUSH_RELEVANT are written out in full and would not
	 * follow.
	 */
	String URL_CONFIG = BASE_URL + "config";
	String URL_HOME_API = BASE_URL + "product/most-recent/7";
	String URL_LOCATION = BASE_URL + "locations";
	String URL_SEND_CONTACT = BASE_URL + "contact";
	String URL_EXTRA = BASE_URL + "contact/extra-settings";
	String URL_ABOUT = BASE_URL + "pages/about_us";
	String URL_SERVICES = BASE_URL + "product";
	String USER_AGENT_BROWSER = "Android";
	String CONNECTION_FAILED = "The internet connection fail";	
	String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	String DAY_FORMAT = "MMM yyyy";
	/**
	 * The leading and trailing slashes let callers append it to the external storage path or join
	 * it with a file name.
	 */
	String ROOT_FOLDER = "/ems/com.ems.edwardsvacuum/";
	
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	int VIEW_HOME = 0;
	int VIEW_PAGE_HOME = 1;
	
	int VIEW_PAGE_CONTACT = 5;
	String CONTACT_MAP = "Map";
	String CONTACT_US = "Contact Us";
	String SHARE = "Share";
}
