/*
 * Runs the launch screen. In onCreate it sets PR.IS_TEST by comparing today's date with the
 * PR.TEST_* values, styles the window, resets several PR fields, reads the saved CoupleData to
 * pick the theme colour, and calls PRInit(this, 100). The startPRActivity override calls
 * PR.startOneDayAlarm and PR.barAlarm. On first use it also copies the lunar database asset and
 * seeds default icon colours. It then opens TutorialActivity when no couple data exists, or calls
 * AlreadyPurchaseItems otherwise. The onMoneyResult override opens PasswordActivity or
 * MainActivity. mData carries the loaded couple data between these steps, and mAPPDEAD, raised in
 * onStop, makes both overrides return without starting anything.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class LoadingActivity extends PRLoadingActivity implements OnPRLoadingListeners
{

	DataMgr						dataMgr;
	Locale 						locale = Locale.getDefault();
	String 						languages  = locale.getLanguage();
	String						KOREAN  = "ko";
	
	public Activity		getContext()					{		return this;							}	

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public void onStop() 
	{
		// Raised before finish() so that startPRActivity and onMoneyResult, if they run after the
		// screen has stopped, return without opening another screen.
		mAPPDEAD = true;
		super.onStop();
		// Leaving this screen ends it, so it is not kept in the back stack.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		    
		super.onCreate(savedInstanceState);

		PR.IS_TEST = false;
		Calendar cal = Calendar.getInstance();	
		int 			nYear = cal.get( Calendar.YEAR);		
		// Calendar.MONTH counts from 0, so 1 is added to give 1 for January.
		int 			nMonth = cal.get ( Calendar.MONTH ) + 1 ;
		int 			nDay = cal.get ( Calendar.DAY_OF_MONTH );	
		// Together with the next check, IS_TEST becomes true when, in the test year, today is on
		// or before the test day of the test month, or falls in an earlier month. For example,
		// with a test date of month 5 day 10, May 10 and April 28 qualify but May 11 does not.
		if(nYear == PR.TEST_YEAR && nMonth == PR.TEST_MONTH && nDay <= PR.TEST_DAY)
			PR.IS_TEST = true;

		if(nYear == PR.TEST_YEAR && nMonth < PR.TEST_MONTH)
			PR.IS_TEST = true;

		// Cleared again because onStop leaves it true, and a fresh onCreate must let the later
		// callbacks proceed.
		mAPPDEAD = false;
		//=== FullScreen Setting
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// 마시멜로 이상 버전: 상태바 색상 설정
			getWindow();
			// This colour is replaced by the theme colour at the end of onCreate; a visibility
			// value of 0 clears every system UI visibility flag.
			getWindow().setStatusBarColor(Color.parseColor("#3bbec0"));
			getWindow().getDecorView().setSystemUiVisibility(0x00000000);
		}
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.loading);

		// These PR fields are reset on every launch, so values left from an earlier run of the
		// process do not carry over.
		PR.ADOPTION = 9696;
		PR.mbBirthAdd = false;
		PR.mbDiaryChanged = false;
		PR.bFullAded = false;
		PR.bFullAdEnable = true;
		
		dataMgr = new DataMgr(this);
		// 한국어 인 경우만 코드 실행을 해준다.
		if(languages.equals(KOREAN))
		{
			// The default of 1 means an unset flag counts as on.
			if(dataMgr.getFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 1) == 1)
				dataMgr._initSpecialAniversary();
		}
		PR.checkZeroFlag(this, dataMgr);

		// A null result means no couple has been saved yet; theme 0 is used then, and
		// startPRActivity later routes that case to the tutorial.
		mData = dataMgr.getCoupleData();
		if(mData == null)
			PR.setThemeColor(0);
		else
			PR.setThemeColor(mData.nTheme);
		
		((RelativeLayout) findViewById(R.id.loading)).setBackgroundColor(PR.mThemeColor);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			getWindow().setStatusBarColor(PR.mThemeColor);

		PRInit(this, 100);

	}

	/**
	 * Set in onCreate and read by startPRActivity and onMoneyResult; null marks a first run.
	 */
	CoupleData		 			mData = null;

	@Override
	public void					startPRActivity()	
	{
		if(mAPPDEAD)
			return ;
		
		PR.startOneDayAlarm(this);	
		
		// This local DataMgr shadows the field for the rest of the method.
		final DataMgr dataMgr = new DataMgr(this);
		PR.barAlarm(this, dataMgr, null);

		// 음력 데이터 초기화
		if(dataMgr.getFlagData(DataMgr.FLAG_LUNAR_INIT, 0) <= 0)
		{
			dataMgr._initLunarData();
			// Set only after a whole copy, so a failed copy is made again on the next start.
			if(copydb(this))
				dataMgr.setFlagData(DataMgr.FLAG_LUNAR_INIT, 1);
		}
		// The six default icon colours are written once; FLAG_ICON_COLOR_INIT is set last, so an
		// interrupted run writes them again next time.
		if(dataMgr.getFlagData(DataMgr.FLAG_ICON_COLOR_INIT, 0) == 0)
		{
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR1, Color.parseColor("#fdcc3b"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR2, Color.parseColor("#ec5564"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR3, Color.parseColor("#3bbec0"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR4, Color.parseColor("#e16088"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR5, Color.parseColor("#9d829a"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR6, Color.parseColor("#a35a9b"));
			dataMgr.setFlagData(DataMgr.FLAG_ICON_COLOR_INIT, 1);
		}
		if(mData == null)
		{
			// Marking the password reset as done keeps the one-time reset in onMoneyResult from
			// running for a new install.
			dataMgr.setFlagData(DataMgr.FLAG_PASSWORD_RESET, 1);
            Intent iActivity = new Intent(this, TutorialActivity.class);
            startActivity(iActivity);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			PR.isFirst = true;
			PR.isFirstSetting = true;
			PR.bFullAdEnable = false;
			finish();
		}
		else
			AlreadyPurchaseItems();		
	}
	
	@Override
	public void					onMoneyResult(int money)
	{
		if(mAPPDEAD)
			return ;
		if(mData == null)
		{
			Intent iActivity = new Intent(this, TutorialActivity.class);
			return;
		}
		else if(dataMgr.getFlagData(DataMgr.FLAG_PASSWORD_RESET, 0) == 0)
		{
			mData.nPasswordOn = 0;
			dataMgr.modifyCoupleData(mData, false);
			dataMgr.setFlagData(DataMgr.FLAG_PASSWORD_RESET, 1);
		}
		if(mData.nPasswordOn == 1)
		{
			Intent iActivity = new Intent(this, PasswordActivity.class);
			iActivity.putExtra("TYPE", 1);
			startActivity(iActivity);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		}
		else
		{
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		}			
	}

	/**
	 * Left empty without calling super, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() 
	{
	}

	/**
	 * Copies the lunar2solar2045.db asset into the app's database directory in 1024-byte chunks,
	 * replacing any file already there. Returns false if any IOException occurs and true
	 * otherwise.
	 */
	private boolean copydb(Activity context) 
	{
		AssetManager	asset_manager = context.getAssets();
		// The path that LunarDataMgr opens through SQLiteOpenHelper.
		File			outfile = context.getDatabasePath("lunar2solar2045.db");
		try	
		{
			InputStream is = asset_manager.open("lunar2solar2045.db");
			BufferedInputStream bi =  new BufferedInputStream(is);
			if(outfile.exists())
			{
				outfile.delete();
				outfile.createNewFile();
			}
			FileOutputStream fs = new FileOutputStream(outfile);
			BufferedOutputStream outstream = new BufferedOutputStream(fs);

			byte[] buffer = new byte[1024];
			int len = 0;

			// read returns -1 at end of stream and may fill less than the buffer, so only len
			// bytes are written each pass; for example, a 2500-byte asset is written as 1024, 1024
			// and 452.
			while((len = bi.read(buffer, 0, buffer.length)) != -1)
				outstream.write(buffer, 0, len);
			outstream.flush();
			fs.close();
			outstream.close();
			is.close();
			bi.close();
		}
		catch (IOException e) 	{	e.printStackTrace();	return false;	}
		return true;
	}
	
	/**
	 * Calls ShowMeTheMoney, which the activity inherits.
	 */
	public void					AlreadyPurchaseItems()
	{
		final DataMgr dataMgr = new DataMgr(this);

		ShowMeTheMoney();
	}
}
