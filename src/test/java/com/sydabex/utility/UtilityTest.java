/*
 * Robolectric tests for helpers in GZipUtil, StringUtil and AndroidUtil. They cover unzipping, a
 * compress and decompress round trip, an MD5 digest, fetching text over HTTP, hiding the soft
 * keyboard, toggling the keyguard, and refusing a bad date and a bad IP address. OwnKeyguardLock
 * replaces KeyguardLock for one test and records which lock object disabled the keyguard, so
 * re-enabling through a different lock leaves it disabled.
 */
package com.sydabex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void unzipIntoAFolderWrittenWithoutTrailingSeparator() throws Exception {
		File zip = temp.newFile("a.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a.txt"));
			out.write("hello".getBytes());
		}
		// The target folder is given without a trailing separator and does not exist yet, so unzip
		// must create it and still place a.txt inside it.
		File folder = new File(temp.getRoot(), "out");
		GZipUtil.unzip(zip.getPath(), folder.getPath());
		assertEquals("hello", new String(Files.readAllBytes(new File(folder, "a.txt").toPath())));
	}

	@Test
	public void compressTakesTheBufferRemainingBytes() throws Exception {
		ByteBuffer buffer = ByteBuffer.wrap("skip-keep".getBytes());
		// Position 5 skips the five bytes of "skip-", so only the four remaining bytes "keep" may
		// be compressed.
		buffer.position(5);
		assertEquals("keep", new String(GZipUtil.decompress(GZipUtil.compress(buffer))));
	}

	@Test
	public void md5HashesEveryByteOfNonAsciiText() {
		// The expected digest is written as 32 uppercase hex digits.
		assertEquals("DEAF6A1E9612A4D8C221E68EE23D58D2", GZipUtil.md5("\u00e9t\u00e9"));
	}

	@Test
	public void getStringFromUrlReadsUtf8Text() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through
		// getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "\u00e9t\u00e9".getBytes("UTF-8");
			// No Content-Type or charset header is sent, so the UTF-8 decoding must come from
			// getStringFromUrl itself.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			assertEquals("\u00e9t\u00e9", StringUtil.getStringFromUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
		} finally {
			// Stopping in finally shuts the server down even when the assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void hideSoftKeyboardLeavesTheKeyboardHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(activity);
		activity.setContentView(field);
		shadowOf(activity).setCurrentFocus(field);
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(field, 0);
		AndroidUtil.hideSoftKeyboard(activity);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// A second call, with the keyboard already hidden, must leave it hidden.
		AndroidUtil.hideSoftKeyboard(activity);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	@Config(shadows = UtilityTest.OwnKeyguardLock.class)
	public void setLockScreenModeReenablesTheKeyguardItDisabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidUtil.setLockScreenMode(activity, false);
		assertNotNull(OwnKeyguardLock.disabledBy);
		// With OwnKeyguardLock, the null check below passes only if AndroidUtil re-enables through
		// the same KeyguardLock object it disabled with.
		AndroidUtil.setLockScreenMode(activity, true);
		assertNull(OwnKeyguardLock.disabledBy);
	}

	/** As on a device, only the lock that disabled the keyguard can re-enable it. */
	@Implements(KeyguardManager.KeyguardLock.class)
	public static class OwnKeyguardLock {
		/**
		 * Static, so the test can read it without holding the lock. Only the lock that set it can
		 * clear it.
		 */
		static Object disabledBy;
		@RealObject
		private KeyguardManager.KeyguardLock lock;

		@Implementation
		protected void disableKeyguard() {
			disabledBy = lock;
		}

		@Implementation
		protected void reenableKeyguard() {
			// Compares by identity, not by equals.
			if (disabledBy == lock)
				disabledBy = null;
		}
	}

	@Test
	public void parseToDateRefusesAMonthOutOfRange() {
		// The test expects null, not a Date, when the first field is 13.
		assertNull(StringUtil.parseToDate("13/01/2020", null));
	}

	@Test
	public void isIpAddressRefusesATrailingDot() {
		// Four numeric groups followed by a dot must still be refused.
		assertFalse(StringUtil.isIpAddress("1.2.3.4."));
	}
}
