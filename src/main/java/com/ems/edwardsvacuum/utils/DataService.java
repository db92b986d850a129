/*
 * Static helpers that implement Constants to reach ROOT_FOLDER and FILE_NAME. The file helpers
 * check, read, save and download files under ROOT_FOLDER on external storage. getLocation turns
 * the last known device location into a GeoPoint, and getObject deserializes a stored object.
 * There are also small device helpers and a blocking GET request.
 */
package com.ems.edwardsvacuum.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ems.edwardsvacuum.App;
import com.ems.template.utils.FileSerializeUtil;
import com.google.android.maps.GeoPoint;
import com.sydabex.http.RequestMethod;
import com.sydabex.http.RestClient;
import com.sydabex.utility.HTTPClientUtil;
import com.sydabex.utility.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class DataService implements Constants {
	
	/**
	 * File normalizes the repeated slashes that come from joining ROOT_FOLDER.
	 */
	public static boolean checkFileExists(String nameFile){
		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root.getPath(), ROOT_FOLDER);
		File savedFile = new File(folder.getPath()+"/"+nameFile);
		return savedFile.exists();
	}
	/**
	 * Uses the last known GPS fix, otherwise the network fix, and returns null if neither exists
	 * or any exception is thrown. The registered listener ignores the updates, so the result is
	 * always a last known position.
	 */
	public static GeoPoint getLocation(Context context) {
		GeoPoint geo = null;
		try {
			LocationListener mlocListener = new LocationListener() {
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {					
				}
				@Override
				public void onProviderEnabled(String provider) {					
				}
				@Override
				public void onProviderDisabled(String provider) {					
				}
				@Override
				public void onLocationChanged(Location location) {
				}

			};
			
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			String LOCATION_PROVIDER_GPS = LocationManager.GPS_PROVIDER;
			String LOCATION_PROVIDER_NETWORK =LocationManager.NETWORK_PROVIDER;
			Location gpsLocation = lm.getLastKnownLocation(LOCATION_PROVIDER_GPS);
			Location nwLocation = lm.getLastKnownLocation(LOCATION_PROVIDER_NETWORK);
			if (gpsLocation != null) {
				lm.requestLocationUpdates(LOCATION_PROVIDER_NETWORK, 2000,10, mlocListener);			
				// Degrees become microdegrees, and intValue truncates toward zero: 51.5 gives
				// 51500000, and -0.1234567 gives -123456.
				Double lat = gpsLocation.getLatitude() * 1E6;
				Double lon = gpsLocation.getLongitude() * 1E6;
				geo = new GeoPoint(lat.intValue(), lon.intValue());				
			}else if(nwLocation != null) {
				lm.requestLocationUpdates(LOCATION_PROVIDER_NETWORK, 2000,10, mlocListener);
				Double lat = nwLocation.getLatitude() * 1E6;
				Double lon = nwLocation.getLongitude() * 1E6;
				geo = new GeoPoint(lat.intValue(), lon.intValue());
			}
		} catch (Exception e) {
			geo = null;
		}
		return geo;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T getObject(String key) {
		// Returns null when nothing is stored under the key. Because of the unchecked cast, a
		// wrong T fails with ClassCastException where the caller uses the value.
		String item = App.configManager.getString(key, null);
		if (item != null) {
			return (T) FileSerializeUtil.stringToObject(item);
		} else
			return null;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		return wifiInf.getMacAddress();
	}

	public static int getDipsFromPixel(Context mcontext ,float pixels) {
		final float scale = mcontext.getResources().getDisplayMetrics().density;
		// Multiplies by the screen density and rounds: 10 at density 1.5 gives 15.5, truncated to
		// 15.
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Writes only when the file is absent, so an existing icon is returned unchanged even if bmp
	 * differs. Errors are logged, and the file is still returned.
	 */
	public static File saveBitmapToFile(Bitmap bmp) {
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		OutputStream outStream = null;

		File file = new File(extStorageDirectory + "/" + ROOT_FOLDER + "/" + FILE_NAME);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				outStream = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
			} catch (Exception e) {
				Log.i("Hub", "FileNotFoundException: " + e.toString());
			}
		}
		return file;
	}

	/**
	 * Copies until end of stream in 64 KB chunks; errors are printed and thrown on, and neither
	 * stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		final int buffer_size = 1024 * 64;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				// A read may fill only part of the buffer, so exactly count bytes are written each
				// pass.
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Reads the file as UTF-8 and passes any exception, such as a missing file, to the caller.
	 */
	public static String getDataByFileJson(String nameFile) throws Exception {

		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root.getPath(), "/" + ROOT_FOLDER + "/");
		File savedFile = new File(folder.getPath() + "/" + nameFile);
		return IOUtil.getFileContentAsString(savedFile, "utf-8");

	}

	public static void hideKeyboard(Context context) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity or this cast throws.
		View v = ((Activity) context).getCurrentFocus();
		if (v != null)
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void saveFileDownloadToSDCard(String urlImage, String fileName) throws Exception {

		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root.getPath(), "/" + ROOT_FOLDER + "/");
		if (!folder.isDirectory()) {
			folder.mkdirs();
		}

		// The whole response is held in memory before writing, and an existing file of the same
		// name is overwritten.
		byte[] image = HTTPClientUtil.getBytes(urlImage);
		ByteArrayInputStream bis = new ByteArrayInputStream(image);
		File savedFile = new File(folder.getPath() + "/" + fileName);
		FileOutputStream fos = new FileOutputStream(savedFile);
		try {
			copyStream(bis, fos);
		} catch (IOException e) {
			// A failed write leaves no partial file behind
			fos.close();
			savedFile.delete();
			throw e;
		}
		bis.close();
		fos.flush();
		fos.close();
		
	}
	/**
	 * The GET blocks until the response arrives, so it must be called off the main thread.
	 */
	public static String getJsonByUrl(String url) throws Exception {		
		RestClient ws = new RestClient(url);
		ws.Execute(RequestMethod.GET);
		return ws.getResponse();
	}
}
