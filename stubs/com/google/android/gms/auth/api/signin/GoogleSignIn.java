// Stand-in for Google Sign-In: reads the account from the intent the host returns for the sign-in request.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
	private static final int SIGN_IN_CANCELLED = 12501;
	static GoogleSignInAccount sLastAccount;

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	// 돌아온 intent 에 계정이 없으면 ApiException 으로 실패한다
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if (data == null || (data.getStringExtra("id") == null && data.getStringExtra("idToken") == null)) {
			return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
		}
		sLastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
				data.getStringExtra("email"), data.getStringExtra("displayName"));
		return Tasks.forResult(sLastAccount);
	}

	/**
	 * Held in memory only here; the library keeps it across restarts.
	 */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return sLastAccount;
	}
}
