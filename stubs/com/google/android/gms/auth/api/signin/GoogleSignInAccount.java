// Stand-in for Google Sign-In's account: built from the extras of the host's answer ("id", "idToken", "email", "displayName").
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String mId;
	private final String mIdToken;
	private final String mEmail;
	private final String mDisplayName;

	GoogleSignInAccount(String id, String idToken, String email, String displayName) {
		mId = id;
		mIdToken = idToken;
		mEmail = email;
		mDisplayName = displayName;
	}

	public String getId() {
		return mId;
	}

	public String getIdToken() {
		return mIdToken;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
