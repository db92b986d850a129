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

	@Test
	public void emailRejectsMalformedAddress() {
		EmailVerifier bad = new EmailVerifier(field("ann@"), "Email");
		assertFalse(bad.verify());
		assertEquals(IVerifier.ERROR_CODE_EMAIL, bad.getErrorCode());
		assertEquals("Email is not a valid email", bad.getErrorMessage());
		assertTrue(new EmailVerifier(field("ann@mail.example"), "Email").verify());
	}

	@Test
	public void lengthChecksEachBoundAndZeroMeansNone() {
		LengthVerifier shortText = new LengthVerifier(field("abc"), "Code", 4, 12);
		assertFalse(shortText.verify());
		assertEquals(IVerifier.ERROR_CODE_MIN, shortText.getErrorCode());
		LengthVerifier longText = new LengthVerifier(field("abcdefghijklm"), "Code", 4, 12);
		assertFalse(longText.verify());
		assertEquals(IVerifier.ERROR_CODE_MAX, longText.getErrorCode());
		assertTrue(new LengthVerifier(field("abcdefghijklm"), "Code", 4, 0).verify());
	}

	@Test
	public void datesFollowTheirPatternAndBounds() {
		assertTrue(new FutureDateVerifier(field("2999-01-01"), "Day", "yyyy-MM-dd").verify());
		assertTrue(new FutureDateVerifier(field("01/01/2999"), "Day", "dd/MM/yyyy").verify());
		for (String text : new String[] { "2000-01-01", "01/01/2999" }) {
			FutureDateVerifier future = new FutureDateVerifier(field(text), "Day", "yyyy-MM-dd");
			assertFalse(future.verify());
			assertEquals(IVerifier.ERROR_CODE_FUTURE, future.getErrorCode());
		}
		assertEquals(IVerifier.SUCCESS_CODE, range("2012-11-30"));
		assertEquals(IVerifier.ERROR_CODE_FROM_DATE, range("2012-10-29"));
		assertEquals(IVerifier.ERROR_CODE_FROM_DATE, range("2012-11-31"));
		assertEquals(IVerifier.ERROR_CODE_TO_DATE, range("2012-12-01"));
	}

	private int range(String text) {
		DateRangeVerifier range = new DateRangeVerifier(field(text), "Day", "yyyy-MM-dd", "2012-10-30", "2012-11-30");
		range.verify();
		return range.getErrorCode();
	}

	@Test
	public void builderStopsAtFirstFailingVerifier() {
		NumberVerifier after = new NumberVerifier(field("x"), "Age");
		VerifierBuilder builder = new VerifierBuilder();
		builder.registerVerifier(new RequiredVerifier(field("Ann"), "Name"));
		builder.registerVerifier(new EmailVerifier(field("ann"), "Email"));
		builder.registerVerifier(after);
		assertFalse(builder.verify());
		assertEquals("Email is not a valid email", builder.getErrorMessage());
		assertEquals(IVerifier.SUCCESS_CODE, after.getErrorCode());
	}
}
