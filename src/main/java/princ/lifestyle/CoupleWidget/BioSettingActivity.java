/*
 * loadData seeds both people with today, then replaces that with the stored couple dates and,
 * where the lunar flag is set, with the stored lunar row. Tapping a date opens the solar or lunar
 * picker depending on the radio button, and both pickers write back into nYear/nMonth/nDay. save
 * turns lunar dates into solar ones through LunarDataMgr, stores the couple dates, rebuilds
 * birthday anniversaries and then leaves.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

// 두 사람의 생일 설정 (양력/음력, 음력은 윤달 여부)
// 0: 왼쪽(첫 번째) 사람, 1: 오른쪽(두 번째) 사람
public class BioSettingActivity extends Activity
{
	DataMgr			dataMgr;
	/**
	 * True only when the intent carries IsBio=true. It decides whether save opens BioActivity or
	 * just returns RESULT_OK.
	 */
	boolean			mIsBio;

	// 입력된 날짜: 양력이면 양력, 음력이면 음력 년/월(1~12)/일
	int[]			nYear = new int[2];
	int[]			nMonth = new int[2];
	int[]			nDay = new int[2];

	TextView[]		tvDate = { null, null };
	RadioButton[]	rbLunar = { null, null };
	CheckBox[]		cbLeap = { null, null };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PR.setStatusBarColor(this);
		setContentView(R.layout.bio_setting_activity);

		dataMgr = new DataMgr(this);
		mIsBio = getIntent().getBooleanExtra("IsBio", false);

		findViewById(R.id.bset_title).setBackgroundColor(PR.mThemeColor);
		findViewById(R.id.bset_save).setBackgroundColor(PR.mThemeColor);

		tvDate[0] = (TextView) findViewById(R.id.bset_date1);
		tvDate[1] = (TextView) findViewById(R.id.bset_date2);
		rbLunar[0] = (RadioButton) findViewById(R.id.bset_lunar1);
		rbLunar[1] = (RadioButton) findViewById(R.id.bset_lunar2);
		cbLeap[0] = (CheckBox) findViewById(R.id.bset_leap1);
		cbLeap[1] = (CheckBox) findViewById(R.id.bset_leap2);

		// Runs before any listener is attached, so rbLunar.setChecked inside loadData fires
		// nothing. That is why loadData enables the leap box itself.
		loadData();

		for(int i = 0; i < 2; i++)
		{
			final int nIdx = i;
			tvDate[i].setTextColor(PR.mThemeColor);
			tvDate[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rbLunar[nIdx].isChecked())
						showLunarDialog(nIdx);
					else
						showSolarDialog(nIdx);
				}
			});
			// Unchecking lunar clears and disables leap. showDate then reads the same numbers as a
			// solar date and clamps the day, so lunar 2023.2.30 becomes Feb 28.
			rbLunar[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					cbLeap[nIdx].setEnabled(isChecked);
					if(!isChecked)
						cbLeap[nIdx].setChecked(false);
					showDate(nIdx);
				}
			});
			// Shows the initial value, since loading the data triggered no listener.
			showDate(i);
		}

		findViewById(R.id.bset_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	// 저장된 값으로 채운다. 음력이면 lunardate 행의 음력 날짜와 윤달 값을 쓴다.
	void loadData()
	{
		Calendar today = Calendar.getInstance();
		for(int i = 0; i < 2; i++)
		{
			nYear[i] = today.get(Calendar.YEAR);
			nMonth[i] = today.get(Calendar.MONTH) + 1;
			nDay[i] = today.get(Calendar.DAY_OF_MONTH);
		}

		coupleDate cData = dataMgr.getCoupleDate();
		if(cData == null)
			return;

		Calendar[] cal = { cData.calLeft, cData.calRight };
		// The flag default of 0 means a missing flag row counts as solar.
		int[] flags = { DataMgr.FLAG_LUNAR1_ON, DataMgr.FLAG_LUNAR2_ON };
		for(int i = 0; i < 2; i++)
		{
			nYear[i] = cal[i].get(Calendar.YEAR);
			nMonth[i] = cal[i].get(Calendar.MONTH) + 1;
			nDay[i] = cal[i].get(Calendar.DAY_OF_MONTH);

			if(dataMgr.getFlagData(flags[i], 0) == 1)
			{
				// Lunar rows are numbered 1 and 2. If none is found, the stored solar date stays
				// and the radio stays on solar.
				LunarData lData = dataMgr.getLunarData(i + 1);
				if(lData != null)
				{
					nYear[i] = lData.nLunarYear;
					nMonth[i] = lData.nLunarMonth;
					nDay[i] = lData.nLunarDay;
					rbLunar[i].setChecked(true);
					cbLeap[i].setEnabled(true);
					cbLeap[i].setChecked(lData.nYun == 1);
				}
			}
		}
	}

	void showDate(int nIdx)
	{
		if(rbLunar[nIdx].isChecked())
		{
			tvDate[nIdx].setText(nYear[nIdx] + "." + nMonth[nIdx] + "." + nDay[nIdx]);
		}
		else
		{
			Calendar cal = Calendar.getInstance();
			// Sets day 1 first so the month cannot roll over before getActualMaximum is read. Day
			// 31 in April becomes 30.
			cal.set(nYear[nIdx], nMonth[nIdx] - 1, 1);
			cal.set(Calendar.DAY_OF_MONTH, Math.min(nDay[nIdx], cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
			// Writing the clamped day back means save uses the date that is shown.
			nDay[nIdx] = cal.get(Calendar.DAY_OF_MONTH);
			tvDate[nIdx].setText(PR.getDisplayYMDY(this, cal, false));
		}
	}

	void showSolarDialog(final int nIdx)
	{
		// DatePicker months are zero-based, so they are converted both ways around the 1-based
		// nMonth.
		DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				nYear[nIdx] = year;
				nMonth[nIdx] = monthOfYear + 1;
				nDay[nIdx] = dayOfMonth;
				showDate(nIdx);
			}
		}, nYear[nIdx], nMonth[nIdx] - 1, nDay[nIdx]);
		dateDialog.show();
	}

	// 음력은 한 달이 30일까지 있으므로 DatePicker 대신 숫자 선택을 쓴다.
	void showLunarDialog(final int nIdx)
	{
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		// Years run from 1900 to the current year, months 1 to 12 and days 1 to 30. Dates that do
		// not exist are caught later when save converts them.
		final NumberPicker npYear = newPicker(layout, 1900, Calendar.getInstance().get(Calendar.YEAR), nYear[nIdx]);
		final NumberPicker npMonth = newPicker(layout, 1, 12, nMonth[nIdx]);
		final NumberPicker npDay = newPicker(layout, 1, 30, nDay[nIdx]);

		new AlertDialog.Builder(this)
				.setTitle(R.string.bset_lunar)
				.setView(layout)
				.setPositiveButton(R.string.pw_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						nYear[nIdx] = npYear.getValue();
						nMonth[nIdx] = npMonth.getValue();
						nDay[nIdx] = npDay.getValue();
						showDate(nIdx);
					}
				})
				.show();
	}

	/**
	 * Clamps the start value into the range, so a carried-over day of 31 opens at 30 and a year of
	 * 1850 opens at 1900.
	 */
	NumberPicker newPicker(LinearLayout layout, int nMin, int nMax, int nValue)
	{
		NumberPicker np = new NumberPicker(this);
		np.setMinValue(nMin);
		np.setMaxValue(nMax);
		np.setValue(Math.max(nMin, Math.min(nMax, nValue)));
		layout.addView(np);
		return np;
	}

	void save()
	{
		LunarDataMgr lMgr = new LunarDataMgr(this);
		String[] sDate = new String[2];

		// 음력 생일은 lunardate 행(1, 2)에 저장하고, 그 양력 날짜를 바이오리듬 날짜로 쓴다.
		for(int i = 0; i < 2; i++)
		{
			if(rbLunar[i].isChecked())
			{
				// The 1-based person index selects the lunardate row, and the leap box becomes 1
				// or 0.
				LunarData lData = lMgr.setLunarBirth(dataMgr, nYear[i], nMonth[i], nDay[i], cbLeap[i].isChecked() ? 1 : 0, i + 1);
				if(lData == null)
				{
					Toast.makeText(this, R.string.bset_no_lunar, Toast.LENGTH_SHORT).show();
					// Returns before addCoupleDate, any flag or any anniversary is touched, and
					// the screen stays open.
					return;
				}
				sDate[i] = lData.calSolar.get(Calendar.YEAR) + "." + (lData.calSolar.get(Calendar.MONTH) + 1) + "." + lData.calSolar.get(Calendar.DAY_OF_MONTH);
			}
			else
			{
				// Same unpadded year.month.day format as the lunar branch, with a 1-based month,
				// for example 1995.3.7.
				sDate[i] = nYear[i] + "." + nMonth[i] + "." + nDay[i];
			}
		}

		dataMgr.addCoupleDate(sDate[0], sDate[1]);

		// 생일 기념일: 양력은 110000(첫 번째)/111000(두 번째) 행을 만들고,
		// 음력은 getAniversary 가 FLAG_LUNAR1_ON/FLAG_LUNAR2_ON 으로 계산한다.
		dataMgr._deleteBirthdayAniversary();
		int[] flags = { DataMgr.FLAG_LUNAR1_ON, DataMgr.FLAG_LUNAR2_ON };
		for(int i = 0; i < 2; i++)
		{
			if(rbLunar[i].isChecked())
			{
				dataMgr.setFlagData(flags[i], 1);
			}
			else
			{
				dataMgr.setFlagData(flags[i], 0);
				Calendar cal = Calendar.getInstance();
				// Midnight on the chosen solar birthday. Lunar birthdays get no row here.
				cal.set(nYear[i], nMonth[i] - 1, nDay[i], 0, 0, 0);
				dataMgr._initBirthdayAniversary(cal, i);
			}
		}

		// When opened from the biorhythm entry, continues to BioActivity; otherwise hands
		// RESULT_OK back to the caller.
		if(mIsBio)
		{
			startActivity(new Intent(this, BioActivity.class));
		}
		else
		{
			setResult(RESULT_OK);
		}
		finish();
	}
}
