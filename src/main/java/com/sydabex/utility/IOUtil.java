/*
 * Reads streams into bytes or strings through one copy loop. copyStream moves data in 4 KB chunks
 * until read returns -1, and the other helpers build on it, so each holds the whole content in
 * memory.
 */
package com.sydabex.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file reading helpers; the stream given is read to its end and not closed.
 */
public class IOUtil {

	private static final int BUFFER_SIZE = 4 * 1024;

	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int count;
		// read may fill less than the buffer, so only count bytes are written; a read of 0 bytes
		// just loops again.
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}

	public static byte[] getStreamContentAsBytes(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		copyStream(is, os);
		return os.toByteArray();
	}

	public static String getStreamContentAsUTF8String(InputStream is) throws IOException {
		return new String(getStreamContentAsBytes(is), "UTF-8");
	}

	/**
	 * Unlike the stream helpers, this one opens the file itself and closes it in finally, even
	 * when decoding fails; an unknown charset name throws UnsupportedEncodingException, which is
	 * an IOException.
	 */
	public static String getFileContentAsString(File file, String charset) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			return new String(getStreamContentAsBytes(is), charset);
		} finally {
			is.close();
		}
	}
}
