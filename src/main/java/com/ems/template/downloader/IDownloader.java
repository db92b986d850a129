/*
 * Contract shared by the downloaders and ServiceLoader. It defines the error codes with their
 * messages, the HTTP method choice, and the steps that take a download from URL and parameters to
 * a parsed object.
 */
package com.ems.template.downloader;

import java.util.Map;

public interface IDownloader {
	
	public static final int ERROR_INTERNET = 0;
	public static final int ERROR_EXCEPTION = 1;
	public static final int ERROR_PARSE_EXCEPTION = 2;
	public static final int ERROR_NOTFOUND_EXCEPTION= 3;
	public static final int ERROR_INTERNET_TIMEOUT = 4;
	
	/**
	 * SUCCESS is -1, so it cannot clash with the error codes 0 through 4.
	 */
	public static final int SUCCESS = -1;
	
	public static final String ERROR_INTERNET_CONNECTION = "cannot connect internet.";
	public static final String ERROR_EXCEPTION_MSG = "eception occurs.";
	public static final String ERROR_PARSE_EXCEPTION_MSG = "parse eception occurs.";
	public static final String ERROR_NOTFOUND_EXCEPTION_MSG = "not found exception";
	public static final String ERROR_INTERNET_CONNECTION_TIMEOUT = "Internet connection timeout.";
	public static final String SUCCESS_MSG = "successful";
	
	/**
	 * getHttpMethodType returns one of these; AbsDownloader sends POST for any value other than
	 * GET.
	 */
	public static final int GET = 0 ;
	public static final int POST = 1;
	
	String getUrl();
	String getJson();
	Object getObjectData();
	Object parse() throws Exception;
	Integer getErrorCode();
	String getErrorMessage();
	
	Map<String, String> getParams();
	int getHttpMethodType();
	boolean reload();
	boolean download();
	void setDownloaderOption(DownloaderOption downloaderOption);
	boolean isRequired();
	String getTitleDownload();
}
