/*
 * Opens lunar2solar2045.db through SQLiteOpenHelper and converts between lunar and solar dates
 * using its lunar2solar table. Each row of that table holds lunar_date and solar_date as
 * "year/month/day" text, a yun leap-month flag and a ganji string. The lookup methods query by
 * lunar date, by solar date, or by lunar month and day from today on, and turn matching rows into
 * LunarData objects. They parse the date text with setDateFromDB and setLunarData. Each query
 * method opens a readable database and closes it before returning, and the lunar-date searches
 * retry with day 29 when day 30 finds nothing.
 */
package princ.lifestyle.CoupleWidget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

public class LunarDataMgr extends SQLiteOpenHelper 
{
	//==============================================================
	//	lunaer날짜/ 양력 날짜를 맵핑하는 데이터베이스의 관리를 담당하는 클래스
	//==============================================================

	Context 		mContext = null;
	
	public LunarDataMgr(Context context) 
	{
		// The name matches the file LoadingActivity.copydb writes from assets, so this helper
		// opens that copied file.
		super(context, "lunar2solar2045.db", null, 120);						// 현재의 DB Version 120	

		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		 // Columns are read by position throughout this class: 0 num, 1 lunar_date, 2 solar_date,
		 // 3 yun, 4 ganji. The IF NOT EXISTS clauses leave an existing table and its rows
		 // untouched.
		 db.execSQL("CREATE TABLE if not exists lunar2solar(num INTEGER PRIMARY KEY AUTOINCREMENT, lunar_date TEXT, solar_date TEXT, yun INTEGER, ganji TEXT);");
		 db.execSQL("CREATE INDEX if not exists lunar_idx on lunar2solar('lunar_date' ASC);");			// lunar_date 인덱스
		 db.execSQL("CREATE INDEX if not exists solar_idx on lunar2solar('solar_date' ASC);");			// solar_date 인덱스
	}
	
	/**
	 * With no statements here, a version change keeps the existing schema and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{	
		// 버전 업그레이드 시 처리 없음
	}
	
	public				LunarData				getLunarData(DataMgr dataMgr, int nLunar)
	{
		return dataMgr.getLunarData(nLunar);
	}

	/**
	 * Looks up the row for lunar date nLunar/nMonth/nDay with the given yun and passes its lunar
	 * text, solar text, yun and ganji to DataMgr._setLunarData along with nUID. It returns a
	 * LunarData holding only the solar date, yun and ganji, or null when no row matches.
	 */
	public				LunarData				setLunarBirth(DataMgr dataMgr, int nLunar, int nMonth, int nDay, int nYun, int nUID)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String sQuery = "";
		Cursor cursor;
		int _nYun;
		String sSolar = null;

		// Numbers are joined unpadded, e.g. 1990, 3 and 7 give "1990/3/7", so only rows stored in
		// that form match.
		String _sLunar = nLunar + "/" + nMonth + "/" + nDay;
		sQuery = "SELECT * FROM lunar2solar WHERE lunar_date = '" +
				_sLunar + "' AND yun = '" + nYun + "'";
		cursor = db.rawQuery(sQuery, null);
		LunarData data = null;
		String sLunarDate = null;
		// If several rows match, each overwrites the previous one, so the last row read is used.
		while(cursor.moveToNext())
		{
			// Column 1 is lunar_date.
			sLunarDate = cursor.getString(1);
			sSolar = cursor.getString(2);
			_nYun =cursor.getInt(3);
			data = new LunarData();
			Calendar calSolar = Calendar.getInstance();
			setDateFromDB(sSolar, calSolar);
			data.calSolar = calSolar;			
			data.nYun = _nYun;
			data.sGanji = cursor.getString(4);
		}		
		cursor.close();
		db.close();
		if(data == null)
			return null;
		

