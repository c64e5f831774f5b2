// Stand-in for Firebase Auth's user: the Google account that signed in (uid = the account id).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
	private final String mUid;
	private final String mDisplayName;
	private final String mEmail;

	FirebaseUser(String uid, String displayName, String email) {
		mUid = uid;
		mDisplayName = displayName;
		mEmail = email;
	}

	public String getUid() {
		return mUid;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getEmail() {
		return mEmail;
	}

	// 사용자를 지우면 로그인도 끝난다
	public Task<Void> delete() {
		FirebaseAuth.getInstance().signOut();
		return Tasks.forResult(null);
	}
}
