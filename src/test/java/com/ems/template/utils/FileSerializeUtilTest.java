package com.ems.template.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.ems.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSerializeUtilTest {

	@Test
	public void objectSurvivesStringRoundTrip() {
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b c"));
		assertEquals(list, FileSerializeUtil.stringToObject(FileSerializeUtil.objectToString(list)));
	}

	@Test
	public void downloadedFileIsFoundByItsUrl() throws Exception {
		BackendStandIn.start();
		String url = "http://api.backend.example/files/images/product-103.png";
		try {
			FileSerializeUtil.getFileLoadedFromUrl(url, "com.example", ".png");
			fail();
		} catch (FileNotFoundException expected) {
		}
		FileSerializeUtil.downloadFileFromUrl(url, "com.example", ".png");
		File file = FileSerializeUtil.getFileLoadedFromUrl(url, "com.example", ".png");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/files/images/product-103.png")), Files.readAllBytes(file.toPath()));
	}
}