		dataMgr._setLunarData(sLunarDate, sSolar, data.nYun, data.sGanji, nUID);
		return data;
	}
	
	/**
	 * Finds a row for solar date sSolar with leap flag nYun whose lunar month and day, written as
	 * "month/day", equal sLunar; for example, a row with lunar_date "2001/4/9" matches sLunar
	 * "4/9". The last matching row wins, and null is returned if none matches even after the yun 0
	 * retry below.
	 */
	public				LunarData				getLunarData(String sLunar, int nYun, String sSolar)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String sQuery = "";
		Cursor cursor;
		int _nYun;

		sQuery = "SELECT * FROM lunar2solar WHERE solar_date = ? AND yun = ? ORDER BY num ASC";
		cursor = db.rawQuery(sQuery, new String[] { String.valueOf(sSolar), String.valueOf(nYun) });
		LunarData data = null;
		while(cursor.moveToNext())
		{
			String _sLunar = cursor.getString(1);
			String _sSolar = cursor.getString(2);
			_nYun =cursor.getInt(3);				
			Calendar calSolar = Calendar.getInstance();
			setDateFromDB(_sLunar, calSolar);
			LunarData _data = new LunarData();
			DataMgr.changeLunarDote(_sLunar, _data);
			// The text is built from _data after DataMgr.changeLunarDote and compared exactly, so
			// sLunar must also be unpadded.
			if(sLunar.equals(_data.nLunarMonth + "/" + _data.nLunarDay))
			{
				data = new LunarData();
				Calendar _calSolar = Calendar.getInstance();
				setDateFromDB(_sSolar, _calSolar);
				data.calSolar = _calSolar;
				data.nYun = _nYun;
				data.sGanji = cursor.getString(4);
			}
		}
		cursor.close();

		//기존의 음력 데이터에 당일에 예외적으로 윤달 유무내용이 없는 경우 평달로 다시 조회
		if(nYun == 1 && data == null)
		{
			// Same scan with yun fixed at 0, reached only when a leap-month request found nothing.
			sQuery = "SELECT * FROM lunar2solar WHERE solar_date = ? AND yun = '0' ORDER BY num ASC";
			cursor = db.rawQuery(sQuery, new String[] { String.valueOf(sSolar) });
			while(cursor.moveToNext())
			{
				String _sLunar = cursor.getString(1);
				String _sSolar = cursor.getString(2);
				_nYun =cursor.getInt(3);				
				Calendar calSolar = Calendar.getInstance();
				setDateFromDB(_sLunar, calSolar);
				LunarData _data = new LunarData();
				DataMgr.changeLunarDote(_sLunar, _data);
				if(sLunar.equals(_data.nLunarMonth + "/" + _data.nLunarDay))
				{
					data = new LunarData();
					Calendar _calSolar = Calendar.getInstance();
					setDateFromDB(_sSolar, _calSolar);
					data.calSolar = _calSolar;
					data.nYun = _nYun;
					data.sGanji = cursor.getString(4);
				}
			}
			cursor.close();
		}
		
		db.close();
		return data;
	}
	
	/**
	 * Returns the row for a lunar year, month and day; an nYun of -1 drops the yun condition, so
	 * common and leap-month rows both qualify. Rows arrive in num order and each overwrites the
	 * last, so when both exist the one with the higher num is returned. Null is returned if
	 * nothing matches after the day-29 retry.
	 */
	public				LunarData				getLunarData(int nLunarYear, int nLunarMonth, int nLunarDay, int nYun)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String sQuery = "";
		Cursor cursor;
		int _nYun;
		
		if(nYun == -1)
			sQuery = "SELECT * FROM lunar2solar WHERE lunar_date = '" +
				nLunarYear + "/" + nLunarMonth + "/" + nLunarDay + "' ORDER BY num ASC" ;	
		else
			sQuery = "SELECT * FROM lunar2solar WHERE lunar_date = '" +
				nLunarYear + "/" + nLunarMonth + "/" + nLunarDay + "' AND yun = '" + nYun + "' ORDER BY num ASC" ;	
		cursor = db.rawQuery(sQuery, null);
		LunarData data = null;
		while(cursor.moveToNext())
		{
			String sLunar = cursor.getString(1);
			String sSolar = cursor.getString(2);
			_nYun =cursor.getInt(3);				

			Calendar calSolar = Calendar.getInstance();
			setDateFromDB(sSolar, calSolar);

			data = new LunarData();
			data.nYun = _nYun;
			data.calSolar = calSolar;
			data.sLunar = sLunar;

			// setLunarData fills nLunarYear, nLunarMonth and nLunarDay from the row's lunar text.
			setLunarData(data.sLunar, data);
			data.sGanji = cursor.getString(4);
		}
		cursor.close();

		//30일 데이터가 없으면 29일로 다시 조회
		if(data == null && nLunarDay == 30)
		{
			// For example, asking for day 30 of a month whose table rows stop at day 29 returns
			// the day-29 row, under the same yun rule.
			if(nYun == -1)
				sQuery = "SELECT * FROM lunar2solar WHERE lunar_date = '" +
						nLunarYear + "/" + nLunarMonth + "/29" + "' ORDER BY num ASC" ;	
			else
				sQuery = "SELECT * FROM lunar2solar WHERE lunar_date = '" +
						nLunarYear + "/" + nLunarMonth + "/29" + "' AND yun = '" + nYun + "' ORDER BY num ASC" ;	
			cursor = db.rawQuery(sQuery, null);
			while(cursor.moveToNext())
			{
				String sLunar = cursor.getString(1);
				String sSolar = cursor.getString(2);
				_nYun =cursor.getInt(3);				

				Calendar calSolar = Calendar.getInstance();
				setDateFromDB(sSolar, calSolar);

				data = new LunarData();
				data.nYun = _nYun;
				data.calSolar = calSolar;
				data.sLunar = sLunar;

				setLunarData(data.sLunar, data);
				data.sGanji = cursor.getString(4);
			}
			cursor.close();
		}
		db.close();
		return data;
	}
	
	/**
	 * Finds the next occurrence, today included, of lunar month nLunarMonth day nLunarDate among
	 * rows with num of at least 22744, scanning in num order and skipping rows whose solar date
	 * has passed.
	 */
	public				LunarData				getCurLunarData(int nLunarMonth, int nLunarDate, int nYun)
	{
		Calendar 	mCalendar = Calendar.getInstance();
		LunarData 	data = null;
		SQLiteDatabase db = this.getReadableDatabase();
		String 			sQuery = "";
		Cursor 			cursor;
		
		sQuery = "SELECT * FROM lunar2solar " +
				"WHERE num >= '22744' AND lunar_date LIKE '%/" + nLunarMonth + "/" + nLunarDate + "' ORDER BY num ASC";

		cursor = db.rawQuery(sQuery, null);
		int checkNYun = 0;
		// With nYun 0 the first remaining row is returned. With nYun 1 the scan stays within the
		// lunar year of the first remaining row, keeps the latest row, and stops early on a
		// leap-month row; if that year has a common row then a leap row, the leap row is returned,
		// and with only the common row, that row is. Any other nYun stops only at a row whose yun
		// equals it.
		while(cursor.moveToNext())
		{
			String sLunar = cursor.getString(1);
			String sSolar = cursor.getString(2);
			int _nYun =cursor.getInt(3);				

			Calendar calSolar = Calendar.getInstance();
			setDateFromDB(sSolar, calSolar);
			if (!isFutureIncludeToday(calSolar))
				continue;
			
			LunarData _data = new LunarData();
			_data.sLunar = DataMgr.changeLunarDote(sLunar, _data);
			if(nYun == 1 && checkNYun == 0)
			{
				// A value of 0 marks checkNYun as unset until the first remaining row supplies its
				// lunar year.
				checkNYun = _data.nLunarYear;
			}
			else if(nYun == 1 && checkNYun != _data.nLunarYear)
				break;
			data = new LunarData();
			data.nYun = _nYun;
			data.calSolar = calSolar;
			setDateFromDB(sLunar, Calendar.getInstance());
			data.sLunar = DataMgr.changeLunarDote(sLunar, data);
			data.sGanji = cursor.getString(4);
			if(nYun == _nYun || nYun == 0)
				break;
		}
		
		cursor.close();
		
		//30일 데이터가 없으면 29일로 다시 조회
		if(data == null && nLunarDate == 30)
		{
			sQuery = "SELECT * FROM lunar2solar " +
					"WHERE num >= '22744' AND lunar_date LIKE '%/" + nLunarMonth + "/29" + "' ORDER BY num ASC";
			cursor = db.rawQuery(sQuery, null);
			// Reset so the day-29 scan applies the lunar-year rule from scratch.
			checkNYun = 0;
			while(cursor.moveToNext())
			{
				String sLunar = cursor.getString(1);
				String sSolar = cursor.getString(2);
				int _nYun =cursor.getInt(3);				
	
				Calendar calSolar = Calendar.getInstance();
				setDateFromDB(sSolar, calSolar);
				if (!isFutureIncludeToday(calSolar))
					continue;
				
				LunarData _data = new LunarData();
				_data.sLunar = DataMgr.changeLunarDote(sLunar, _data);
				if(nYun == 1 && checkNYun == 0)
				{
					checkNYun = _data.nLunarYear;
				}
				else if(nYun == 1 && checkNYun != _data.nLunarYear)
					break;
				data = new LunarData();
				data.nYun = _nYun;
				data.calSolar = calSolar;
				setDateFromDB(sLunar, Calendar.getInstance());
				data.sLunar = DataMgr.changeLunarDote(sLunar, data);
				data.sGanji = cursor.getString(4);
				if(nYun == _nYun || nYun == 0)
					break;
			}
			cursor.close();
		}
		db.close();
		return data;
	}
		
	/**
	 * True when mCal falls on today's calendar date at any time of day, or at or after the current
	 * moment. The date check matters because setDateFromDB sets only year, month and date on a
	 * Calendar from getInstance(), leaving its time of day from creation, which can be just before
	 * now.
	 */
	public boolean			isFutureIncludeToday(Calendar mCal)
	{
		Calendar mCalendar = Calendar.getInstance();
		if(mCalendar.get(Calendar.YEAR) == mCal.get(Calendar.YEAR)
				&& mCalendar.get(Calendar.MONTH) == mCal.get(Calendar.MONTH)
				&& mCalendar.get(Calendar.DATE) == mCal.get(Calendar.DATE))
			return true;
		if (mCalendar.getTimeInMillis() <= mCal.getTimeInMillis())
			return true;
		return false;		
	}

	//"년/월/일" 형식의 음력 날짜 문자열을 분석해 data에 넣는다.
	public				void					setLunarData(String sLunar, LunarData data)
	{
		// Text before the first '/' becomes nLunarYear, text between the slashes nLunarMonth, and
		// the rest nLunarDay; for example, "2023/2/15" gives 2023, 2 and 15. With one '/', only
		// year and day are set ("5/1" gives year 5, day 1). With none, the final String.valueOf
		// gets offset length+1 and throws IndexOutOfBoundsException, and non-digit parts throw
		// NumberFormatException.
		char[] carDate = new char[sLunar.length()];
		int 			nDateLen = sLunar.length();
		int nTemp = nDateLen + 1;
		
		for(int i=0 ;i < nDateLen ;i++) 
		{
			carDate[i] = sLunar.charAt(i);
			if(carDate[i] == '/')
			{
				data.nLunarYear = Integer.parseInt(String.valueOf(carDate, 0, i));
				nTemp = i + 1;
				break;
			}
		}

		for(int j=nTemp;j<nDateLen;j++)
		{
			carDate[j] = sLunar.charAt(j);
			if(carDate[j] == '/')
			{
				// The count j - nTemp is the number of month digits between the two slashes.
				data.nLunarMonth = Integer.parseInt(String.valueOf(carDate, nTemp , j - 1 - nTemp + 1));
				nTemp = j + 1;
				break;
			}
		}

		for(int k = nTemp ;k  < nDateLen ;k++)
			carDate[k] = sLunar.charAt(k);
	
		data.nLunarDay = Integer.parseInt(String.valueOf(carDate, nTemp , nDateLen - nTemp));
	}


    /**
     * Parses "year/month/day" text into cal the same way setLunarData does, subtracting 1 from the
     * month because Calendar.MONTH counts from 0; for example, "2021/12/3" sets YEAR 2021, MONTH
     * 11, DATE 3. Other fields of cal, such as time of day, stay as they were.
     */
    public				void					setDateFromDB(String date, Calendar cal)
	{
		char[] date_temp = new char[date.length()];
		int date_len = date.length();
		int nTemp = date_len + 1;
		for(int i = 0 ; i < date_len ; i++)
		{
			date_temp[i] = date.charAt(i);
			if(date_temp[i] == '/')
			{
				cal.set(Calendar.YEAR, Integer.parseInt(String.valueOf(date_temp, 0, i)));
				nTemp = i + 1;
				break;
			}
		}
		for(int j=nTemp;j < date_len ; j++)
		{
			date_temp[j] = date.charAt(j);
			if(date_temp[j] == '/')
			{
				cal.set(Calendar.MONTH, Integer.parseInt(String.valueOf(date_temp, nTemp , j - 1 - nTemp + 1)) - 1);
				nTemp = j + 1;
				break;
			}
		}
		for(int k = nTemp ;k  < date_len ;k++)
		{
			date_temp[k] = date.charAt(k);
		}

		cal.set(Calendar.DATE, Integer.parseInt(String.valueOf(date_temp, nTemp , date_len - nTemp)));
	}
}
