// Stand-in for Facebook Audience Network's AdError: the "no fill" error every load reports here.
package com.facebook.ads;

public class AdError {
	static final AdError NO_FILL = new AdError(1001, "No fill");

	private final String mErrorMessage;

	/**
	 * Error code ignored here; the library's AdError returns it from getErrorCode.
	 */
	public AdError(int errorCode, String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
