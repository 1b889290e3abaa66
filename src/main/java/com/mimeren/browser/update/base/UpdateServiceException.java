/*
 * Carries either a numeric error code or a wrapped cause with code 0; its message names the
 * cause's class and message when present.
 */
package com.mimeren.browser.update.base;

public class UpdateServiceException extends Exception {
	private int errorCode;

	/**
	 * Kept in its own field rather than passed to Exception's constructor, so getCause() returns
	 * null.
	 */
	private Throwable cause;

	public UpdateServiceException(Throwable throwable) {
		cause = throwable;
		errorCode = 0;
	}

	public UpdateServiceException(int errorCode) {
		this.errorCode = errorCode;
		cause = null;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		String message = null;

		if (cause == null) {
			message = " >>>>>UpdateServiceException()<<<<< ";
		} else {
			message = String.format(" >>>>>UpdateServiceException(%s)<<<<< %s", cause.getClass()
					.getSimpleName(), cause.getMessage());
		}

		return message;
	}
}
