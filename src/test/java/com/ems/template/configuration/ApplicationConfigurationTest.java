/*
 * Checks that ApplicationConfiguration accepts a key only once unless the caller passes override.
 * reset() comes first, so registrations left by other tests in the same JVM cannot make the first
 * registration fail. The refused second attempt must leave the first SharingConfiguration in
 * place, as seen through getInstance(). The three-argument call with true must then replace it.
 */
package com.ems.template.configuration;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ems.template.configuration.application.ApplicationConfiguration;
import com.ems.template.configuration.application.SharingConfiguration;

import org.junit.Test;

public class ApplicationConfigurationTest {

	@Test
	public void registeringAKeyTwiceNeedsOverride() {
		ApplicationConfiguration config = ApplicationConfiguration.reset();
		SharingConfiguration first = new SharingConfiguration("key");
		SharingConfiguration second = new SharingConfiguration("key2");
		config.registerConfig(ApplicationConfiguration.CONFIG_TWITTER, first);
		try {
			// A duplicate must be refused with IllegalArgumentException. If the call succeeds,
			// fail() throws an AssertionError, which the catch does not swallow.
			config.registerConfig(ApplicationConfiguration.CONFIG_TWITTER, second);
			fail("a second registration without override must be refused");
		} catch (IllegalArgumentException expected) {
		}
		assertSame(first, ApplicationConfiguration.getInstance().getConfiguration(ApplicationConfiguration.CONFIG_TWITTER));
		config.registerConfig(ApplicationConfiguration.CONFIG_TWITTER, second, true);
		assertSame(second, config.getConfiguration(ApplicationConfiguration.CONFIG_TWITTER));
	}
}
