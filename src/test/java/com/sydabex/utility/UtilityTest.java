package com.sydabex.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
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
		File folder = new File(temp.getRoot(), "out");
		GZipUtil.unzip(zip.getPath(), folder.getPath());
		assertEquals("hello", new String(Files.readAllBytes(new File(folder, "a.txt").toPath())));
	}

	@Test
	public void compressTakesTheBufferRemainingBytes() throws Exception {
		ByteBuffer buffer = ByteBuffer.wrap("skip-keep".getBytes());
		buffer.position(5);
		assertEquals("keep", new String(GZipUtil.decompress(GZipUtil.compress(buffer))));
	}
}
