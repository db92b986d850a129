/*
 * Stores and restores app data in two ways: Java objects become Base64 text for a key-value config
 * store, and remote files or the bundled default icon are cached on external storage under
 * /ems/<package>/. Cached file names are the hashCode of the source path plus an optional
 * extension, so a download method and its matching lookup must get the same path, package name and
 * extension. saveFile never overwrites an existing file, so a cached download stays until it is
 * removed. getFileFromSDCard and getFileLoadedFromUrl throw FileNotFoundException when the cached
 * file is absent.
 */
package com.ems.template.utils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;

import com.ems.template.downloader.IDownloader;
import com.ems.template.downloader.ServiceLoader;
import com.sydabex.common.ConfigManager;
import com.sydabex.http.RequestMethod;
import com.sydabex.http.RestClient;
import com.sydabex.utility.HTTPClientUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;

public class FileSerializeUtil {

	public static final String ROOT_FOLDER_SAVE = "/ems";
	public static final String file_extension_png = ".png";
	public static final String PATH_ICON_DEFAULT = "icon.png";
	/**
	 * Both objectToString and stringToObject read this flag, so it must not change between writing
	 * a string and reading it back; URL_SAFE uses '-' and '_' in place of '+' and '/'.
	 */
	public static int SERIALIZABLE_FLAG = Base64.URL_SAFE;

