/*
 * Checks that objectToString and stringToObject invert each other for a serializable ArrayList
 * that includes an element with a space. The result is compared with equals, not identity.
 */
package com.ems.template.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
