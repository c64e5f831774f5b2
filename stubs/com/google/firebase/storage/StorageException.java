// Replacement for Firebase Storage's StorageException: why a stored-object call failed.
package com.google.firebase.storage;

public class StorageException extends Exception {
	public static final int ERROR_UNKNOWN = -13000;
	public static final int ERROR_OBJECT_NOT_FOUND = -13010;

	private final int mErrorCode;

	StorageException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
