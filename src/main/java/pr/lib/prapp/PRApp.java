package pr.lib.prapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 앱 공통 기능 (종료 콜백, 버그 리포트 메일)
 */
public class PRApp {

	/** 종료 팝업에서 종료를 고르면 불린다. */
	public interface OnExitListener {
		void onExit();
	}

	/** 사용자의 메일 앱을 제목을 채워 연다. */
	public static void SendBugEmail(Activity act, String subject) {
		// The bare mailto: URI leaves the recipient empty and limits the chooser to apps that
		// handle mail.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		act.startActivity(Intent.createChooser(intent, subject));
	}
}
