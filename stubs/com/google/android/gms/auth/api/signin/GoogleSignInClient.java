// Stand-in for Google Sign-In's client: the sign-in intent goes to the host, which answers it as an activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

	GoogleSignInClient() {
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	public Task<Void> signOut() {
		GoogleSignIn.sLastAccount = null;
		return Tasks.forResult(null);
	}
}
