package com.sydabex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

	@Test
	public void valuesSurviveANewInstance() {
		Application context = RuntimeEnvironment.getApplication();
		ConfigManager config = new ConfigManager(context, true);
		config.putBoolean("no_thanks", true);
		config.putInt("rateCount", 2);
		new ConfigManager(context).putString("key", "value");

		assertTrue(new ConfigManager(context, true).getBoolean("no_thanks", false));
		assertEquals(2, new ConfigManager(context, true).getInt("rateCount", 0));
		assertEquals("value", new ConfigManager(context).getString("key", null));
	}
}
