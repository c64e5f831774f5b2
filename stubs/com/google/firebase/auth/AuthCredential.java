// Stand-in for Firebase Auth's credential: holds the Google ID token it was made from.
package com.google.firebase.auth;

public class AuthCredential {
	final String mIdToken;

	AuthCredential(String idToken) {
		mIdToken = idToken;
	}
}
