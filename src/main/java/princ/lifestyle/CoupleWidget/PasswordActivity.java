/*
 * The intent extra TYPE picks the mode, defaulting to unlock. onOk is the only action: setting a
 * password needs two equal entries and a read-back check, while unlock and off first compare the
 * input with the stored password.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

// 잠금 화면
// TYPE 1: 시작 시 잠금 해제 (LoadingActivity), 맞으면 MainActivity 로 간다.
// TYPE 2: 비밀번호 설정 (두 번 입력), 잠금 켜기 (SettingActivity)
// TYPE 3: 현재 비밀번호 확인 후 잠금 끄기 (SettingActivity)
public class PasswordActivity extends Activity
{
	static final int TYPE_UNLOCK = 1;
	static final int TYPE_SET = 2;
	static final int TYPE_OFF = 3;

	int			mType;
	DataMgr		dataMgr;
	TextView	mTvMessage;
	EditText	mEtPassword;
	String		mFirstPassword = null;		// TYPE 2 에서 첫 번째 입력

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PR.setStatusBarColor(this);
		setContentView(R.layout.password_activity);

		dataMgr = new DataMgr(this);
		mType = getIntent().getIntExtra("TYPE", TYPE_UNLOCK);

		findViewById(R.id.pw_title).setBackgroundColor(PR.mThemeColor);
		findViewById(R.id.pw_ok).setBackgroundColor(PR.mThemeColor);

		mTvMessage = (TextView) findViewById(R.id.pw_message);
		mEtPassword = (EditText) findViewById(R.id.pw_edit);

		if(mType == TYPE_SET)
			mTvMessage.setText(R.string.pw_new);
		else
			mTvMessage.setText(R.string.pw_enter);

		findViewById(R.id.pw_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOk();
			}
		});
	}

	void onOk()
	{
		String sInput = mEtPassword.getText().toString();
		// Empty input is ignored and keeps the current step.
		if(sInput.length() == 0)
			return;

		if(mType == TYPE_SET)
		{
			if(mFirstPassword == null)
			{
				// The first entry is kept and the field is cleared for the repeat.
				mFirstPassword = sInput;
				mEtPassword.setText("");
				mTvMessage.setText(R.string.pw_again);
				return;
			}

			if(!mFirstPassword.equals(sInput))
			{
				Toast.makeText(this, R.string.pw_mismatch, Toast.LENGTH_SHORT).show();
				// A mismatch discards both entries and starts over from the first prompt.
				mFirstPassword = null;
				mEtPassword.setText("");
				mTvMessage.setText(R.string.pw_new);
				return;
			}

			dataMgr.setPassword(sInput);
			// setPassword 는 1번 행을 UPDATE 만 한다. 저장이 안 되었으면 잠금을 켜지 않는다.
			if(!sInput.equals(dataMgr.getPassword()))
			{
				Toast.makeText(this, R.string.pw_fail, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			setPasswordOn(1);
			Toast.makeText(this, R.string.pw_on, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
			return;
		}

		// For unlock and off, a wrong entry clears the field and the screen stays open.
		if(!sInput.equals(dataMgr.getPassword()))
		{
			Toast.makeText(this, R.string.pw_wrong, Toast.LENGTH_SHORT).show();
			mEtPassword.setText("");
			return;
		}

		if(mType == TYPE_OFF)
		{
			setPasswordOn(0);
			Toast.makeText(this, R.string.pw_off, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
			return;
		}

		// TYPE 1: LoadingActivity 는 이미 종료되었으므로 메인을 연다.
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	}

	/**
	 * Reads the record without its bitmap, changes only nPasswordOn and saves with false. With no
	 * record, nothing is written.
	 */
	void setPasswordOn(int nOn)
	{
		CoupleData data = dataMgr.getCoupleDataNoBitmap();
		if(data == null)
			return;
		data.nPasswordOn = nOn;
		dataMgr.modifyCoupleData(data, false);
	}
}
