/*
 * Extends Robolectric's runner so that each test's class loader also instruments and loads the
 * com.sun.pdfview package. A builder copies the default configuration and adds that package as
 * instrumented. An anonymous subclass then widens shouldAcquire so that the sandbox loader, not
 * its parent, loads every class under the prefix.
 */
package com.ems.edwardsvacuum.pdfviewer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

// Robolectric never loads com.sun.* into its sandbox; the com.sun.pdfview stand-in uses android.graphics, so load it there.
public class PdfViewTestRunner extends RobolectricTestRunner {

	private static final String PDFVIEW = "com.sun.pdfview.";

	public PdfViewTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		b.addInstrumentedPackage(PDFVIEW);
		// Builds the configuration by hand from every builder field, instead of calling build(),
		// so that shouldAcquire can be overridden. None of the default settings are dropped.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Checking the prefix first acquires the package whatever the default rules say;
				// every other name falls back to them.
				return name.startsWith(PDFVIEW) || super.shouldAcquire(name);
			}
		};
	}
}
