// Stand-in for Firebase Auth: signing in with a Google credential makes that Google account the current user.
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
	private static final FirebaseAuth INSTANCE = new FirebaseAuth();
	private FirebaseUser mCurrentUser;

	private FirebaseAuth() {
	}

	public static FirebaseAuth getInstance() {
		return INSTANCE;
	}

	/**
	 * In memory only here; the library restores it after a restart.
	 */
	public FirebaseUser getCurrentUser() {
		return mCurrentUser;
	}

	// 자격 증명의 토큰은 방금 Google 로그인으로 받은 계정의 것이어야 한다
	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
		if (account == null || !TextUtils.equals(account.getIdToken(), credential.mIdToken)) {
			return Tasks.forException(new IllegalArgumentException("The credential is not from a signed-in Google account"));
		}
		mCurrentUser = new FirebaseUser(account.getId(), account.getDisplayName(), account.getEmail());
		return Tasks.forResult((AuthResult) new AuthResult() {
		});
	}

	public void signOut() {
		mCurrentUser = null;
	}
}