	/**
	 * Writes under the external storage root plus pathSaved; any failure is only printed, so
	 * callers cannot tell whether the object was written.
	 */
	@Deprecated
	public static void serializeObjectToFile(Serializable mSerializable, String nameSavedFile, String pathSaved) {
		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard, pathSaved);
		try {
			// Missing parent folders are created first, or opening the stream would fail.
			if (!myDir.exists())
				myDir.mkdirs();
			File file = new File(myDir, nameSavedFile);
			if (!file.exists())
				file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(mSerializable);
				oos.close();
			} finally {
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null both when the file is missing and when it cannot be read as an object.
	 */
	@Deprecated
	public static Serializable deserializeFileToObject(String savedPathName) {
		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard, savedPathName);
		Serializable mSerializable = null;
		try {
			FileInputStream fis = new FileInputStream(myDir);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				mSerializable = (Serializable) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mSerializable;
	}

	/** Serializes the object into a Base64 string. */
	public static String objectToString(Serializable obj) {
		ByteArrayOutputStream bufOut = new ByteArrayOutputStream();
		try {
			new ObjectOutputStream(bufOut).writeObject(obj);

			byte[] data = bufOut.toByteArray();
			bufOut.close();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Base64OutputStream base64OutputStream = new Base64OutputStream(bos, SERIALIZABLE_FLAG);
			base64OutputStream.write(data);
			// Closing the Base64 stream writes its final padded block; reading bos before this
			// would lose the tail.
			base64OutputStream.close();

			bos.close();
			// Base64 output is plain ASCII, so the platform charset turns it into a String
			// unchanged.
			return new String(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only after an IOException, so null means serialization failed.
		return null;
	}

	/** Restores an object from a Base64 string made by objectToString. */
	public static Object stringToObject(String serializable) {
		Object object = null;
		try {
			// A null argument throws here inside the try, so the method returns null instead of
			// failing.
			ByteArrayInputStream bis = new ByteArrayInputStream(serializable.getBytes());
			Base64InputStream base64InputStream = new Base64InputStream(bis, SERIALIZABLE_FLAG);
			ObjectInputStream in = new ObjectInputStream(base64InputStream);
			object = in.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null on any failure, including bad Base64 or a class that cannot be found; callers must
		// cast the result themselves.
		return object;
	}

	@Deprecated
	public static void saveDataFromSingletonToSharedPreferences(ServiceLoader singleton, ConfigManager mConfigManager) {
		if (singleton != null) {
			Map<String, IDownloader> maps = singleton.getMap();
			if (maps == null || maps.size() == 0)
				return;
			// Each downloader's data is stored as Base64 text under its title, and entries with
			// null data are skipped.
			for (Map.Entry<String, IDownloader> pairs : maps.entrySet()) {
				IDownloader mIDownloader = pairs.getValue();
				if (mIDownloader.getObjectData() != null)
					mConfigManager.putString(mIDownloader.getTitleDownload(), FileSerializeUtil.objectToString((Serializable) mIDownloader.getObjectData()) );
			}
		}
	}

	/** Reads an object stored in shared preferences under the given key. */
	public static Object getDataFromSharedPreferences(String keyName, ConfigManager mConfigManager) {
		// If the stored value is null, stringToObject catches the resulting failure and this
		// returns null.
		return stringToObject(mConfigManager.getString(keyName, null));
	}

	/**
	 * Whitespace-only strings count as empty, so "  " gives true.
	 */
	public static boolean isNull(String str) {
		if (str == null || str.trim().length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null or missing file throws FileNotFoundException; read and close errors are rethrown as
	 * RuntimeException.
	 */
	public static byte[] fileToByteArray(File file)throws Exception {
		byte[] bytes = null;
		if (file != null && file.exists()) {
			// The byte array is indexed by int, so files longer than Integer.MAX_VALUE bytes are
			// rejected before allocating.
			if (file.length() > Integer.MAX_VALUE) {
				throw new RuntimeException("Unsupported operation, file " + file.getAbsolutePath() + " is too big");
			}
			bytes = new byte[(int) file.length()];
			FileInputStream fis = null;
			Exception exception = null;
			try {
				fis = new FileInputStream(file);
				fis.read(bytes);
			} catch (Exception ie) {
				exception = new RuntimeException("Exception occured on reading file "+ file.getAbsolutePath(), ie);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ie) {
						// A close failure is reported only when the read itself succeeded, so the
						// first error is the one kept.
						if (exception == null) {
							exception = new RuntimeException("Exception occured on closing file"+ file.getAbsolutePath(), ie);
						}
					}
				}
				if (exception != null) {
					throw new RuntimeException(exception);
				}
			}
		} else {
			throw new FileNotFoundException();
		}
		return bytes;
	}

	public static File getFileFromSDCard(String path, String packageName)throws Exception {
		File file;
		String SDCard = Environment.getExternalStorageDirectory().toString();
		if (!FileSerializeUtil.isNull(path)) {
			// Example: path "a" has hashCode 97, giving <sdcard>/ems/<packageName>/97.png; a blank
			// path uses the hash of "icon.png" instead.
			file = new File(SDCard + ROOT_FOLDER_SAVE + File.separator + packageName + File.separator + path.hashCode() + file_extension_png);
		} else {
			file = new File(SDCard + ROOT_FOLDER_SAVE + File.separator + packageName + File.separator + PATH_ICON_DEFAULT.hashCode() + file_extension_png);
		}
		if (!file.exists()) {
			throw new FileNotFoundException();
		}
		return file;
	}

	/**
	 * Downloads path into its hashed .png name if that file is not cached yet, and returns once
	 * saved.
	 */
	public static void loadFileToSDCard(String path, String packageName, AssetManager mAssetManager)throws Exception {
		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard.getPath(), ROOT_FOLDER_SAVE+ File.separator + packageName);
		if (!myDir.isDirectory()) {
			myDir.mkdirs();
		}
		if (!FileSerializeUtil.isNull(path)) {
			String filePath = myDir.getPath() + File.separator + path.hashCode() + FileSerializeUtil.file_extension_png;
			File file = new File(filePath);
			if (!file.exists()) {
				byte[] data = HTTPClientUtil.getBytes(path);
				if (data != null) {
					InputStream is = new ByteArrayInputStream(data);
					saveFile(filePath, is);
					return;
				}
			}
		}
		// Reached when path is blank, the file already exists or the download returned null; the
		// default icon is then copied from assets if it is not cached yet.
		String filePath2 = myDir.getPath() + File.separator + PATH_ICON_DEFAULT.hashCode() + FileSerializeUtil.file_extension_png;
		File file2 = new File(filePath2);
		if (!file2.exists()) {
			loadDefaultIconToSDCard(filePath2, mAssetManager);
		}
	}

	public static void downloadFileFromUrl(String path, String packageName, String file_extension)throws Exception {
		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard.getPath(), ROOT_FOLDER_SAVE+ File.separator + packageName);
		// A null extension becomes "", so path "a" is saved as just "97" with no suffix.
		file_extension = file_extension == null ? "" : file_extension;
		if (!myDir.isDirectory()) {
			myDir.mkdirs();
		}

		// A blank path only creates the folder and downloads nothing.
		if (!FileSerializeUtil.isNull(path)) {
			String filePath = myDir.getPath() + File.separator + path.hashCode() + file_extension;
			File file = new File(filePath);
			if (!file.exists()) {
				byte[] data = HTTPClientUtil.getBytes(path);
				if (data != null) {
					InputStream is = new ByteArrayInputStream(data);
					saveFile(filePath, is);
				}
			}
		}

	}

	/**
	 * Builds the same name as downloadFileFromUrl, so it finds that method's output; a blank path
	 * leaves file null and so throws.
	 */
	public static File getFileLoadedFromUrl(String path, String packageName, String file_extension)throws Exception {
		file_extension = file_extension == null ? "" : file_extension;
		String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file = null;
		if (!FileSerializeUtil.isNull(path)) {
			file = new File(SDCard + ROOT_FOLDER_SAVE + File.separator + packageName + File.separator + path.hashCode() + file_extension);
		}
		if (file == null || !file.exists()) {
			throw new FileNotFoundException();
		}
		return file;
	}
	
	public static void saveFile(String filePath, InputStream is)throws Exception {
		File file = new File(filePath);
		// An existing file is left untouched and the stream is not read or closed.
		if (!file.exists()) {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(new File(filePath));
			boolean saved = false;
			try {
				// The buffer is sized from available(); for the ByteArrayInputStream callers in
				// this class that is the whole remaining length, so one read takes it all.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				fos.write(buffer);
				is.close();
				saved = true;
			} finally {
				fos.close();
				// A partly written file would pass for a saved one later, so it is removed.
				if (!saved)
					file.delete();
			}
		}
	}

	/**
	 * Copies the bundled icon.png asset to defaultFilePath unless a file is already there.
	 */
	public static void loadDefaultIconToSDCard(String defaultFilePath, AssetManager mAssetManager)throws Exception {
		InputStream is = mAssetManager.open(PATH_ICON_DEFAULT);
		if (is != null) {
			saveFile(defaultFilePath, is);
		}
	}
	
	/**
	 * Fetches the URL's body as text and writes it under pathSaved, named only by the URL's
	 * hashCode, replacing any existing file.
	 */
	@Deprecated
	public static void saveFileDownloadToSDCard(String path, String pathSaved)throws Exception {
		File sdcard = Environment.getExternalStorageDirectory();
		File myDir = new File(sdcard.getPath(), pathSaved);
		if (!myDir.isDirectory()) {
			myDir.mkdirs();
		}
		
		String file = getJsonByUrl(path);		
		if(file != null) {
			InputStream is = new ByteArrayInputStream(file.getBytes());
			FileOutputStream fos = new FileOutputStream(new File(myDir.getPath()+"/"+path.hashCode()));
			copyStream(is, fos);
			is.close();
			fos.flush();
			fos.close();	
		}
	}
	@Deprecated
	public static File getFileIcon(String path, String pathFolder)    {
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		// Builds the same hash-only name that saveFileDownloadToSDCard writes, so it points to
		// that method's output; the file may not exist.
		File file = new File(extStorageDirectory+"/"+pathFolder+"/"+path.hashCode());
		return file;
	}
	
	public static void copyStream(InputStream is, OutputStream os)throws Exception
    {
        // Copies in 64 KiB chunks until read returns -1; neither stream is closed here, so the
        // caller must close both.
        final int buffer_size=1024*64;
        byte[] bytes=new byte[buffer_size];
        for(;;)
        {
          int count=is.read(bytes, 0, buffer_size);
          if(count==-1)
              break;
          os.write(bytes, 0, count);
        }
    }
	@Deprecated
	public static String getJsonByUrl(String url)throws Exception {
		RestClient client = new RestClient(url);
		client.Execute(RequestMethod.GET);
		String dataContent = client.getResponse();
		// The whole response body is logged at info level.
		Log.i("FileSerializeUtil.getJsonByUrl()", "----> " +dataContent);
		return dataContent;
	}
	/**
	 * Reads the file named by getFileIcon; if it does not exist, opening it fails and the error is
	 * rethrown as RuntimeException.
	 */
	@Deprecated
	public static byte[] getByteFromBitmap(String path, String pathFolder)    {
		byte[] bytes = null;
			File file = getFileIcon(path, pathFolder);
			if (file != null) {
				if (file.length() > Integer.MAX_VALUE) {
					throw new RuntimeException("Unsupported operation, file " + file.getAbsolutePath() + " is too big");
				}
				bytes = new byte[(int) file.length()];
				FileInputStream fis = null;
				Exception exception = null;
				try {
					fis = new FileInputStream(file);
					fis.read(bytes);
				} catch (Exception ie) {
					exception = new RuntimeException("Exception occured on reading file "+ file.getAbsolutePath(), ie);
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception ie) {
							if (exception == null) {
								exception = new RuntimeException("Exception occured on closing file"+ file.getAbsolutePath(), ie);
							}
						}					
					}
					if (exception != null) {
						throw new RuntimeException(exception);
					}
				}
			}
		return bytes;
	}
	
}
