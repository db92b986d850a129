package com.ems.template.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its verifiers in registration order and stops at the first that fails.
 */
public class VerifierBuilder {

	private List<IVerifier> verifiers = new ArrayList<IVerifier>();
	private IVerifier failed;

	public void registerVerifier(IVerifier verifier) {
		verifiers.add(verifier);
	}

	public boolean verify() {
		// Cleared first so an earlier failure's message does not survive a pass.
		failed = null;
		for (IVerifier verifier : verifiers) {
			if (!verifier.verify()) {
				failed = verifier;
				return false;
			}
		}
		return true;
	}

	public String getErrorMessage() {
		// Null before any verify and after a pass.
		return failed == null ? null : failed.getErrorMessage();
	}
}
