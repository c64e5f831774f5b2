/*
 * onCreate reads CoupleData once into mData and builds the rows in display order. Each row click
 * changes either a field of mData, saved with modifyCoupleData, or a flag row, saved with
 * setFlagData. refresh then redraws every row from mData and the flags. RESULT_OK is set up front,
 * so the caller redraws however the screen is left. Only the lock screen's result causes mData to
 * be reloaded.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

// 커플 설정 화면 (MainActivity 에서 request 11 로 열림)
public class SettingActivity extends Activity
{
	Locale			lo = Locale.getDefault();
	String			languages = lo.getLanguage();
	/**
	 * Compared with the default locale's language code to hide the special-days row.
	 */
	String			KOREAN = "ko";

	static final int REQ_PASSWORD = 1;
	static final int REQ_BIO = 2;

	DataMgr			dataMgr;
	CoupleData		mData;
	LinearLayout	mList;

	View			rowDate, rowTheme, rowZero, rowMonths, rowCoupleImg, rowYmd, rowTapBar,
					rowAlarm, rowSpecial, rowPassDay, rowLock, rowWidget, rowBirth;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PR.setStatusBarColor(this);
		setContentView(R.layout.setting_activity);

		dataMgr = new DataMgr(this);
		mData = dataMgr.getCoupleDataNoBitmap();
		// Without a couple record there is nothing to edit, so the screen closes before any row is
		// built.
		if(mData == null)
		{
			finish();
			return;
		}
		// Theme must be set before addRow and refresh, which colour views with PR.mThemeColor.
		PR.setThemeColor(mData.nTheme);

		// MainActivity 는 RESULT_OK 일 때만 화면, 위젯, 상태바를 새로 그린다.
		setResult(RESULT_OK);

		mList = (LinearLayout) findViewById(R.id.set_list);

		// Rows appear in the order of these calls. The true argument shows a checkbox, the false
		// argument a value text.
		rowDate = addRow(R.string.set_start_date, false);
		rowTheme = addRow(R.string.set_theme, false);
		rowZero = addRow(R.string.set_zero_day, true);
		rowMonths = addRow(R.string.set_months, true);
		rowCoupleImg = addRow(R.string.set_couple_img, true);
		rowYmd = addRow(R.string.set_ymd, true);
		rowTapBar = addRow(R.string.set_tap_bar, true);
		rowAlarm = addRow(R.string.set_alarm, false);
		rowSpecial = addRow(R.string.set_special, true);
		rowPassDay = addRow(R.string.set_pass_day, true);
		rowLock = addRow(R.string.set_lock, true);
		rowWidget = addRow(R.string.set_widget, false);
		rowBirth = addRow(R.string.set_birthday, false);

		// 특별한 날은 한국어에서만 만들어진다.
		if(!languages.equals(KOREAN))
			rowSpecial.setVisibility(View.GONE);

		rowDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dateDialog = new DatePickerDialog(SettingActivity.this, m_DateSetListener,
						mData.dDate.get(Calendar.YEAR),
						mData.dDate.get(Calendar.MONTH),
						mData.dDate.get(Calendar.DAY_OF_MONTH));
				dateDialog.show();
			}
		});

		rowTheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ColorSelectPopup(SettingActivity.this, new ColorSelectPopup.OnSelectColor() {
					@Override
					public void onSelect(int input) {
						mData.nTheme = input;
						dataMgr.modifyCoupleData(mData, false);
						PR.setThemeColor(input);
						refresh();
					}
				});
			}
		});

		rowZero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default of 0 means a missing flag counts as off, so the first tap turns it
				// on.
				int nZeroDay = dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1 ? 0 : 1;
				dataMgr.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, nZeroDay);
				// 일수 기념일은 이 값으로 하루 밀리므로 다시 만든다.
				dataMgr._initAniversary(mData.dDate);
				refresh();
			}
		});

		rowMonths.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored as 1 or 0. Any other value is treated as off and becomes 1 on the next
				// tap.
				mData.nMonthsOn = mData.nMonthsOn == 1 ? 0 : 1;
				dataMgr.modifyCoupleData(mData, false);
				refresh();
			}
		});

		rowCoupleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mData.nCoupleImgOn = mData.nCoupleImgOn == 1 ? 0 : 1;
				dataMgr.modifyCoupleData(mData, false);
				refresh();
			}
		});

		rowYmd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any nonzero value turns into 0, and refresh shows the box checked for any
				// nonzero value.
				mData.nZeroDayOn = mData.nZeroDayOn == 0 ? 1 : 0;
				dataMgr.modifyCoupleData(mData, false);
				refresh();
			}
		});

		rowTapBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default of 1 means a missing flag counts as on. PR.barAlarm is called after
				// the flag is written, so it sees the new value.
				int nTap = dataMgr.getFlagData(DataMgr.FLAG_TAP_BAR, 1) == 1 ? 0 : 1;
				dataMgr.setFlagData(DataMgr.FLAG_TAP_BAR, nTap);
				PR.barAlarm(SettingActivity.this, dataMgr, null);
				refresh();
			}
		});

		rowAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RebootService: 0 당일, 1 하루 전, 2 3일 전, 3 7일 전, 4 끔
				new AlertDialog.Builder(SettingActivity.this)
						.setTitle(R.string.set_alarm)
						.setSingleChoiceItems(R.array.set_alarm_items, getAlarmType(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dataMgr.setFlagData(DataMgr.FLAG_ALARM_TYPE, which);
								dialog.dismiss();
								refresh();
							}
						})
						.show();
			}
		});

		rowSpecial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default of 1 means a missing flag counts as on, so the first tap turns
				// special days off and deletes them.
				if(dataMgr.getFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1) == 1)
				{
					dataMgr.setFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 0);
					dataMgr._deleteSpecialAniversary();
				}
				else
				{
					dataMgr.setFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1);
					// _initSpecialAniversary 는 FLAG_CUR_YEAR 가 올해면 아무것도 하지 않으므로 먼저 지운다.
					dataMgr._deleteSpecialAniversary();
					dataMgr._initSpecialAniversary();
				}
				refresh();
			}
		});

		rowPassDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default of 1 means a missing flag counts as on.
				int nPass = dataMgr.getFlagData(DataMgr.FLAG_PASS_DAY_ON, 1) == 1 ? 0 : 1;
				dataMgr.setFlagData(DataMgr.FLAG_PASS_DAY_ON, nPass);
				refresh();
			}
		});

		rowLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, PasswordActivity.class);
				// When the lock is on, the password screen checks the current password and turns
				// it off; otherwise it sets a new password.
				intent.putExtra("TYPE", mData.nPasswordOn == 1 ? PasswordActivity.TYPE_OFF : PasswordActivity.TYPE_SET);
				startActivityForResult(intent, REQ_PASSWORD);
			}
		});

		rowWidget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, WidgetSettingActivity.class));
			}
		});

		rowBirth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SettingActivity.this, BioSettingActivity.class), REQ_BIO);
			}
		});

		refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 잠금 화면이 CoupleData 를 바꾸었으므로 다시 읽는다.
		if(requestCode == REQ_PASSWORD)
		{
			CoupleData cData = dataMgr.getCoupleDataNoBitmap();
			if(cData != null)
				mData = cData;
			refresh();
		}
	}

	View addRow(int nLabelRes, boolean bCheck)
	{
		// Inflated against mList for its layout params but not attached, then added explicitly,
		// followed by a 1px separator.
		View row = getLayoutInflater().inflate(R.layout.setting_row, mList, false);
		((TextView) row.findViewById(R.id.set_row_label)).setText(nLabelRes);
		if(bCheck)
			row.findViewById(R.id.set_row_check).setVisibility(View.VISIBLE);
		mList.addView(row);

		View line = new View(this);
		line.setBackgroundColor(0xffeeeeee);
		mList.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// The row is returned so setValue and setCheck can find its child views later.
		return row;
	}

	void setValue(View row, String sValue)
	{
		TextView tv = (TextView) row.findViewById(R.id.set_row_value);
		tv.setVisibility(View.VISIBLE);
		tv.setTextColor(PR.mThemeColor);
		tv.setText(sValue);
	}

	void setCheck(View row, boolean bOn)
	{
		CheckBox cb = (CheckBox) row.findViewById(R.id.set_row_check);
		cb.setButtonTintList(ColorStateList.valueOf(PR.mThemeColor));
		cb.setChecked(bOn);
	}

	/**
	 * Out-of-range values fall back to 0, so the array index in refresh stays valid; a stored 7
	 * shows as item 0.
	 */
	int getAlarmType()
	{
		int nType = dataMgr.getFlagData(DataMgr.FLAG_ALARM_TYPE, 0);
		if(nType < 0 || nType > 4)
			nType = 0;
		return nType;
	}

	// 저장된 값으로 각 행을 다시 표시
	void refresh()
	{
		findViewById(R.id.set_title).setBackgroundColor(PR.mThemeColor);

		setValue(rowDate, PR.getDisplayYMDY(this, mData.dDate, false));

		TextView tvTheme = (TextView) rowTheme.findViewById(R.id.set_row_value);
		tvTheme.setVisibility(View.VISIBLE);
		// The spaces give the value view some width, so its background shows as a colour swatch.
		tvTheme.setText("      ");
		tvTheme.setBackgroundColor(PR.mThemeColor);

		setCheck(rowZero, dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1);
		setCheck(rowMonths, mData.nMonthsOn == 1);
		setCheck(rowCoupleImg, mData.nCoupleImgOn == 1);
		setCheck(rowYmd, mData.nZeroDayOn != 0);
		setCheck(rowTapBar, dataMgr.getFlagData(DataMgr.FLAG_TAP_BAR, 1) == 1);
		setValue(rowAlarm, getResources().getStringArray(R.array.set_alarm_items)[getAlarmType()]);
		setCheck(rowSpecial, dataMgr.getFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1) == 1);
		setCheck(rowPassDay, dataMgr.getFlagData(DataMgr.FLAG_PASS_DAY_ON, 1) != 0);
		setCheck(rowLock, mData.nPasswordOn == 1);
	}

	/**
	 * monthOfYear is zero-based like Calendar.MONTH and is passed through unchanged. mData.dDate
	 * is changed in place before it is saved.
	 */
	DatePickerDialog.OnDateSetListener m_DateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mData.dDate.set(Calendar.YEAR, year);
			mData.dDate.set(Calendar.MONTH, monthOfYear);
			mData.dDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			// 시작일이 바뀌면 기념일(일수/년수)을 다시 만든다.
			dataMgr.modifyCoupleData(mData, true);
			refresh();
		}
	};
}
