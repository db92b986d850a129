/*
 * Reports a push-relevant view to the server: it POSTs the app id, the device token and the
 * reference id to REGISTER_DEVICE_PUSH_RELEVANT. The callback given to the constructor is passed
 * to the Poster along with a BaseModel parser. The request is built on the calling thread, and a
 * background task starts it only if mobile data or Wi-Fi is connected when that task runs.
 */
package com.ems.edwardsvacuum.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.httprequest.Poster;
import com.ems.edwardsvacuum.jsonparser.Parser;
import com.sydabex.database.BaseModel;
import com.librelio.task.SafeAsyncTask;

@SuppressWarnings("unused")
public class PushUtil {
	private Activity activity;
	private static final String TAG = "NetworkChecker";
	private HttpCallback<BaseModel> callback;
	
	public PushUtil(HttpCallback<BaseModel> callback, Activity context){
		this.callback = callback;
		this.activity = context;
	}
	
	public void push(final int ref_id, final ConnectivityManager connectivityManager){
		Log.i("PushUtil.push()", "----> ref_id: " + ref_id);
		Log.i("PushUtil.push()", "----> " + App.device);
		// Nothing is sent, and the callback is not involved, when config, device or token is
		// missing.
		if (App.configData != null &&App.device != null && App.device.getDeviceToken() != null) {

			final Poster poster = new Poster(activity, BaseRestClient.RequestMethod.POST, new Parser(BaseModel.class), callback, DataService.REGISTER_DEVICE_PUSH_RELEVANT);
			poster.addParam("app_id", "" + App.configData.appId);
			poster.addParam("device_token", App.device.getDeviceToken());
			poster.addParam("ref_id", ""+ref_id);
			new SafeAsyncTask<Void, Void, Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					if(isNetworkConnected(connectivityManager))	poster.executeAsync();	
					return null;
				}				
			}.safeExecute();
		}
	}	
	
	/**
	 * Returns true if either network is available and connected. Both are checked and logged even
	 * after mobile data is found, and a null NetworkInfo counts as not connected.
	 */
	public static boolean isNetworkConnected(ConnectivityManager connectivityManager) {
		boolean val = false;

		Log.d(TAG, "Checking for Mobile Internet Network");
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {
			Log.i(TAG, "Found Mobile Internet Network");
			val = true;
		} else {
			Log.e(TAG, "Mobile Internet Network not Found");
		}

		Log.d(TAG, "Checking for WI-FI Network");
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isAvailable() && wifi.isConnected()) {
			Log.i(TAG, "Found WI-FI Network");
			val = true;
		} else {
			Log.e(TAG, "WI-FI Network not Found");
		}

		return val;
	}
}
