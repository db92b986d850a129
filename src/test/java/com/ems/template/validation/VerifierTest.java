package com.ems.template.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifierTest {

	private EditText field(String text) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setText(text);
		return field;
	}

	@Test
	public void requiredFailsOnBlankAndPassesOnText() {
		RequiredVerifier blank = new RequiredVerifier(field("   "), "Name");
		assertFalse(blank.verify());
		assertEquals(IVerifier.ERROR_CODE_REQUIRED, blank.getErrorCode());
		assertEquals("Name is require", blank.getErrorMessage());

		RequiredVerifier filled = new RequiredVerifier(field("Ann"), "Name");
		assertTrue(filled.verify());
		assertEquals(IVerifier.SUCCESS_CODE, filled.getErrorCode());
	}

	@Test
	public void numberKeepsRequiredErrorAndRejectsText() {
		NumberVerifier empty = new NumberVerifier(field(""), "Age");
		assertFalse(empty.verify());
		assertEquals(IVerifier.ERROR_CODE_REQUIRED, empty.getErrorCode());

		NumberVerifier text = new NumberVerifier(field("abc"), "Age");
		assertFalse(text.verify());
		assertEquals("Age  must be number", text.getErrorMessage());

		assertTrue(new NumberVerifier(field("42"), "Age").verify());
	}
}
