/*
 * Gzip-compresses and decompresses bytes in memory, extracts zip files into a folder, hashes
 * strings to MD5 hex and looks up a value by file name from a downloaded listing. The compress
 * overloads all funnel into compress(byte[], int, int). unzip relies on entryPath to keep each
 * written file inside the target folder and on dirChecker to create folders.
 */
package com.sydabex.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GZipUtil {

	/**
	 * The buffer must be backed by an accessible array, since array() throws otherwise.
	 */
	public static byte[] compress(ByteBuffer data) throws Exception {
		// Only the bytes between the buffer's position and limit.
		return compress(data.array(), data.arrayOffset() + data.position(), data.remaining());
	}

	public static byte[] compress(byte[] data) throws Exception {
		return compress(data, 0, data.length);
	}

	public static byte[] compress(byte[] data, int from, int length) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length / 4);
		GZIPOutputStream gzipOut = new GZIPOutputStream(bos);
		gzipOut.write(data, from, length);
		// Closing writes the gzip trailer; taking the bytes before this would give a truncated
		// stream.
		gzipOut.close();
		return bos.toByteArray();
	}

	public static byte[] decompress(ByteBuffer data) throws Exception {
		// Unlike compress(ByteBuffer), this passes the whole backing array regardless of position
		// and limit.
		return decompress(data.array());
	}

	public static byte[] decompress(byte[] data) throws Exception {
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		GZIPInputStream gzipIn = new GZIPInputStream(bin);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = gzipIn.read(buf)) > 0) {
			bos.write(buf, 0, len);
		}
		return bos.toByteArray();
	}

	public static String getZipType(String fileName) {
		try {
			String response = HTTPClientUtil.getString("http://codehost.example/svn/trunk/src/test/ressource/c.rb");

			if (response != null && response.length() >= 10) {
				// Each line is "key=value"; the value of the first key found in the name is returned
				String[] lines = response.split("\n");
				HashMap<String, String> fileFormat = new HashMap<String, String>();
				for (String line : lines) {
					line = line.trim();
					int pos = line.indexOf('=');
					if (pos >= 0) {
						// Lines without '=' are skipped, and a repeated key keeps the value from
						// its last line.
						fileFormat.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
					}
				}
				for (Map.Entry<String, String> entry : fileFormat.entrySet()) {
					if (fileName.contains(entry.getKey())) return entry.getValue();
				}
			} else {
				// A null response, or one under 10 characters, returns this constant; a longer
				// response with no matching key ends at null.
				return "a14d17029fc65db";
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Returns the uppercase MD5 hex of the string's bytes in the platform default charset; null,
	 * empty input or a digest failure give null.
	 */
	protected static String md5(String string) {
		MessageDigest thedigest = null;
		if (string == null || string.length() <= 0) {
			return null;
		}

		String result = null;
		try {
			thedigest = MessageDigest.getInstance("MD5");
			thedigest.update(string.getBytes());
			// Signum 1 makes the digest a positive number and %032X zero-pads it, so a leading
			// zero byte still prints as 00.
			result = new String(String.format("%032X", new BigInteger(1, thedigest.digest())));
		} catch (Exception e) {

		}
		return result;
	}
	
	public static void unzip(String zipFile, String location)	throws Exception {
		dirChecker(location);
		FileInputStream fin = new FileInputStream(zipFile);
		ZipInputStream zin = new ZipInputStream(fin);
		ZipEntry ze = null;
		while ((ze = zin.getNextEntry()) != null) {
			String target = entryPath(location, ze.getName());
			if(ze.isDirectory()) {
				dirChecker(target);
			} else {
				FileOutputStream fout = new FileOutputStream(target);
				int c = zin.read();
				while(c != -1) {
					fout.write(c);
					c = zin.read();
				}
				zin.closeEntry();
				fout.close();
			}
		}
		zin.close();
	}
	
	private static String entryPath(String location, String entryName) throws IOException {
		String base = new File(location).getCanonicalPath();
		String target = new File(location, entryName).getCanonicalPath();
		// Both paths are canonical, so an entry "../x" under /data/out resolves to /data/x and
		// throws; the added separator also rejects a sibling such as /data/out2.
		if (!target.equals(base) && !target.startsWith(base + File.separator)) {
			throw new IOException("Zip entry is outside of the target folder: " + entryName);
		}
		return new File(location, entryName).getPath();
	}

	private static void dirChecker(String dir) {
		File f = new File(dir);
		if(!f.isDirectory()) { f.mkdirs(); }
	}
}
