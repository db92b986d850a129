/*
 * Fetches URL content over HttpURLConnection as bytes, text, a decoded Bitmap or a file on disk,
 * and probes connectivity. getBytes and download pass exceptions on, while getString,
 * loadBitmapfromURL and isInternetConnection catch them and return null or false.
 * loadBitmapfromURL copies through the private copy helper and closes both streams with
 * closeStream.
 */
package com.sydabex.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

/**
 * The Class HTTPClientUtil.
 */
public class HTTPClientUtil {

    /** Size of byte buffer used in copy stream. */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Gets the bytes.
     *
     * @param url the url
     * @param doOutput the do output
     * @return the bytes
     * @throws Exception the exception
     */
    public static final byte[] getBytes(String url, boolean doOutput)
            throws Exception {
        URL mUrl = new URL(url);
        URI uri = new URI(mUrl.getProtocol(), mUrl.getUserInfo(),
                mUrl.getHost(), mUrl.getPort(), mUrl.getPath(),
                mUrl.getQuery(), mUrl.getRef());
        HttpURLConnection conn = (HttpURLConnection) uri.toURL()
                .openConnection();
        conn.setDoInput(true);
        // doOutput only marks the connection for a request body; none is written here.
        conn.setDoOutput(doOutput);
        conn.connect();
        InputStream is = conn.getInputStream();
        byte[] data = IOUtil.getStreamContentAsBytes(is);
        is.close();
        conn.disconnect();
        return data;
    }

    /**
     * Gets the bytes.
     *
     * @param url the url
     * @return the bytes
     * @throws Exception the exception
     */
    public static final byte[] getBytes(String url) throws Exception {
        return getBytes(url, false);
    }

    /**
     * Gets the string.
     *
     * @param url the url
     * @param doOutput the do output
     * @return the string
     */
    public static String getString(String url, boolean doOutput) {
        String dataContent = null;
        try {
            URL mUrl = new URL(url);
            // Unlike getBytes, this uses the URL as given, without quoting.
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(doOutput);
            conn.connect();
            InputStream is = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            int chars = 0;

            // Each byte read becomes one char with the same code 0–255, so text is decoded as
            // Latin-1: a two-byte UTF-8 "é" comes out as two chars.
            while ((chars = is.read()) != -1) {
                sb.append((char) chars);
            }

            is.close();
            conn.disconnect();
            dataContent = sb.toString();
            return dataContent;
        } catch (Exception e) {
            // dataContent is still null here, so any failure, including an HTTP error status that
            // makes getInputStream throw, returns null.
            return dataContent;
        }
    }

    /**
     * Gets the string.
     *
     * @param url the url
     * @return the string
     */
    public static String getString(String url) {
        return getString(url, false);
    }
    
    /**
     * Returns null when the download fails or when the bytes are not a decodable image, since
     * decodeByteArray returns null in that case.
     */
    public static Bitmap loadBitmapfromURL(String imageUrl) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(imageUrl).openStream(),
                    IO_BUFFER_SIZE);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, out);
            // Flushing pushes the buffered bytes into dataStream; without it, the last partial 4
            // KB would be missing from data.
            out.flush();
            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            Log.e("", "Could not load photo: " + imageUrl, e);
        } finally {
            // Runs on success and on failure; either stream may still be null if opening failed.
            closeStream(in);
            closeStream(out);
        }
        return bitmap;
    }
    
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    
    /**
     * A null stream is ignored and a failing close is only logged, so cleanup never throws.
     */
    private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("", "Could not close stream", e);
            }
        }
    }
    
    /**
     * Requests a fixed public page with a 2-second connect timeout and returns true only for HTTP
     * 200; a redirect or any exception gives false.
     */
    public static boolean isInternetConnection() {
        String link = "http://www.google.com/";
        URL url;
        try {
            url = new URL(link);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();        
            urlc.setConnectTimeout(2000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Downloads the content at fileUrl into file, creating its parent folder if needed.
     * @param fileUrl
     * @param file
     * @throws Exception
     */
    public static void download(String fileUrl, File file) throws Exception {
        try {
            // file must have a parent path, since getParentFile returns null otherwise and
            // folder.exists() then throws.
            File folder = file.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            URL url = new URL(fileUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            connection.getContentLength();

            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // Copies in 1 KB chunks until read returns -1.
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            throw e;
        }
    }
}
