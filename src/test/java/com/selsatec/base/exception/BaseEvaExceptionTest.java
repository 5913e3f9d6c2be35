/*
 * Checks how the library's coded exceptions build their text. The message is the error code's
 * bundle text with the arguments filled in, and an unknown code falls back to the code itself. A
 * cause passed after a text argument stays the cause, and a validation exception's localized
 * message appends its errors as JSON.
 */
package com.selsatec.base.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.util.ErrorCode;
import com.selsatec.base.util.ValidationErrorConstants;

import java.util.Collections;

import org.junit.Test;

public class BaseEvaExceptionTest {

	@Test
	public void theMessageIsTheCodesBundleMessageWithTheArguments() {
		// The persistence type is the single argument filled into the bundle text.
		InternalException exception = new InternalException(ErrorCode.PROVIDER_NOT_CONFIGURED, PersistenceType.SEARCH);
		assertEquals("No provider is registered for SEARCH", exception.getMessage());
		assertEquals("INTERNAL", exception.getBaseCode());
		assertEquals(500, exception.getStatusCode());
		assertEquals("NO_SUCH_CODE", new InternalException("NO_SUCH_CODE").getMessage());
	}

	@Test
	public void aCauseGivenWithATextStaysTheCause() {
		IllegalStateException cause = new IllegalStateException("store offline");
		// Three arguments are given: the code, one text argument for the message, and the cause
		// last.
		ForbiddenException forbidden = new ForbiddenException(ErrorCode.USER_ACCESS_FORBIDDEN_REQUEST, "rita@example.com", cause);
		assertSame(cause, forbidden.getCause());
		assertEquals("Request is forbidden for the user rita@example.com", forbidden.getMessage());
		InvalidPrimaryKeyException key = new InvalidPrimaryKeyException(ErrorCode.PRIMARY_KEY_ERROR, "isbn", cause);
		assertSame(cause, key.getCause());
		assertEquals("Primary key part isbn has no value", key.getMessage());
	}

	@Test
	public void theLocalizedMessageListsTheErrorsAsJson() {
		// The empty value argument still appears in the error's args array.
		ValidationException exception = new ValidationException("VALIDATION", Collections.singletonList(
				new ValidationError("title", "", ValidationErrorConstants.NULL_VALUE, ValidationErrorConstants.NULL_VALUE)));
		assertEquals(400, exception.getStatusCode());
		assertEquals("Exception occurred with Code:: VALIDATION, BaseCode:: VALIDATION, Exception:: Validation failed"
				+ "[{\"errorCode\":\"NULL_VALUE\",\"message\":\"title must not be null\",\"args\":[\"title\",\"\"]}]",
				exception.getLocalizedMessage());
	}
}
