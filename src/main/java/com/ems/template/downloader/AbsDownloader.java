/*
 * Base for a downloader whose subclass supplies the URL, parameters, HTTP method and parse step,
 * while this class runs the request and records the outcome. download checks connectivity, then
 * fetches the response text through RestClient into json. It then hands that text to the subclass
 * parse and keeps a non-null result as the object data. Each failing stage stores an error code
 * plus a message keyed by that code, which getErrorMessage joins to the download title.
 */
package com.ems.template.downloader;

import android.annotation.SuppressLint;
import android.content.Context;

import com.sydabex.http.RequestMethod;
import com.sydabex.http.RestClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public abstract class AbsDownloader implements IDownloader {

	public void setDownloaderOption(DownloaderOption downloaderOption) {
		this.downloaderOption = downloaderOption;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	private int errorCode;
	/**
	 * Messages keyed by error code; getErrorMessage reads the entry for the current code, so a
	 * code with no entry prints as null in the text.
	 */
	private Map<Integer , String> messages;
	private String json;
	private Object obj;
	private Context context;
	private DownloaderOption downloaderOption;
	
	public AbsDownloader(Context context) {
		this.context = context;
		messages = new HashMap<Integer, String>();
	}
	
	public boolean isConnectedInternet()
	{
		InternetConnection connect = new InternetConnection(context);
		if(!connect.isConnected())
		{
			setErrorCode(ERROR_INTERNET);
			setMessage(ERROR_INTERNET, ERROR_INTERNET_CONNECTION);
		}
		
		return connect.isConnected();
	}

	public String getJson()
	{
		return json;
	}

	public void setMessage(int key, String value)
	{
		messages.put(key, value);
	}
	
	public Object getObjectData()
	{
		return obj;
	}	


	public boolean reload()
	{
		messages.clear();
		json = "";
		obj = null;
		return download();
	}
	
	public Integer getErrorCode()
	{
		return errorCode;
	}
	
	public String getErrorMessage()
	{
		return getTitleDownload() + ", " + messages.get(getErrorCode());
	}
	
	public boolean download()
	{
	    boolean download = false;
	    if(isConnectedInternet())
		{
			returnJson();
			// A null or empty response is reported as a timeout, whether it comes from the catch
			// in returnJson or from the server itself.
			if(json == null || json.length() == 0)
			{
				setErrorCode(ERROR_INTERNET_TIMEOUT);
				setMessage(ERROR_INTERNET_TIMEOUT, ERROR_INTERNET_CONNECTION_TIMEOUT);
			}
			else 
			{
			    download = doParse();
			}
		}	
		return download;
	}
	
	private boolean doParse()
	{
		boolean result = false;
		try 
		{
			Object parseObject = parse();
			// A null parse result fails without setting any code, so the SUCCESS code that
			// returnJson left in place stays.
			if(parseObject != null)
			{
				result = true;
				obj = parseObject;
			}
		}catch(Exception e){
			result = false;
			setErrorCode(ERROR_PARSE_EXCEPTION);
			setMessage(ERROR_PARSE_EXCEPTION, ERROR_PARSE_EXCEPTION_MSG);
		}
		return result;
	}
	
	private void returnJson() {
		try {
			RestClient client = new RestClient(getUrl());
			if(downloaderOption != null)
			{
				client.setConnectionTimeout(downloaderOption.connectionTimeOut);
				client.setSocketTimeout(downloaderOption.socketTimeOut);
			}
			else
			{
		        // Without an option, 3000 and 5000 are passed to the client as the connection and
		        // socket timeouts.
		        client.setConnectionTimeout(3000);
		        client.setSocketTimeout(5000);
			}
			
			Map<String, String> params = getParams();
			if(params != null)
			{
				for (Map.Entry<String, String> entry : params.entrySet()) {

					client.AddParam(
							entry.getKey(),
							entry.getValue());
				}
			}
			if(getHttpMethodType() == GET)
			{
				client.Execute(RequestMethod.GET);
			}
			else
			{
				client.Execute(RequestMethod.POST);
			}
						
			json = client.getResponse();
			if (json != null && json.length() > 0)
			{
				setErrorCode(SUCCESS);
			}

		} catch (Exception e) {
			json = null;
			setErrorCode(ERROR_INTERNET_TIMEOUT);
			setMessage(ERROR_INTERNET_TIMEOUT, ERROR_INTERNET_CONNECTION_TIMEOUT);
		}
	}
}
