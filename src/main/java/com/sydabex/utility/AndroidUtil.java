/*
 * Static helpers over an Android Context for reading assets, fonts and string resources, and for
 * the Wi-Fi MAC address, the keyguard, the soft keyboard and the active network. The asset readers
 * turn any exception into null or an empty list instead of throwing. The keyguard helper keeps one
 * lock in a static field across calls.
 */
package com.sydabex.utility;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;
import java.util.ArrayList;

public class AndroidUtil {

	public static String[] getAssetFilesAsArray(Context context, String folderPath) {
		try {
			return context.getAssets().list(folderPath);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Typeface getFont(Context context,String pathFont) {
		return Typeface.createFromAsset(context.getAssets(),pathFont);
	}
	
	public static String getAssetAsString(Context context, String filePath) {
		try {
			InputStream is = context.getAssets().open(filePath);
			// Passes the opened stream to IOUtil.getStreamContentAsUTF8String; any exception from
			// opening or reading yields null.
			return IOUtil.getStreamContentAsUTF8String(is);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike getAssetFilesAsArray, a failure returns an empty list, never null.
	 */
	public static ArrayList<String> getAssetFiles(Context context, String folderPath) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			String[] files = context.getAssets().list(folderPath);
			for (int i = 0; i < files.length; i++) {
				list.add(files[i]);
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}

	public static String getResource(Context context, int resourceCode) {
		// Resources.getString throws when resourceCode names no string resource.
		return context.getResources().getString(resourceCode);
	}

	private static final String DEFAULT_MAC_ADDRESS = "";

	public static final String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		// When the platform reports no address, DEFAULT_MAC_ADDRESS is returned, so the result is
		// never null.
		if (macAddress == null) macAddress = DEFAULT_MAC_ADDRESS;
		return macAddress;
	}

	/**
	 * Created lazily from the first context passed to setLockScreenMode and then reused by every
	 * later call.
	 */
	private static KeyguardManager.KeyguardLock lock;

	/**
	 * true re-enables the keyguard and false disables it; one lock tagged "keyguard" serves every
	 * call, since only the lock that disabled the keyguard can re-enable it.
	 */
	public static final void setLockScreenMode(Context context, boolean mode) {
		if (lock == null)
			lock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
					.newKeyguardLock("keyguard");
		if (mode) {
			lock.reenableKeyguard();
		} else {
			lock.disableKeyguard();
		}
	}

	/**
	 * Hides the keyboard from the focused view's window; context must be an Activity.
	 */
	public static final void hideSoftKeyboard(Context context) {
		View v = ((Activity) context).getCurrentFocus();
		if (v != null)
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static final boolean checkInternetAvailable(Context activity) {
		ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself both connected and
		// available.
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}
}
