/*
 * Keeps the app's local state in one SQLite database and turns rows into the app's data objects.
 * The class is its own SQLiteOpenHelper: onCreate and onUpgrade build the tables, and nearly every
 * public method opens the helper's database, runs its queries, closes it and returns plain objects
 * such as CoupleData, aniversaryData, Diary or StickerItem. Settings live as integer or text rows
 * in flagData and flagTextData, keyed by the FLAG_ constants. Milestone days are generated from
 * the couple's start date and stored in aniversary, where the type column acts as a slot that each
 * add clears first. Methods whose names begin with an underscore and take a SQLiteDatabase work
 * inside a transaction the caller owns and do not close it.
 */
package princ.lifestyle.CoupleWidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class DataMgr extends SQLiteOpenHelper {

	/**
	 * Each FLAG_ value is the _id of one row in flagData, read and written through getFlagData and
	 * setFlagData. All the numbers in this class are distinct, so a new flag needs a number not
	 * already used here.
	 */
	static public int FLAG_WHITE_BORDER = 2;
	static public int FLAG_NICKNAME_COLOR = 4;
	static public int FLAG_NICKNAME = 3;
	static public int FLAG_ALRAM = 1;
	static public int FLAG_BIRTH_ANIVERSARY = 6;
	static public int FLAG_CUR_YEAR = 5;
	static public int FLAG_PDFBOOK_USED = 7;
	static public int FLAG_BETTERY_NOTI = 11;
	static public int FLAG_OPTION_STICKER = 70;
	static public int FLAG_ALARM_TYPE = 27;
	static public int FLAG_TAP_BAR = 28;
	
	static public int FLAG_NOTIBAR_ANNIVERSARY_ON = 12;
	static public int FLAG_SPECIAL_ANIVERSARY_ON = 10;
	static public int FLAG_OS_TYPE = 55;
	static public int FLAG_START_ZERO_DAY_ON = 15;
	static public int FLAG_LAST_BACKUP = 16;
	static public int FLAG_LAST_RESTORE = 17;
	static public int FLAG_PASSWORD_RESET = 18;
	static public int FLAG_PASS_DAY_ON = 31;
	
	static public int FLAG_LUNAR1_ON = 32;
	static public int FLAG_LUNAR2_ON = 33;
	static public int FLAG_LUNAR_INIT = 34;
	static public int FLAG_LUNAR_YUN1 = 35;
	static public int FLAG_LUNAR_YUN2 = 36;
	static public int FLAG_LUNAR_SOLAR = 101;
	static public int FLAG_COUPLE_IMG_IDX = 37;
	
	/**
	 * The forty-five lock keys run consecutively from 500 to 544, so FLAG_ICON_LOCK1 + n - 1 gives
	 * the key of lock n.
	 */
	static public int FLAG_ICON_LOCK1 = 500;
	static public int FLAG_ICON_LOCK2 = 501;
	static public int FLAG_ICON_LOCK3 = 502;
	static public int FLAG_ICON_LOCK4 = 503;
	static public int FLAG_ICON_LOCK5 = 504;
	static public int FLAG_ICON_LOCK6 = 505;
	static public int FLAG_ICON_LOCK7 = 506;
	static public int FLAG_ICON_LOCK8 = 507;
	static public int FLAG_ICON_LOCK9 = 508;
	static public int FLAG_ICON_LOCK10 = 509;
	static public int FLAG_ICON_LOCK11 = 510;
	static public int FLAG_ICON_LOCK12 = 511;
	static public int FLAG_ICON_LOCK13 = 512;
	static public int FLAG_ICON_LOCK14 = 513;
	static public int FLAG_ICON_LOCK15 = 514;
	static public int FLAG_ICON_LOCK16 = 515;
	static public int FLAG_ICON_LOCK17 = 516;
	static public int FLAG_ICON_LOCK18 = 517;
	static public int FLAG_ICON_LOCK19 = 518;
	static public int FLAG_ICON_LOCK20 = 519;
	static public int FLAG_ICON_LOCK21 = 520;
	static public int FLAG_ICON_LOCK22 = 521;
	static public int FLAG_ICON_LOCK23 = 522;
	static public int FLAG_ICON_LOCK24 = 523;
	static public int FLAG_ICON_LOCK25 = 524;
	static public int FLAG_ICON_LOCK26 = 525;
	static public int FLAG_ICON_LOCK27 = 526;
	static public int FLAG_ICON_LOCK28 = 527;
	static public int FLAG_ICON_LOCK29 = 528;
	static public int FLAG_ICON_LOCK30 = 529;
	static public int FLAG_ICON_LOCK31 = 530;
	static public int FLAG_ICON_LOCK32 = 531;
	static public int FLAG_ICON_LOCK33 = 532;
	static public int FLAG_ICON_LOCK34 = 533;
	static public int FLAG_ICON_LOCK35 = 534;
	static public int FLAG_ICON_LOCK36 = 535;
	static public int FLAG_ICON_LOCK37 = 536;
	static public int FLAG_ICON_LOCK38 = 537;
	static public int FLAG_ICON_LOCK39 = 538;
	static public int FLAG_ICON_LOCK40 = 539;
	static public int FLAG_ICON_LOCK41 = 540;
	static public int FLAG_ICON_LOCK42 = 541;
	static public int FLAG_ICON_LOCK43 = 542;
	static public int FLAG_ICON_LOCK44 = 543;
	static public int FLAG_ICON_LOCK45 = 544;
	
	/**
	 * resetIconColors treats FLAG_ICON_COLOR1 to FLAG_ICON_COLOR6, keys 40 to 45, as a six-entry
	 * history with the newest first. FLAG_ICON_COLOR_INIT sits just below them at 39 but takes no
	 * part in that shift.
	 */
	static public int FLAG_ICON_COLOR_INIT = 39;
	static public int FLAG_ICON_COLOR1 = 40;
	static public int FLAG_ICON_COLOR2 = 41;
	static public int FLAG_ICON_COLOR3 = 42;
	static public int FLAG_ICON_COLOR4 = 43;
	static public int FLAG_ICON_COLOR5 = 44;
	static public int FLAG_ICON_COLOR6 = 45;
	
	/**
	 * The six sticker colour keys are consecutive, 80 to 85.
	 */
	static public int FLAG_STICKER_COLOR1 = 80;
	static public int FLAG_STICKER_COLOR2 = 81;
	static public int FLAG_STICKER_COLOR3 = 82;
	static public int FLAG_STICKER_COLOR4 = 83;
	static public int FLAG_STICKER_COLOR5 = 84;
	static public int FLAG_STICKER_COLOR6 = 85;
	
	static public int FLAG_REVIEW_MAGIN = 110;
	static public int FLAG_REVIEW_END = 111;
	
	/**
	 * Hold the widget heart and day colours that addCoupleData, modifyCoupleData and
	 * __IOSSyncAddCoupleData write. The getCouple* readers return them, defaulting to 49 and
	 * #777777 when no row exists.
	 */
	static public int FLAG_COUPLE_HEART_C = 800;
	static public int FLAG_COUPLE_DAY_C = 801;
	
	static public int FLAG_WIDGETS_HEART_COLOR = 20;
	static public int FLAG_WIDGETS_DAY_COLOR = 21;
	static public int FLAG_WIDGETS_BACK_COLOR = 22;
	static public int FLAG_WIDGETS_BORDER_COLOR = 23;
	static public int FLAG_WIDGETS_NICKNAME_ON = 24;
	static public int FLAG_WIDGETS_NICKNAME_COLOR = 25;
	static public int FLAG_WIDGETS_STYLE = 26;
	
	static public int FLAG_WIDGET_BACK_COLOR = 13;
	static public int FLAG_WIDGET_STYLE = 14;
	
	static public int TEXTFLAG_BEEN_TOGETHER = 100;
	
	static public int CALENDAR_WIDGET_YEAR = 102;
	static public int CALENDAR_WIDGET_MONTH = 103;
	
	/**
	 * Set by the constructor and used for app file access and string resources; getContext falls
	 * back to mStaticContext only when this is null.
	 */
	Context mContext = null;
	/**
	 * Not assigned anywhere in this class; getContext is its only reader.
	 */
	public static Context mStaticContext;
	
	/**
	 * Captured once when the object is built, so a later locale change does not reach an existing
	 * instance. getAniversaryData, getAniversaryDataByYear, getAniversary and getAniversary2
	 * compare it with language codes to pick their label text.
	 */
	Locale lo= Locale.getDefault();
	String languages = lo.getLanguage();
	String KOREAN = "ko";

	/**
	 * Binds the helper to the file Widget.db at schema version 200. The platform calls onCreate
	 * for a new file and onUpgrade when the file's version is lower, and onUpgrade runs iosSync
	 * for files below 180.
	 */
	public DataMgr(Context context)
	{
		super(context, "Widget.db", null, 200);
		mContext = context;
	}

	/**
	 * Collects the pic column, index 4, of every Diary row and keeps only values longer than three
	 * characters: null, empty and short values such as abc are dropped, while a.png is kept.
	 * getDiaryPicCnt applies the same test but counts instead of collecting.
	 */
	public synchronized ArrayList<String> getDiaryPicList()
	{
		ArrayList<String> rtnPaths = new ArrayList<String>();
		
		SQLiteDatabase db = getReadableDatabase();
		String str = "SELECT * FROM Diary";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			String imgPath = cursor.getString(4);	
			if(imgPath != null && imgPath.length() > 3)
			{
				rtnPaths.add(imgPath);
			}
		}
		if(cursor!=null)cursor.close();
		db.close();
		
		return rtnPaths;
	}
	
	/**
	 * Returns the server paths that are missing from the local list. getUploadDiaryPic is the
	 * reverse. Both compare with equals, in O(n×m) time.
	 */
	public synchronized ArrayList<String> getDeleteDiaryPic(ArrayList<String> serverPic, ArrayList<String> localPic)
	{
		ArrayList<String> rtnPaths = new ArrayList<String>();	
		for(int i = 0; i < serverPic.size(); i++)
		{
			String path = serverPic.get(i);
			if(searchPath(path, localPic) == false)
			{
				rtnPaths.add(path);
			}	
		}
		return rtnPaths;
	}
	
	/**
	 * Keeps the order of localPic, and a path that appears twice in localPic appears twice in the
	 * result.
	 */
	public synchronized ArrayList<String> getUploadDiaryPic(ArrayList<String> serverPic, ArrayList<String> localPic)
	{
		ArrayList<String> rtnPaths = new ArrayList<String>();
		for(int i = 0; i < localPic.size(); i++)
		{
			String path = localPic.get(i);
			if(searchPath(path, serverPic) == false)
			{
				rtnPaths.add(path);
			}		
		}
		return rtnPaths;
	}
	
	/**
	 * Linear scan with String.equals. Each element of datas must be non-null, while a null path
	 * simply returns false.
	 */
	public synchronized boolean searchPath(String path, ArrayList<String> datas)
	{
		for(int i = 0; i < datas.size(); i++)
		{
			String data = datas.get(i);
			if(data.equals(path))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shifts the six stored icon colours down one slot and puts color in front: with slots 1 to 6
	 * holding A B C D E F, the result is color A B C D E, and F is dropped. All five reads finish
	 * before any write, because writing slot 2 first would overwrite the value that slot 3 must
	 * receive.
	 */
	public synchronized void resetIconColors(int color)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		// A slot with no row reads as 0 and is passed on as 0. update only changes rows that
		// exist, so a slot that has no row stays without one after the shift.
		int color1 = 0, color2 = 0, color3 = 0, color4 = 0, color5 = 0;
		String str = "SELECT * FROM flagData WHERE _id = '" + FLAG_ICON_COLOR1 +"'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			color1 = cursor.getInt(1);
		}
		cursor.close();
		
		str = "SELECT * FROM flagData WHERE _id = '" + FLAG_ICON_COLOR2 +"'";
		cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			color2 = cursor.getInt(1);
		}
		cursor.close();
		
		str = "SELECT * FROM flagData WHERE _id = '" + FLAG_ICON_COLOR3 +"'";
		cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			color3 = cursor.getInt(1);
		}
		cursor.close();
		
		str = "SELECT * FROM flagData WHERE _id = '" + FLAG_ICON_COLOR4 +"'";
		cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			color4 = cursor.getInt(1);
		}
		cursor.close();
		
		str = "SELECT * FROM flagData WHERE _id = '" + FLAG_ICON_COLOR5 +"'";
		cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			color5 = cursor.getInt(1);
		}
		cursor.close();
		
		ContentValues contentValue = new ContentValues();
		contentValue.put("val", color);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR1, null);
		
		contentValue = new ContentValues();
		contentValue.put("val", color1);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR2, null);
		
		contentValue = new ContentValues();
		contentValue.put("val", color2);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR3, null);
		
		contentValue = new ContentValues();
		contentValue.put("val", color3);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR4, null);
		
		contentValue = new ContentValues();
		contentValue.put("val", color4);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR5, null);
		
		contentValue = new ContentValues();
		contentValue.put("val", color5);
		db.update("flagData", contentValue, "_id =" + FLAG_ICON_COLOR6, null);
		
		db.close();
	}
	
	public synchronized void deleteSticker(int id)
	{
		SQLiteDatabase db = getWritableDatabase();			
		// Deletes by _id; an id with no row changes nothing.
		db.execSQL("DELETE FROM Sticker WHERE _id='" + id + "';");			
		db.close();
	}
	
	/**
	 * Inserts or updates one sticker row; a null item is ignored and the database is not opened.
	 */
	public synchronized void setStickerData(StickerItem stickerData)
	{
		if(stickerData == null)
		{
			return;
		}
		
		SQLiteDatabase db = getWritableDatabase();		
		
		boolean isSelect = false;
		// nId -1 marks a sticker that was never saved and skips the lookup. Any other id is looked
		// up; if no row has it, the sticker is inserted under a new autoincrement _id rather than
		// under nId, and nId is not updated.
		if(stickerData.nId != -1)
		{
			String str = "SELECT * FROM Sticker WHERE _id = '" + stickerData.nId +"'";
			Cursor cursor = db.rawQuery(str, null);
			while(cursor.moveToNext()){
				isSelect = true;
			}
			cursor.close();
		}
		
		// The stored text must start with eight digits in year, month, day order, because
		// getStickerData and getSticker match on a yyyyMM or yyyyMMdd prefix and parse it at fixed
		// offsets.
		String date = PR.convertYYYYMMDD(stickerData.dDate);
			
		if(isSelect == false)
		{
			ContentValues values = new ContentValues();
			values.put("date", date);
			values.put("backColor", stickerData.nColor);
			values.put("iconId", stickerData.nIconId);
			db.insert("Sticker", null, values);
		}
		else
		{
			ContentValues values = new ContentValues();
			values.put("date", date);	
			values.put("backColor", stickerData.nColor);
			values.put("iconId", stickerData.nIconId);
			db.update("Sticker", values, "_id =" + stickerData.nId, null);
		}
		
		db.close();
	}
	
	/**
	 * Returns every sticker whose date falls in the calendar's month, latest date first, or an
	 * empty list.
	 */
	public synchronized ArrayList<StickerItem> getStickerData(Calendar calendar)
	{
		ArrayList<StickerItem> stickerItems = new ArrayList<StickerItem>();
		SQLiteDatabase db = getReadableDatabase();
		
		// Builds a yyyyMM prefix with a zero-padded month: March 2024 gives 202403, and the query
		// becomes LIKE '202403%', so only the first six characters of the stored date take part in
		// the match.
		int month = calendar.get(Calendar.MONTH) + 1;
		String strMonth = calendar.get(Calendar.YEAR)+"";
		if(month < 10)
		{
			strMonth += "0" + month;
		}
		else
		{
			strMonth += month;
		}
		String sql = "SELECT * FROM Sticker WHERE date LIKE '" + strMonth + "%' ORDER BY date DESC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			StickerItem item = new StickerItem();
			item.nId = cursor.getInt(0);		
			String date = cursor.getString(1);
			item.nColor = cursor.getInt(2);	
			item.nIconId = cursor.getInt(3);	
			
			// Reads the date back at offsets 0-4, 4-6 and 6-8 and turns the one-based month into
			// Calendar's zero-based month. Hours, minutes and seconds are set to 0, but
			// milliseconds keep whatever value dDate already had.
			int year = Integer.parseInt(String.valueOf(date.toCharArray(), 0, 4));
			int month1 = Integer.parseInt(String.valueOf(date.toCharArray(), 4, 2));
			int day = Integer.parseInt(String.valueOf(date.toCharArray(), 6, 2));			
			item.dDate.set(year, month1 - 1, day, 0, 0, 0);
			
			stickerItems.add(item);
		}
		
		if(cursor!=null)cursor.close();
		db.close();
		return stickerItems;
	}
	
	/**
	 * Returns the first sticker stored for the calendar's exact day, or null when there is none.
	 */
	public synchronized StickerItem getSticker(Calendar calendar)
	{
		SQLiteDatabase db = getReadableDatabase();
		StickerItem item = null;
		
		int month = calendar.get(Calendar.MONTH) + 1;
		String strMonth = calendar.get(Calendar.YEAR)+"";
		if(month < 10)
		{
			strMonth += "0" + month;
		}
		else
		{
			strMonth += month;
		}
		
		// Appends the zero-padded day, so 5 March 2024 becomes 20240305. The LIKE pattern has no
		// wildcard, so it acts as an equality test against the stored text.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if(day < 10)
		{
			strMonth += "0" + day;
		}
		else
		{
			strMonth += day;
		}
		
		String sql = "SELECT * FROM Sticker WHERE date LIKE '" + strMonth + "' ORDER BY date DESC";
		Cursor cursor = db.rawQuery(sql, null);
		
		if(cursor.moveToNext())
		{
			item = new StickerItem();
			item.nId = cursor.getInt(0);		
			String date = cursor.getString(1);
			item.nColor = cursor.getInt(2);	
			item.nIconId = cursor.getInt(3);	
			
			int year = Integer.parseInt(String.valueOf(date.toCharArray(), 0, 4));
			int month1 = Integer.parseInt(String.valueOf(date.toCharArray(), 4, 2));
			int day1 = Integer.parseInt(String.valueOf(date.toCharArray(), 6, 2));			
			item.dDate.set(year, month1 - 1, day1, 0, 0, 0);
		}
		
		if(cursor!=null)cursor.close();
		db.close();
		
		return item;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, for a new file only. Couple, aniversary, password, flagData and Diary are
		// created without IF NOT EXISTS, which suits a fresh file; onUpgrade repeats the IF NOT
		// EXISTS statements so that older files gain the tables they lack.
		String sql = "CREATE TABLE if not exists Couple(_id INTEGER, theme INTEGER, imgPath1 TEXT, imgPath2 TEXT, nickName1 TEXT, nickName2 TEXT, date TEXT, coupleImgPath TEXT, coupleImgOn INTEGER, zeroDayOn INTEGER, birthDayOn INTEGER, monthsOn INTEGER, specialOn INTEGER, passwordOn INTEGER, widgetHeartC INTEGER, widgetNameOn INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE aniversary(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, type INTEGER);";
		db.execSQL(sql);

		sql = "CREATE TABLE if not exists aniversary2(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, type INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE password(_id INTEGER , pw TEXT, email TEXT);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE flagData(_id INTEGER, val INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists flagTextData(_id INTEGER, val TEXT);";
		db.execSQL(sql);
		
		// Diary columns by index are 0 _id, 1 childId, 2 date, 3 body and 4 pic. Every Diary
		// reader uses these indexes, so the column order must not change.
		sql = "CREATE TABLE Diary(_id INTEGER PRIMARY KEY AUTOINCREMENT, childId INTEGER, date TEXT, body TEXT, pic TEXT);";
		db.execSQL(sql);
		
		// Serves ORDER BY date in getAniversary and the exact date lookup in
		// getAniversary(String).
		sql = "CREATE INDEX IF NOT EXISTS date on aniversary('date');";
		db.execSQL(sql);
		
		sql = "CREATE INDEX IF NOT EXISTS date2 on Diary('date');";
		db.execSQL(sql);
		
		sql = "CREATE INDEX IF NOT EXISTS date2 on aniversary2('date');";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists lunardate(num INTEGER, lunar_date TEXT, solar_date TEXT, yun INTEGER, ganji TEXT);";
		db.execSQL(sql);
		
		// The Sticker column order, 0 _id, 1 date, 2 backColor, 3 iconId, matches the indexes that
		// getStickerData and getSticker read.
		sql = "CREATE TABLE if not exists Sticker(_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, backColor INTEGER, iconId INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists CoupleDate(_id INTEGER, dateYear1 INTEGER, dateMonth1 INTEGER, dateDay1 INTEGER, dateYear2 INTEGER, dateMonth2 INTEGER, dateDay2 INTEGER)";
		db.execSQL(sql);
		
		// Row 1 of password holds the lock password that getPassword reads. Row 2, written by
		// addCoupleDate, reuses the pw and email columns for two date strings.
		ContentValues contentValue = new ContentValues();
		contentValue.put("_id", 1);
		contentValue.put("pw", 0);
		// Seeds password row 1 with pw 0.
		contentValue.put("email", "");
		db.insert("password", null, contentValue);
	}
	
	public synchronized int getDiaryPicCnt()
	{
		int nRtn = 0;
		SQLiteDatabase db = getReadableDatabase();

		String str = "SELECT * FROM Diary";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			String imgPath = cursor.getString(4);	
			if(imgPath != null && imgPath.length() > 3)
			{
				nRtn++;
			}
		}
		if(cursor!=null)cursor.close();
		db.close();
		
		return nRtn;
	}
	
	/**
	 * Upsert for integer settings: looks for a row with this _id and inserts one if none exists,
	 * otherwise updates val. It opens and closes the database itself, so methods that run a
	 * transaction read or write flags before opening it or after closing it.
	 */
	public void setFlagData(int flagId, int flagVal)
	{
		SQLiteDatabase db = getWritableDatabase();
		boolean isSelect = false;
		
		String str = "SELECT * FROM flagData WHERE _id = '" + flagId +"'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			isSelect = true;
		}
		cursor.close();
		
		if(isSelect == false)
		{
			ContentValues contentValue = new ContentValues();
			contentValue.put("_id", flagId);
			contentValue.put("val", flagVal);
			db.insert("flagData", null, contentValue);
		}
		else
		{
			ContentValues values = new ContentValues();		
			values.put("val", flagVal);		
			db.update("flagData", values, "_id =" + flagId, null);
		}
		
		db.close();
	}
	
	/**
	 * Returns val of the matching row, or defVal when no row exists. If duplicate rows exist for
	 * one _id, the last one scanned wins.
	 */
	public int getFlagData(int flagId, int defVal)
	{
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM flagData WHERE _id = '" + flagId +"'";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			defVal = cursor.getInt(1);
		}
		
		cursor.close();
		db.close();
		
		return defVal;
	}
	
	/**
	 * Same upsert as setFlagData, against flagTextData; a null flagVal is stored as SQL NULL.
	 */
	public void setFlagTextData(int flagId, String flagVal)
	{
		SQLiteDatabase db = getWritableDatabase();
		boolean isSelect = false;
		
		String str = "SELECT * FROM flagTextData WHERE _id = '" + flagId +"'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			isSelect = true;
		}
		cursor.close();
		
		if(isSelect == false)
		{
			ContentValues contentValue = new ContentValues();
			contentValue.put("_id", flagId);
			contentValue.put("val", flagVal);
			db.insert("flagTextData", null, contentValue);
		}
		else
		{
			ContentValues values = new ContentValues();		
			values.put("val", flagVal);		
			db.update("flagTextData", values, "_id =" + flagId, null);
		}
		
		db.close();
	}
	
	/**
	 * Returns the stored text, or defVal when no row exists; a row whose val is NULL yields null,
	 * not defVal.
	 */
	public String getFlagTextData(int flagId, String defVal)
	{
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM flagTextData WHERE _id = '" + flagId +"'";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			defVal = cursor.getString(1);
		}
		cursor.close();
		db.close();
		
		return defVal;
	}
	
	/**
	 * Writes row 2 of password. getCoupleDate reads the pw column back as the first date and email
	 * as the second and parses both as dot-separated year.month.day, so callers must pass dates in
	 * that form, for example 2024.03.05.
	 */
	public void addCoupleDate(String pw, String email)
	{
		SQLiteDatabase db = getWritableDatabase();
		String sql = "SELECT * FROM password WHERE _id = 2";
		Cursor cursor = db.rawQuery(sql, null);
		// Existence is checked first because password has no key on _id, so a plain insert would
		// add a second row 2.
		boolean isSelect = cursor.moveToNext();
		cursor.close();
		
		if(isSelect == false)
		{
			ContentValues contentValue = new ContentValues();
			contentValue.put("_id", 2);
			contentValue.put("pw", pw);
			contentValue.put("email", email);
			db.insert("password", null, contentValue);
			
			db.close();
		}
		else
		{
			ContentValues values = new ContentValues();
			values.put("pw", pw);
			values.put("email", email);
			
			String where = "_id = 2";	
			db.update("password", values, where, null);	
			
			db.close();
		}
	}
	
	/**
	 * Returns null when the database cannot be opened or row 2 is absent. Otherwise both calendars
	 * are filled from the stored dates, and a pass-day count is computed for each through
	 * BabyMCCalculator.getPassDay with a final argument of 0; the month is passed one-based, hence
	 * the + 1.
	 */
	public coupleDate getCoupleDate()
	{
		coupleDate data = null;
		
		SQLiteDatabase db = null;
		 try
		{
			db = getReadableDatabase();
		}
		catch (Exception e)
		{
			return null;
		}
		
		String sql = "SELECT * FROM password WHERE _id = 2";
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext())
		{
			data = new coupleDate();
			data.slDate = cursor.getString(1);
			data.srDate = cursor.getString(2);
			
			setDateFromDB(data.slDate, data.calLeft);
			setDateFromDB(data.srDate, data.calRight);
			
			data.nLeftPassDay = BabyMCCalculator.getPassDay(data.calLeft.get(Calendar.YEAR), data.calLeft.get(Calendar.MONTH) + 1, data.calLeft.get(Calendar.DAY_OF_MONTH), 0);
			data.nRightPassDay = BabyMCCalculator.getPassDay(data.calRight.get(Calendar.YEAR), data.calRight.get(Calendar.MONTH) + 1, data.calRight.get(Calendar.DAY_OF_MONTH), 0);
		}
		else
		{
			data = null;
		}
		
		cursor.close();
		db.close();

		return data;
	}
	
	
	public String getPassword()
	{
		SQLiteDatabase db = getReadableDatabase();
		String sql = "SELECT * FROM password WHERE _id = 1";
		Cursor cursor = db.rawQuery(sql, null);
		
		String pwd = null;
		while(cursor.moveToNext())
		{
			pwd = cursor.getString(1);
		}
		cursor.close();
		db.close();
		
		return pwd;
	}
	
	/**
	 * Updates row 1 and inserts it only when the update changed no rows, so this method never adds
	 * a second row 1.
	 */
	public void setPassword(String password)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("pw", password);
		
		String where = "_id = 1";
		// A restore converted from the other platform deletes row 1; it is then written anew.
		if(db.update("password", values, where, null) == 0)
		{
			values.put("_id", 1);
			db.insert("password", null, values);
		}
				
		db.close();
	}
	
	/**
	 * Removes every aniversary row of the given type. The add methods call this first, so a
	 * non-zero type names a single slot that is replaced rather than duplicated.
	 */
	public void deleteAniversaryByType(int type)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		String sql = "DELETE FROM aniversary WHERE type='" + type + "';";				
		db.execSQL(sql);
		
		db.close();
	}
	/**
	 * Same delete on the caller's database, which stays open for the caller's transaction.
	 */
	public void _deleteAniversaryByType(SQLiteDatabase db, int type)
	{
		
		String sql = "DELETE FROM aniversary WHERE type='" + type + "';";				
		db.execSQL(sql);
		
	}
	/**
	 * Paths are relative to the app's private files directory. A null or empty path does nothing,
	 * and a file that does not exist is ignored.
	 */
	public void deletePic(String imgPath)
	{
		if(imgPath == null || imgPath.length() <= 0)
		{
			return;
		}
		
		File delFile = new File(mContext.getFilesDir() + "/" + imgPath);
		if(delFile.exists())
		{
			delFile.delete();
		}
	}
	
	/**
	 * Adds one row, first clearing any row with the same non-zero type; type 0 rows are never
	 * cleared, so they accumulate. No start-day shift is applied here, unlike
	 * addAniversary(aniversaryData).
	 */
	public void addAniversary(aniversaryData addAData, boolean bPass)
	{
		if(addAData.nType != 0)
		{
			deleteAniversaryByType(addAData.nType);
		}
		
		SQLiteDatabase db = getWritableDatabase();	
		
		ContentValues values = new ContentValues();
		
		values.put("name", addAData.sName);
		
		// Stores the date as yyyy.MM.dd with zero-padded month and day, so 5 March 2024 becomes
		// 2024.03.05. The fixed width makes text order match date order, which ORDER BY date in
		// getAniversary relies on, and setDateFromDB parses the form back. The text is also
		// written to addAData.sDate.
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nType);
		
		db.insert("aniversary", null, values);
		
		// Reads back the new _id by scanning the whole table and taking the last row. This relies
		// on the scan returning rows in _id order, so that the largest autoincrement id, the row
		// just inserted, comes last.
		Cursor cursor = db.rawQuery("SELECT * FROM aniversary", null);
		cursor.moveToLast();
		addAData.nId = cursor.getInt(0);
		
		cursor.close();
		db.close();
	}
	/**
	 * Transaction form of addAniversary(aniversaryData, boolean): the same delete-then-insert on
	 * the caller's database, which stays open. __initAniversary sends year milestones here, so
	 * they never receive the start-day shift.
	 */
	public void _addAniversary(SQLiteDatabase db, aniversaryData addAData, boolean bPass)
	{
		if(addAData.nType != 0)
		{
			_deleteAniversaryByType(db, addAData.nType);
		}
	
		ContentValues values = new ContentValues();
		
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nType);
		
		db.insert("aniversary", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM aniversary", null);
		cursor.moveToLast();
		addAData.nId = cursor.getInt(0);
		
		cursor.close();
	
	}
	/**
	 * Form used by __initAniversary for day-count milestones. When startZeroDayOn is 1 it moves
	 * the date one day later before storing, and does so by changing addAData.dDate itself.
	 */
	public void _addAniversary(SQLiteDatabase db, aniversaryData addAData, int startZeroDayOn)
	{
		if(addAData.nType != 0)
		{
			_deleteAniversaryByType(db, addAData.nType);
		}
		
		// Example: from a start of 1 January 2023, getAniversaryData gives day 100 as 10 April
		// 2023; with startZeroDayOn 1 it is stored as 2023.04.11.
		if(startZeroDayOn == 1)
		{
			addAData.dDate.add(Calendar.DATE, 1);
		}
		
		ContentValues values = new ContentValues();
		
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nType);
		
		db.insert("aniversary", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM aniversary", null);
		cursor.moveToLast();
		addAData.nId = cursor.getInt(0);
		
		cursor.close();
	
	}
	
	/**
	 * Rebuilds aniversary inside one transaction from a list such as the one getAniversaryIOSSync
	 * returns. Only type 0 entries are inserted back, with their sDate text stored as given; every
	 * generated milestone is recreated from the couple start date instead of being copied.
	 */
	public void addAniversaryIOSSync(ArrayList<aniversaryData> aData, CoupleData addCData)
	{
		// Read before the transaction opens, since getFlagData opens and closes the database on
		// its own.
		int startZeroDayOn = getFlagData(FLAG_START_ZERO_DAY_ON, 0);
		
		SQLiteDatabase db = getWritableDatabase();		
		// If any statement throws, the transaction is not marked successful, and endTransaction
		// rolls back every row added in this call.
		db.beginTransaction();
		try
		{	
			for(int i = 0; i < aData.size(); i++)
			{
				aniversaryData cur = aData.get(i);
				if(cur.nType != 0)
				{
					continue;
				}
		
				ContentValues values = new ContentValues();		
				values.put("name", cur.sName);
				values.put("date", cur.sDate);
				values.put("type", cur.nType);		
				db.insert("aniversary", null, values);
			}
			
			__initAniversary(db, addCData.dDate, startZeroDayOn);
			
			db.setTransactionSuccessful();	
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	
	}	
	
	/**
	 * Adds one row. A non-zero type first has its slot cleared and, when FLAG_START_ZERO_DAY_ON is
	 * 1, has its date moved one day later, so 10 April becomes 11 April. The shift changes
	 * addAData.dDate itself, so passing the same object twice shifts it twice; type 0 rows are
	 * stored as entered.
	 */
	public void addAniversary(aniversaryData addAData)
	{
		if(addAData.nType != 0)
		{
			deleteAniversaryByType(addAData.nType);
		}
		
		int startZeroDayOn = getFlagData(FLAG_START_ZERO_DAY_ON, 0);
		if(startZeroDayOn == 1 && addAData.nType != 0)
		{
			addAData.dDate.add(Calendar.DATE, 1);
		}
		
		SQLiteDatabase db = getWritableDatabase();	
		
		ContentValues values = new ContentValues();
		
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nType);
		
		db.insert("aniversary", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM aniversary", null);
		cursor.moveToLast();
		addAData.nId = cursor.getInt(0);
		
		cursor.close();
		db.close();
	}
	
	/**
	 * Rewrites name, date and type of the row with addAData.nId, using the same yyyy.MM.dd form as
	 * the add methods. There is no start-day shift and no slot clearing, so giving a row a type
	 * that another row already has leaves both rows in place.
	 */
	public void modifyAniversary(aniversaryData addAData)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nType);
		
		db.update("aniversary", values, "_id =" + addAData.nId, null);
		db.close();
	}
	
	public void deleteAniversary(aniversaryData addAData)
	{
		SQLiteDatabase db = getWritableDatabase();		
		db.execSQL("DELETE FROM aniversary WHERE _id='" + addAData.nId + "';");
		db.close();
	}
	
	/**
	 * Exact match on the stored yyyy.MM.dd text. Returns the first matching row or null, and fills
	 * only the fields read from the row, leaving dDate as constructed.
	 */
	public aniversaryData getAniversary(String strDate)
	{
		SQLiteDatabase db = getReadableDatabase();
		aniversaryData aData = null;
	
		String str = "SELECT * FROM aniversary WHERE date = ?";
		Cursor cursor = db.rawQuery(str, new String[]{ String.valueOf(strDate) });
		if(cursor.moveToNext()){
			aData = new aniversaryData();
			aData.nId = cursor.getInt(0);
			aData.sName = cursor.getString(1);
			aData.sDate = cursor.getString(2);
			aData.nType  = cursor.getInt(3);
		}
		
		cursor.close();
		db.close();
		
		return aData;
	}
	
	/**
	 * Reads every aniversary row and rewrites each date with convertIOSaniverString, which needs
	 * the stored text to begin with eight digits. It then deletes all rows, so the returned list
	 * is the only remaining copy; addAniversaryIOSSync takes such a list and writes its type 0
	 * entries back.
	 */
	public ArrayList<aniversaryData> getAniversaryIOSSync()
	{
		ArrayList<aniversaryData> aData = new ArrayList<aniversaryData>();
		SQLiteDatabase db = getWritableDatabase();
		
		String sql = "SELECT * FROM aniversary";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext())
		{
			aniversaryData data = new aniversaryData();
			
			data.nId = cursor.getInt(0);
			data.sName = cursor.getString(1);
			data.sDate = cursor.getString(2);
			data.sDate = convertIOSaniverString(data.sDate); //iOS용 날짜 조정
			data.nType  = cursor.getInt(3);
			
			aData.add(data);
		}
		
		cursor.close();		
		sql = "DELETE FROM aniversary;";		
		db.execSQL(sql);
		db.close();
		
		return aData;
	}
	
	/**
	 * Builds the list shown to the user: stored milestones from aniversary, then aniversary2
	 * entries and, when enabled, up to two lunar birthdays, each placed by date. With bAll false,
	 * only the most recent past milestone is kept, as the first element; with bAll true, every
	 * past one is listed.
	 */
	public ArrayList<aniversaryData> getAniversary(boolean bAll)
	{
		ArrayList<aniversaryData> aData = new ArrayList<aniversaryData>();
		SQLiteDatabase db = getReadableDatabase();
		
		String sql = "SELECT * FROM aniversary ORDER BY date ASC";
		Cursor cursor = db.rawQuery(sql, null);
		
		aniversaryData byeData = null;
		boolean bBaby10Added = false;
		boolean bBaby11Added = false;
		while(cursor.moveToNext())
		{
			aniversaryData data = new aniversaryData();
			
			data.nId = cursor.getInt(0);
			data.sName = cursor.getString(1);
			data.sDate = cursor.getString(2);	
			// Parses the stored yyyy.MM.dd into dDate, then replaces sDate with the display text
			// from PR.getDisplayYMDY.
			setDateFromDB(data.sDate, data.dDate);
			data.sDate = PR.getDisplayYMDY(mContext, data.dDate, true);
			data.nType  = cursor.getInt(3);
			
			// day is the pass-day count minus one: positive values are labelled as passed, zero as
			// today and negative as remaining.
			int day = BabyMCCalculator.getPassDay(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH) + 1, data.dDate.get(Calendar.DAY_OF_MONTH), 0);
			day = day - 1;
			if(day > 0)
			{
				// Every type from 110000 up, which covers both birthday ranges and the special
				// days from 120000, is dropped once its date has passed.
				if(data.nType >= 110000)
				{
					continue;
				}
				
				data.sDDay = PR.getPassedText(day);
				data.bPassed = true;
				if(bAll == true)
				{
					aData.add(data);
				}
				else
				{
					// Rows arrive in ascending date order, so each later past row overwrites
					// byeData, and the one left at the end is the most recent past milestone.
					byeData = data;
				}
			}
			else if(day == 0)
			{
				// Korean and Japanese get fixed labels, and other languages use R.string.days.
				if(languages.equals(KOREAN) == true)
				{
					data.sDDay = "디데이";
				}
				else if(languages.equals("ja") == true)
				{
					data.sDDay = "D-デイ";
				}
				else
				{
					data.sDDay = mContext.getString(R.string.days);
				}
				// A milestone that falls today discards the past one picked so far, so the list
				// starts from today's entry instead.
				byeData = null;
				
				aData.add(data);
			}
			else
			{
				// Future birthday rows more than one year past the current year are dropped. Only
				// the earliest row in 110000-110999 and the earliest in the rest of 110000-119999
				// are kept, so each range shows at most one upcoming birthday. Special days from
				// 120000 skip this filter.
				if(data.nType >= 110000 && data.nType < 120000)
				{
					Calendar today = Calendar.getInstance();
					if(data.dDate.get(Calendar.YEAR) > (today.get(Calendar.YEAR) + 1))
					{
						continue;
					}
					
					if(data.nType >= 110000 && data.nType < 111000)
					{
						if(bBaby10Added == true)
						{
							continue;
						}
						bBaby10Added = true;
					}
					else
					{
						if(bBaby11Added == true)
						{
							continue;
						}
						bBaby11Added = true;
					}
					
				}
				
				data.sDDay = PR.getRemainText(day);
				aData.add(data);
			}
		}
		
		// Puts the kept past milestone first: reversing, appending and reversing again turns [A,
		// B] with past entry P into [P, A, B].
		if(byeData != null)
		{
			Collections.reverse(aData);
			aData.add(byeData);
			Collections.reverse(aData);
		}	
		cursor.close();
		db.close();
		
		// Each aniversary2 entry is inserted before the first element whose dDate is later, or
		// appended when there is none, so ties go after existing entries. For example, times [5,
		// 9] and a new entry at 7 give [5, 7, 9].
		ArrayList<aniversaryData> aData2 = getAniversary2();
		for(int i = 0; i < aData2.size(); i++)
		{
			aniversaryData cur = aData2.get(i);		
			long targetTime  = cur.dDate.getTimeInMillis();
			boolean bInserted = false;
			for(int t = 0; t < aData.size(); t++)
			{
				long sourceTime = aData.get(t).dDate.getTimeInMillis();
				if(sourceTime > targetTime)
				{
					aData.add(t, cur);
					bInserted = true;
					break;
				}
			}
			
			if(bInserted == false)
			{
				aData.add(cur);		
			}
		}
		
		// The lunar birthday of person 1 is added only when FLAG_LUNAR1_ON is 1 and
		// FLAG_BIRTH_ANIVERSARY, which counts as 1 when absent, is also 1. getCurLunarData is
		// asked for the stored lunar month, day and nYun, and its calSolar date is used. Nothing
		// is added when either lookup returns null.
		if(getFlagData(FLAG_LUNAR1_ON, 0) == 1)
		{
			LunarDataMgr lMgr = new LunarDataMgr(mContext);
			LunarData lData = lMgr.getLunarData(this, 1);
			if(getFlagData(FLAG_BIRTH_ANIVERSARY, 1) == 1)
			{
				if(lData != null)
				{
					LunarData cur_lData = lMgr.getCurLunarData(lData.nLunarMonth, lData.nLunarDay, lData.nYun);
					if(cur_lData != null)
					{
						long targetTime  = cur_lData.calSolar.getTimeInMillis();
						aniversaryData adata = new aniversaryData();
						adata.sName = "생일";
						
						String rtnWeekStr = "";
						String[] weekOfDay = {"(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)"};
						// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes the
						// seven labels, which start at Sunday.
						int nDayOfWeek = cur_lData.calSolar.get(Calendar.DAY_OF_WEEK) - 1;
						rtnWeekStr = weekOfDay[nDayOfWeek];
						
						// Unlike the stored dates, this text is not zero-padded, so 2 May 2024
						// shows as 2024.5.2, then a space and the weekday label.
						adata.sDate = cur_lData.calSolar.get(Calendar.YEAR) + "." + (cur_lData.calSolar.get(Calendar.MONTH) + 1) + "." + cur_lData.calSolar.get(Calendar.DAY_OF_MONTH) + " ";
						adata.sDate += rtnWeekStr;
						adata.sDDay = "음 " + cur_lData.sLunar + " " + cur_lData.sGanji;
						adata.nType = 110000;
						adata.dDate = cur_lData.calSolar;
						
						boolean bInserted = false;
						for(int t = 0; t < aData.size(); t++)
						{
							long sourceTime = aData.get(t).dDate.getTimeInMillis();
							if(sourceTime > targetTime)
							{
								aData.add(t, adata);
								bInserted = true;
								break;
							}
						}
						if(bInserted == false)
						{
							aData.add(adata);		
						}
					}
				}
			}		
		}
		
		// Same as the block above for person 2, gated by FLAG_LUNAR2_ON and typed 111000. Both
		// lunar entries are added after the birthday filter, so each appears whenever its lookups
		// succeed.
		if(getFlagData(FLAG_LUNAR2_ON, 0) == 1)
		{
			LunarDataMgr lMgr = new LunarDataMgr(mContext);
			LunarData lData = lMgr.getLunarData(this, 2);
			if(getFlagData(FLAG_BIRTH_ANIVERSARY, 1) == 1)
			{
				if(lData != null)
				{
					LunarData cur_lData = lMgr.getCurLunarData(lData.nLunarMonth, lData.nLunarDay, lData.nYun);
					if(cur_lData != null)
					{
						long targetTime  = cur_lData.calSolar.getTimeInMillis();
						aniversaryData adata = new aniversaryData();
						adata.sName = "생일";
						
						String rtnWeekStr = "";
						String[] weekOfDay = {"(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)"};
						int nDayOfWeek = cur_lData.calSolar.get(Calendar.DAY_OF_WEEK) - 1;
						rtnWeekStr = weekOfDay[nDayOfWeek];
						
						adata.sDate = cur_lData.calSolar.get(Calendar.YEAR) + "." + (cur_lData.calSolar.get(Calendar.MONTH) + 1) + "." + cur_lData.calSolar.get(Calendar.DAY_OF_MONTH) + " ";
						adata.sDate += rtnWeekStr;
						adata.sDDay = "음 " + cur_lData.sLunar + " " + cur_lData.sGanji;
						adata.nType = 111000;
						adata.dDate = cur_lData.calSolar;
						
						boolean bInserted = false;
						for(int t = 0; t < aData.size(); t++)
						{
							long sourceTime = aData.get(t).dDate.getTimeInMillis();
							if(sourceTime > targetTime)
							{
								aData.add(t, adata);
								bInserted = true;
								break;
							}
						}
						if(bInserted == false)
						{
							aData.add(adata);		
						}
					}
				}
			}		
		}
		
		return aData;
	}
	
	/**
	 * Seeds lunardate rows num 1 and 2, which _setLunarData later overwrites; _setLunarData only
	 * updates, so without these rows it changes nothing. Calling this again adds duplicate rows,
	 * and getLunarData then uses the last row of each num.
	 */
	public void _initLunarData()
	{
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();	
		values.put("num", 1);
		values.put("lunar_date", "2017/5/2");
		values.put("solar_date", "2017/5/2");
		values.put("yun", 0);
		values.put("ganji", "간지");
		db.insert("lunardate", null, values);
		
		values = new ContentValues();	
		values.put("num", 2);
		values.put("lunar_date", "2017/5/2");
		values.put("solar_date", "2017/5/2");
		values.put("yun", 0);
		values.put("ganji", "간지");
		db.insert("lunardate", null, values);
		
		db.close();
	}
	
	/**
	 * Updates the row for num. Both dates must use slash-separated year/month/day, because
	 * getLunarData parses them with setDateFromDB_lunar and changeLunarDote.
	 */
	public void _setLunarData(String lunar_date, String solar_date, int yun, String ganji, int num)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		ContentValues values = new ContentValues();		
		values.put("lunar_date", lunar_date);
		values.put("solar_date", solar_date);	
		values.put("yun", yun);		
		values.put("ganji", ganji);	
		db.update("lunardate", values, "num = " + num, null);
		
		db.close();
	}
	
	/**
	 * Returns the lunar record for idx, or null when no row exists; with several rows for one num,
	 * the last one wins. The solar date goes into a Calendar that keeps the current time of day,
	 * and changeLunarDote fills nLunarYear, nLunarMonth and nLunarDay while producing the dotted
	 * lunar text.
	 */
	public LunarData getLunarData(int idx)
	{
		SQLiteDatabase db = getReadableDatabase();
		LunarData lData = null;
	
		String str = "SELECT * FROM lunardate WHERE num = '" + idx +"'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			String lunar_date = cursor.getString(1);
			String solar_date = cursor.getString(2);
			int yun = cursor.getInt(3);
			
			lData = new LunarData();
			Calendar dSdata = Calendar.getInstance();
			setDateFromDB_lunar(solar_date, dSdata);
			lData.calSolar = dSdata;
			lData.nYun = yun;
			lData.sGanji = cursor.getString(4);
			lData.sLunar = changeLunarDote(lunar_date, lData);
		}
		
		cursor.close();
		db.close();
		
		return lData;
	}
	
	/**
	 * Splits slash-separated lunar text into year, month and day on lData and returns the same
	 * numbers joined with dots, without padding: 2017/5/2 returns 2017.5.2 and sets 2017, 5 and 2.
	 * Text with no slash is parsed whole as the day, and any part that is not a number throws
	 * NumberFormatException.
	 */
	public static String changeLunarDote(String lunar_date, LunarData lData)
	{	
		int nLen = lunar_date.length();
		int nStartIdx = 0, nEndIdx = 0;
		char[] clsDate = new char[nLen];
		String rtnDate = "";
		
		for(int i = 0; i < nLen; i++)
		{
			clsDate[i] = lunar_date.charAt(i);
			if(clsDate[i] == '/')
			{
				// String.valueOf(char[], offset, count) takes a count; the first part starts at 0,
				// so the index i is also its length.
				rtnDate += String.valueOf(clsDate, nStartIdx, i);
				lData.nLunarYear = Integer.parseInt(rtnDate);
				
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = lunar_date.charAt(i);
			if(clsDate[i] == '/')
			{
				// Here the count is i - nEndIdx, the length from just after the first slash up to
				// this one.
				String str = String.valueOf(clsDate, nStartIdx, i - nEndIdx);
				rtnDate += "." + str + ".";
				nEndIdx = i + 1;
				
				lData.nLunarMonth = Integer.parseInt(str);
				
				break;
			}
		}	
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = lunar_date.charAt(i);
		}
		String str = String.valueOf(clsDate, nStartIdx, nLen - nEndIdx);
		rtnDate += str;
		lData.nLunarDay = Integer.parseInt(str);
		
		return rtnDate;
	}
	
	/**
	 * Sets year, zero-based month and day on _date from slash-separated text, so 2017/5/2 gives
	 * 2017, Calendar.MAY and 2. Hour, minute and second are left unchanged.
	 */
	public void setDateFromDB_lunar(String strDate, Calendar _date)
	{
		int nLen = strDate.length();
		int nStartIdx = 0, nEndIdx = 0;
		char[] clsDate = new char[nLen];
		
		for(int i = 0; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '/')
			{
				_date.set(Calendar.YEAR, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i)));
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '/')
			{
				_date.set(Calendar.MONTH, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i - nEndIdx)) - 1);
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
		}
		String str = String.valueOf(clsDate, nStartIdx, nLen - nEndIdx);
		_date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(str));
	}
	
	/**
	 * Counts Couple rows; 0 means no couple has been saved.
	 */
	public int getCoupleCnt()
	{
		int nRtn = 0;
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		nRtn = cursor.getCount();
		
		cursor.close();
		db.close();
		
		return nRtn;
	}
	
	/**
	 * Saves the couple as row _id 1 and, in the same transaction, generates all milestone rows
	 * from its start date, so either both are stored or neither is. An existing Couple row is not
	 * removed, and the readers keep the last row they scan. Widget colours are written after the
	 * transaction has ended, since setFlagData opens and closes the database on its own. Always
	 * returns true.
	 */
	public boolean addCoupleData(CoupleData addCoupleData)
	{
		int ID = 1;
		int startZeroDayOn = getFlagData(FLAG_START_ZERO_DAY_ON, 0);
		
		addCoupleData.nId = ID;
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		
		try
		{
			ContentValues values = new ContentValues();
			values.put("_id", ID);
			values.put("theme", addCoupleData.nTheme);
			values.put("imgPath1", addCoupleData.sImgPath1);
			values.put("imgPath2", addCoupleData.sImgPath2);
			values.put("nickName1", addCoupleData.sNickName1);
			values.put("nickName2", addCoupleData.sNickName2);
			
			// Couple.date is stored as compact yyyyMMdd, so 5 March 2024 is 20240305, unlike the
			// dotted aniversary dates; getDateFromYYYYMMDDString reads it back.
			int month = addCoupleData.dDate.get(Calendar.MONTH) + 1;
			String strMonth = month + "";
			if(month < 10)
			{
				strMonth = "0" + strMonth;
			}
			
			int day = addCoupleData.dDate.get(Calendar.DAY_OF_MONTH);
			String strDay = day + "";
			if(day < 10)
			{
				strDay = "0" + strDay;
			}
			String date = "" + addCoupleData.dDate.get(Calendar.YEAR) + strMonth + strDay;
			values.put("date", date);
			values.put("coupleImgPath", addCoupleData.sCoupleImgPath);
			values.put("coupleImgOn", addCoupleData.nCoupleImgOn);
			values.put("zeroDayOn", addCoupleData.nZeroDayOn);
			values.put("monthsOn", addCoupleData.nMonthsOn);
			values.put("passwordOn", addCoupleData.nPasswordOn);
			// birthDayOn, specialOn, widgetHeartC and widgetNameOn are not set and stay NULL.
			db.insert("Couple", null, values);	
			
			__initAniversary(db, addCoupleData.dDate, startZeroDayOn);
			
			db.setTransactionSuccessful();	
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		
		setFlagData(FLAG_COUPLE_HEART_C, addCoupleData.nWidgetHeartC);
		setFlagData(FLAG_COUPLE_DAY_C, addCoupleData.nWidgetDayC);
		return true;
	}
	
	/**
	 * Builds, without storing, the milestone for day passDay, counting the start date as day 1:
	 * the date is start + (passDay - 1) x 24 h, so from 1 January 2023 day 100 is 10 April 2023.
	 * nType is passDay itself, giving each day count its own slot. The long cast keeps counts such
	 * as 10000 days from overflowing int milliseconds.
	 */
	public aniversaryData getAniversaryData(Calendar calendar, int passDay)
	{
		aniversaryData aData = new aniversaryData();
		aData.nType = passDay;
		
		// The language picks a suffix that is appended right after the number with no space: fixed
		// strings for ko, ja, zh, ru and de, and R.string.a_days otherwise.
		if(languages.equals(KOREAN) == true)
		{
			aData.sName = passDay + "일";
		}
		else if(languages.equals("ja") == true)
		{
			aData.sName = passDay + "日";
		}
		else if(languages.equals("zh") == true || languages.equals("zh-rTW")  == true)
		{
			aData.sName = passDay + "天";
		}
		else if(languages.equals("ru") == true)
		{
			aData.sName = passDay + "дней";
		}
		else if(languages.equals("de") == true)
		{
			aData.sName = passDay + "Tage";
		}
		else
		{
			aData.sName = passDay + mContext.getString(R.string.a_days);
		}
		
		Calendar passDate = Calendar.getInstance();
		passDate.setTimeInMillis((calendar.getTimeInMillis() + (((long)(passDay - 1)) * 24 * 60 * 60 * 1000)));
		aData.dDate = passDate;
		
		return aData;
	}
	
	/**
	 * Builds the milestone for nYear years, with type 100000 + nYear and a date of the start day
	 * at midnight plus nYear x 12 months. Calendar clamps at month end, so a start on 29 February
	 * gives 28 February in a common year.
	 */
	public aniversaryData getAniversaryDataByYear(Calendar calendar, int nYear)
	{
		aniversaryData aData = new aniversaryData();
		aData.nType = 100000 + nYear;
		
		if(languages.equals(KOREAN) == true)
		{
			aData.sName = nYear + "주년";
		}
		else if(languages.equals("ja") == true)
		{
			aData.sName = nYear + "周年";
		}
		else if(languages.equals("zh") == true || languages.equals("zh-rTW")  == true)
		{
			aData.sName = nYear + "週年";
		}
		else if(languages.equals("ru") == true)
		{
			// Picks one of three Russian word forms: one for 1, one for 2 to 4, and one for every
			// other count.
			String name = "";
			if(nYear == 1)
			{
				name = "год";
			}
			else if(nYear == 2 || nYear == 3 || nYear == 4)
			{
				name = "года";
			}
			else
			{
				name = "лет";
			}
			aData.sName = nYear + name;
		}
		else if(languages.equals("de") == true)
		{
			String name = "";
			if(nYear == 1)
			{
				name = "Jahr";
			}
			else
			{
				name = "Jahre";
			}
			aData.sName = nYear + name;
		}
		else
		{
			// Other languages use R.string.a_year for exactly 1 and R.string.a_years for any other
			// count.
			String strYear = (nYear == 1 ? mContext.getString(R.string.a_year) : mContext.getString(R.string.a_years));		
			aData.sName = nYear + strYear;
		}
		
		Calendar startYear  = Calendar.getInstance();
		startYear.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		startYear.add(Calendar.MONTH, (nYear * 12));
		aData.dDate = startYear;
		
		return aData;
	}
	
	/**
	 * Returns the fixed-date day for types 0 to 10 in the given year, with nType 120000 + type.
	 * month is zero-based as Calendar expects, so type 7 gives month 10 and day 11, that is 11
	 * November. Any other type keeps month 0 and day 0, which the lenient Calendar turns into 31
	 * December of the previous year, with sName left as constructed.
	 */
	private aniversaryData getSpecialAniversaryData(int year, int type)
	{
		aniversaryData aData = new aniversaryData();
		aData.nType = 120000 + type;
		int month = 0, day = 0;
		if(type == 0)
		{
			aData.sName = "다이어리데이";
			month = 0;
			day = 14;
		}
		else if(type == 1)
		{
			aData.sName = "발렌타인데이";
			month = 1;
			day = 14;
		}
		else if(type == 2)
		{
			aData.sName = "화이트데이";
			month = 2;
			day = 14;
		}
		else if(type == 3)
		{
			aData.sName = "로즈데이";
			month = 4;
			day = 14;
		}
		else if(type == 4)
		{
			aData.sName = "키스데이";
			month = 5;
			day = 14;
		}
		else if(type == 5)
		{
			aData.sName = "실버데이";
			month = 6;
			day = 14;
		}
		else if(type == 6)
		{
			aData.sName = "와인데이";
			month = 9;
			day = 14;
		}
		else if(type == 7)
		{
			aData.sName = "빼빼로데이";
			month = 10;
			day = 11;
		}
		else if(type == 8)
		{
			aData.sName = "무비데이";
			month = 10;
			day = 14;
		}
		else if(type == 9)
		{
			aData.sName = "허그데이";
			month = 11;
			day = 14;
		}
		else if(type == 10)
		{
			aData.sName = "크리스마스";
			month = 11;
			day = 25;
		}
		
		Calendar date  = Calendar.getInstance();
		date.set(year, month, day, 0, 0, 0);
		aData.dDate = date;
		
		return aData;
	}
	
	/**
	 * Builds birthday occurrence number birthDay, counting from 0: the date is the calendar's day
	 * at midnight plus birthDay years. The type is 110000 + birthDay for lunar 0, or 111000 +
	 * birthDay for any other lunar value, and the name is empty.
	 */
	private aniversaryData getBirthAniversaryData(Calendar calendar, int birthDay, int lunar)
	{
		aniversaryData aData = new aniversaryData();
		
		if(lunar == 0)
		{
			aData.nType = 110000 + birthDay;
		}
		else
		{
			aData.nType = (111000) + birthDay;
		}
		aData.sName = "";
		Calendar date  = Calendar.getInstance();
		date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		
		date.add(Calendar.YEAR, birthDay);
		aData.dDate = date;
		
		return aData;
	}

	/**
	 * Writes the full generated set into the caller's transaction: days 10, 30 and 50, every 100th
	 * day from 100 to 4000, every 1000th day from 5000 to 10000, and years 1 to 27, 76 rows in
	 * all. Each add clears its type first, so running this again replaces the set instead of
	 * doubling it; only the day milestones get the start-day shift.
	 */
	public void __initAniversary(SQLiteDatabase db, Calendar calendar, int startZeroDayOn)
	{
		_addAniversary(db, getAniversaryData(calendar, 10), startZeroDayOn);
		_addAniversary(db, getAniversaryData(calendar, 30), startZeroDayOn);
		_addAniversary(db, getAniversaryData(calendar, 50), startZeroDayOn);
		
		int passDay = 100;
		for(int i = 0; i < 40; i++)
		{
			_addAniversary(db, getAniversaryData(calendar, passDay), startZeroDayOn);
			passDay += 100;
		}
		
		passDay = 5000;
		for(int i = 0; i < 6; i++)
		{
			_addAniversary(db, getAniversaryData(calendar, passDay), startZeroDayOn);
			passDay += 1000;
		}
		
		passDay = 1;
		for(int i = 0; i < 27; i++)
		{
			_addAniversary(db, getAniversaryDataByYear(calendar, passDay), true);	
			passDay++;
		}
	}
	
	/**
	 * Writes the same 76 rows as __initAniversary inside its own transaction. modifyCoupleData
	 * calls it after a date change, and because each type slot is replaced, milestones for the
	 * previous date are removed.
	 */
	public void _initAniversary(Calendar calendar)
	{
		// Read before the database is opened for the transaction, since getFlagData opens and
		// closes it on its own.
		int startZeroDayOn = getFlagData(FLAG_START_ZERO_DAY_ON, 0);
		
		SQLiteDatabase db = getWritableDatabase();		
		db.beginTransaction();
		try
		{	
			_addAniversary(db, getAniversaryData(calendar, 10), startZeroDayOn);
			_addAniversary(db, getAniversaryData(calendar, 30), startZeroDayOn);
			_addAniversary(db, getAniversaryData(calendar, 50), startZeroDayOn);
			
			int passDay = 100;
			for(int i = 0; i < 40; i++)
			{
				_addAniversary(db, getAniversaryData(calendar, passDay), startZeroDayOn);
				passDay += 100;
			}
			
			passDay = 5000;
			for(int i = 0; i < 6; i++)
			{
				_addAniversary(db, getAniversaryData(calendar, passDay), startZeroDayOn);
				passDay += 1000;
			}
			
			passDay = 1;
			for(int i = 0; i < 27; i++)
			{
				_addAniversary(db, getAniversaryDataByYear(calendar, passDay), true);	
				passDay++;
			}
			
			db.setTransactionSuccessful();		
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Replaces the special day of this type in the caller's transaction; the date uses the same
	 * yyyy.MM.dd form as the other adds.
	 */
	public synchronized void _addSpecialAniversary(SQLiteDatabase db, int year, int type)
	{
		aniversaryData aData = getSpecialAniversaryData(year, type);	
		_deleteAniversaryByType(db, aData.nType);
		
		ContentValues values = new ContentValues();
		
		values.put("name", aData.sName);
		
		int month = aData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = aData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		aData.sDate = aData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", aData.sDate);
		values.put("type", aData.nType);
		
		db.insert("aniversary", null, values);		
	}
	
	/**
	 * Standalone form: it clears the slot through deleteAniversaryByType's own connection, then
	 * opens another connection to insert.
	 */
	public synchronized void addSpecialAniversary(int year, int type)
	{
		aniversaryData aData = getSpecialAniversaryData(year, type);
		
		deleteAniversaryByType(aData.nType);
		
		SQLiteDatabase db = getWritableDatabase();	
		
		ContentValues values = new ContentValues();
		
		values.put("name", aData.sName);
		
		int month = aData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = aData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		aData.sDate = aData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", aData.sDate);
		values.put("type", aData.nType);
		
		db.insert("aniversary", null, values);
		
		db.close();
	}
	
	/**
	 * Replaces one birthday occurrence in the caller's transaction; getBirthAniversaryData sets
	 * its date and type.
	 */
	public synchronized void _addBirthAniversary(SQLiteDatabase db, Calendar calendar, int birthDay, int lunar)
	{
		aniversaryData aData = getBirthAniversaryData(calendar, birthDay, lunar);
		
		_deleteAniversaryByType(db, aData.nType);
		
		ContentValues values = new ContentValues();	
		values.put("name", aData.sName);
		
		int month = aData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = aData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		aData.sDate = aData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", aData.sDate);
		values.put("type", aData.nType);
		
		db.insert("aniversary", null, values);
	}
	
	/**
	 * Standalone form of _addBirthAniversary, using one connection for the delete and another for
	 * the insert.
	 */
	public synchronized void addBirthAniversary(Calendar calendar, int birthDay, int lunar)
	{
		aniversaryData aData = getBirthAniversaryData(calendar, birthDay, lunar);
		
		deleteAniversaryByType(aData.nType);
		
		SQLiteDatabase db = getWritableDatabase();	
		
		ContentValues values = new ContentValues();	
		values.put("name", aData.sName);
		
		int month = aData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = aData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		aData.sDate = aData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", aData.sDate);
		values.put("type", aData.nType);
		
		db.insert("aniversary", null, values);
		
		db.close();
	}
	
	/**
	 * Stores 27 birthday occurrences starting from this year's birthday. The date moves forward
	 * one year at a time until its year reaches the current one, so a birth date of 2 May 1990
	 * checked in 2024 gives 2 May 2024 through 2 May 2050. A date already in or after the current
	 * year is kept, and occurrence 0 may already be past when the birthday falls earlier in the
	 * year.
	 */
	public void _initBirthdayAniversary(Calendar calendar, int lunar)
	{
		Calendar birthDay = Calendar.getInstance();
		birthDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		Calendar today = Calendar.getInstance();
		while(birthDay.get(Calendar.YEAR) < today.get(Calendar.YEAR))
		{
			birthDay.add(Calendar.YEAR, 1);
		}
		
		SQLiteDatabase db = getWritableDatabase();		
		db.beginTransaction();
		try
		{	
			for(int i = 0; i < 27; i++)
			{
				_addBirthAniversary(db, birthDay, i, lunar);
			}
			
			db.setTransactionSuccessful();		
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Removes 27 birthday slots: lunar 1 clears types 110000 to 110026, and any other value clears
	 * 111000 to 111026.
	 */
	public void _deleteBirthdayAniversary(int lunar)
	{
		SQLiteDatabase db = getWritableDatabase();		
		db.beginTransaction();
		try
		{	
			for(int i = 0; i < 27; i++)
			{
				if(lunar == 1)
				{
					_deleteAniversaryByType(db, 110000 + i);
				}
				else
				{
					_deleteAniversaryByType(db, 111000 + i);
				}
			}
			
			db.setTransactionSuccessful();		
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		
	}
	
	/**
	 * Clears both birthday ranges, 54 slots, in one transaction.
	 */
	public void _deleteBirthdayAniversary()
	{
		SQLiteDatabase db = getWritableDatabase();		
		db.beginTransaction();
		try
		{	
			for(int i = 0; i < 27; i++)
			{
				_deleteAniversaryByType(db, 110000 + i);
				_deleteAniversaryByType(db, 111000 + i);
			}
			
			db.setTransactionSuccessful();		
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		
	}
	
	/**
	 * Regenerates the eleven special days at most once per calendar year. FLAG_CUR_YEAR holds the
	 * year last generated: when it is 2023 and the clock says 2024, the 2024 dates replace the
	 * 2023 ones, and a second call in 2024 does nothing. The flag is written before the rows and
	 * outside the transaction.
	 */
	public void _initSpecialAniversary()
	{
		int curYear = getFlagData(FLAG_CUR_YEAR, 0);
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		
		if(curYear != nowYear)
		{
			setFlagData(FLAG_CUR_YEAR, nowYear);
			
			SQLiteDatabase db = getWritableDatabase();		
			db.beginTransaction();
			try
			{	
				for(int i = 0; i < 11; i++)
				{
					_addSpecialAniversary(db, nowYear, i);
				}
				
				db.setTransactionSuccessful();		
			}
			finally
			{
				db.endTransaction();
				db.close();
			}
		}
	}
	
	/**
	 * Removes the eleven special-day slots and resets FLAG_CUR_YEAR to 0, so the next
	 * _initSpecialAniversary generates them again.
	 */
	public void _deleteSpecialAniversary()
	{
		setFlagData(FLAG_CUR_YEAR, 0);
		SQLiteDatabase db = getWritableDatabase();		
		db.beginTransaction();
		try
		{	
			for(int i = 0; i < 11; i++)
			{
				_deleteAniversaryByType(db, 120000 + i);
			}
			db.setTransactionSuccessful();		
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	public boolean modifyCoupleDataIOSSync(CoupleData addCoupleData)
	{
		SQLiteDatabase db = getReadableDatabase();

		ContentValues values = new ContentValues();
		values.put("passwordOn", 0);
		db.update("Couple", values, "_id =" + addCoupleData.nId, null);
		
		// Removing row 1 also clears the stored password, so getPassword returns null until
		// setPassword writes row 1 again.
		String sql = "DELETE FROM password WHERE _id='1';";				
		db.execSQL(sql);
		db.close();
		
		return true;
	}
	
	/**
	 * Rewrites every Couple column that addCoupleData sets for the row with addCoupleData.nId,
	 * then stores the widget colours. With bInitAniver true, the milestones are regenerated from
	 * the new date; otherwise existing milestone rows keep dates based on the old start date.
	 */
	public boolean modifyCoupleData(CoupleData addCoupleData, boolean bInitAniver)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("theme", addCoupleData.nTheme);
		values.put("imgPath1", addCoupleData.sImgPath1);
		values.put("imgPath2", addCoupleData.sImgPath2);
		values.put("nickName1", addCoupleData.sNickName1);
		values.put("nickName2", addCoupleData.sNickName2);
		
		int month = addCoupleData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addCoupleData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		String date = "" + addCoupleData.dDate.get(Calendar.YEAR) + strMonth + strDay;
		values.put("date", date);
		values.put("coupleImgPath", addCoupleData.sCoupleImgPath);
		values.put("coupleImgOn", addCoupleData.nCoupleImgOn);
		values.put("zeroDayOn", addCoupleData.nZeroDayOn);
		values.put("monthsOn", addCoupleData.nMonthsOn);
		values.put("passwordOn", addCoupleData.nPasswordOn);
		db.update("Couple", values, "_id =" + addCoupleData.nId, null);	
		
		db.close();
		
		setFlagData(FLAG_COUPLE_HEART_C, addCoupleData.nWidgetHeartC);
		setFlagData(FLAG_COUPLE_DAY_C, addCoupleData.nWidgetDayC);	
		
		if(bInitAniver == true)
		{
			_initAniversary(addCoupleData.dDate);
		}
		
		return true;
	}
	
	/**
	 * Parses dot-separated year.month.day into _date, so 2024.03.05 gives 2024, Calendar.MARCH and
	 * 5; leading zeros are accepted, and the time of day is untouched. Used for aniversary,
	 * aniversary2 and password row 2 dates and, in iosSync, for the Couple date.
	 */
	public void setDateFromDB(String strDate, Calendar _date)
	{
		int nLen = strDate.length();
		int nStartIdx = 0, nEndIdx = 0;
		char[] clsDate = new char[nLen];
		
		for(int i = 0; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '.')
			{
				_date.set(Calendar.YEAR, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i)));
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '.')
			{
				_date.set(Calendar.MONTH, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i - nEndIdx)) - 1);
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
		}
		String str = String.valueOf(clsDate, nStartIdx, nLen - nEndIdx);
		_date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(str));
	}
	
	/**
	 * Deletes the three image files named in the couple data and the two widget copies, leftw.png
	 * and rightw.png, under PR.SPIC_FOLDER in app storage; files that do not exist are skipped.
	 */
	public void deleteAllPicture(CoupleData addCoupleData)
	{
		File delFile = new File(mContext.getFilesDir() + "/" + addCoupleData.sImgPath1);
		if(delFile.exists())
		{
			delFile.delete();
		}
		
		delFile = new File(mContext.getFilesDir() + "/" + addCoupleData.sImgPath2);
		if(delFile.exists())
		{
			delFile.delete();
		}
		
		delFile = new File(mContext.getFilesDir() + "/" + addCoupleData.sCoupleImgPath);
		if(delFile.exists())
		{
			delFile.delete();
		}	
		
		delFile = new File(mContext.getFilesDir() + "/" + PR.SPIC_FOLDER + "leftw.png");
		if(delFile.exists())
		{
			delFile.delete();
		}	
		
		delFile = new File(mContext.getFilesDir() + "/" + PR.SPIC_FOLDER + "rightw.png");
		if(delFile.exists())
		{
			delFile.delete();
		}	
	}
	
	/**
	 * Empties Couple, aniversary, aniversary2, password, flagData, Diary, lunardate and Sticker;
	 * flagTextData and CoupleDate keep their rows. Password row 1 is seeded again as in onCreate.
	 * With flagData empty, FLAG_CUR_YEAR reads as 0, so the next _initSpecialAniversary
	 * regenerates the special days, and _initLunarData must run before _setLunarData can change
	 * anything.
	 */
	public void resetDB()
	{
		SQLiteDatabase db = getWritableDatabase();		
		String sql = "DELETE FROM Couple;";				
		db.execSQL(sql);
		sql = "DELETE FROM aniversary;";				
		db.execSQL(sql);	
		sql = "DELETE FROM aniversary2;";				
		db.execSQL(sql);
		sql = "DELETE FROM password;";				
		db.execSQL(sql);
		sql = "DELETE FROM flagData;";				
		db.execSQL(sql);
		sql = "DELETE FROM Diary;";				
		db.execSQL(sql);	
		sql = "DELETE FROM lunardate;";				
		db.execSQL(sql);
		sql = "DELETE FROM Sticker;";				
		db.execSQL(sql);
		
		ContentValues contentValue = new ContentValues();
		contentValue.put("_id", 1);
		contentValue.put("pw", 0);
		contentValue.put("email", "");
		db.insert("password", null, contentValue);
		
		db.close();
	}
	
	/**
	 * Copies the couple's images from CoupleWidget/strFolder on external storage back into app
	 * storage, each under its relative name, and brings each profile image's widget copy,
	 * leftw.png or rightw.png, with it. Returns false only when external storage is not mounted;
	 * otherwise it returns true without checking each copy.
	 */
	public boolean restorePicture(String strFolder, CoupleData addCoupleData)
	{
		String strSDCardPath = "";
		
		String state = Environment.getExternalStorageState();
		if(state.equals( Environment.MEDIA_MOUNTED) == false) 
		{
			return false;
		}
		
		File fFile;
		
		strSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String strFile;
		
		strFile = addCoupleData.sImgPath1;
		if(strFile != null && strFile.length() > 0)
		{
			fFile = new File(strSDCardPath+"/CoupleWidget/"+ strFolder+"/"+strFile);			
			MyBabyBitmap.copyFileToPeakage(mContext, fFile, strFile);
			
			fFile = new File(strSDCardPath+"/CoupleWidget/"+ strFolder+"/"+ PR.SPIC_FOLDER + "leftw.png");			
			MyBabyBitmap.copyFileToPeakage(mContext, fFile, PR.SPIC_FOLDER + "leftw.png");
		}
		
		strFile = addCoupleData.sImgPath2;
		if(strFile != null && strFile.length() > 0)
		{
			fFile = new File(strSDCardPath+"/CoupleWidget/"+ strFolder+"/"+strFile);	
			MyBabyBitmap.copyFileToPeakage(mContext, fFile, strFile);
			
			fFile = new File(strSDCardPath+"/CoupleWidget/"+ strFolder+"/"+ PR.SPIC_FOLDER + "rightw.png");			
			MyBabyBitmap.copyFileToPeakage(mContext, fFile, PR.SPIC_FOLDER + "rightw.png");
		}
		
		strFile = addCoupleData.sCoupleImgPath;
		if(strFile != null && strFile.length() > 0)
		{
			fFile = new File(strSDCardPath+"/CoupleWidget/"+ strFolder+"/"+strFile);	
			
			MyBabyBitmap.copyFileToPeakage(mContext, fFile, strFile);
		}
		
		return true;
	}
	
	/**
	 * Reverse of restorePicture: copies each named image and, with each profile, its widget copy
	 * from app storage into strSDCardPath. A file that cannot be opened is logged and skipped, and
	 * the rest are still copied.
	 */
	public void copyAllPicture(String strSDCardPath, CoupleData addCoupleData)
	{
		FileInputStream input;
		String strFile;

		strFile = addCoupleData.sImgPath1;
		if(strFile != null && strFile.length() > 0)
		{
			input = null;
			try
			{
				input = mContext.openFileInput(strFile);			
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(input != null)
			{
				MyBabyBitmap.BackupFile(strSDCardPath+"/"+strFile, input);
			}
			
			//left
			input = null;
			try
			{
				input = mContext.openFileInput(PR.SPIC_FOLDER + "leftw.png");			
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(input != null)
			{
				MyBabyBitmap.BackupFile(strSDCardPath + "/" + PR.SPIC_FOLDER + "leftw.png", input);
			}
			
		}
		
		strFile = addCoupleData.sImgPath2;
		if(strFile != null && strFile.length() > 0)
		{
			input = null;
			try
			{
				input = mContext.openFileInput(strFile);			
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(input != null)
			{
				MyBabyBitmap.BackupFile(strSDCardPath+"/"+strFile, input);
			}
			
			//right
			input = null;
			try
			{
				input = mContext.openFileInput(PR.SPIC_FOLDER + "rightw.png");			
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(input != null)
			{
				MyBabyBitmap.BackupFile(strSDCardPath + "/" + PR.SPIC_FOLDER + "rightw.png", input);
			}
			
		}
		
		strFile = addCoupleData.sCoupleImgPath;
		if(strFile != null && strFile.length() > 0)
		{
			input = null;
			try
			{
				input = mContext.openFileInput(strFile);			
			}
			catch(IOException e){
				e.printStackTrace();
			}
			if(input != null)
			{
				MyBabyBitmap.BackupFile(strSDCardPath+"/"+strFile, input);
			}
		}
	}
	
	/**
	 * Loads profile bitmaps for widget display from the widget copies leftw.png and rightw.png,
	 * not from the files the paths name; the paths only decide whether to try. A path of five
	 * characters or fewer, such as a.png, counts as no image. Any failure sets both path and
	 * bitmap to null, and the couple image is always cleared.
	 */
	@SuppressWarnings("deprecation")
	private void setImgBitmapWidget(CoupleData aData)
	{
		//부부 1번째 이미지
		if(aData.sImgPath1 == null || aData.sImgPath1.length() <= 5)
		{
			aData.sImgPath1 = null;
			aData.bmPicture1 = null;
		}
		else
		{			
			FileDescriptor fd = null;
			FileInputStream in = null;
			
			try
			{
				in = mContext.openFileInput(PR.SPIC_FOLDER + "leftw.png");
				if(in != null) fd = in.getFD();			
			}
			catch(IOException e)
			{
				e.printStackTrace();
				aData.sImgPath1 = null;
				aData.bmPicture1 = null;
			}
			
			if(fd != null)
			{
				try
				{
					Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
					aData.bmPicture1 = bitmapImg;
					try { in.close(); } catch(IOException e) {}
				}
				catch(Exception e)
				{
					aData.sImgPath1 = null;
					aData.bmPicture1 = null;
				}
			}
			else
			{
				aData.sImgPath1 = null;
				aData.bmPicture1 = null;
			}
		}
		
		//부부 2번째 이미지
		if(aData.sImgPath2 == null || aData.sImgPath2.length() <= 5)
		{
			aData.sImgPath2 = null;
			aData.bmPicture2 = null;
		}
		else
		{			
			FileDescriptor fd = null;
			FileInputStream in = null;
		
			try
			{
				in = mContext.openFileInput(PR.SPIC_FOLDER + "rightw.png");
				if(in != null) fd = in.getFD();			
			}
			catch(IOException e)
			{
				e.printStackTrace();
				aData.sImgPath2 = null;
				aData.bmPicture2 = null;
			}
			
			if(fd != null)
			{
				try
				{
					Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
					aData.bmPicture2 = bitmapImg;
					try { in.close(); } catch(IOException e) {}
				}
				catch(Exception e)
				{
					aData.sImgPath2 = null;
					aData.bmPicture2 = null;
				}
			}
			else
			{
				aData.sImgPath2 = null;
				aData.bmPicture2 = null;
			}
		}
		
		//커플 이미지
		aData.sCoupleImgPath = null;
		aData.bmPicture3 = null;
	}
	
	/**
	 * Loads all three bitmaps from the files the paths name, using the same five-character test,
	 * and clears a path whose file cannot be opened. When BitmapFactory cannot decode a file it
	 * yields null, so the bitmap is null while the path is kept.
	 */
	@SuppressWarnings("deprecation")
	private void setImgBitmap(CoupleData aData)
	{
		//부부 1번째 이미지
		if(aData.sImgPath1 == null || aData.sImgPath1.length() <= 5)
		{
			aData.sImgPath1 = null;
			aData.bmPicture1 = null;
		}
		else
		{			
			FileDescriptor fd = null;
			FileInputStream in = null;
			
			try
			{
				in = mContext.openFileInput(aData.sImgPath1);
				if(in != null) fd = in.getFD();			
			}
			catch(IOException e)
			{
				e.printStackTrace();
				aData.sImgPath1 = null;
				aData.bmPicture1 = null;
			}
			
			if(fd != null)
			{
				Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
				aData.bmPicture1 = bitmapImg;
				try { in.close(); } catch(IOException e) {}
			}
			else
			{
				aData.sImgPath1 = null;
				aData.bmPicture1 = null;
			}
		}
		
		//부부 2번째 이미지
		if(aData.sImgPath2 == null || aData.sImgPath2.length() <= 5)
		{
			aData.sImgPath2 = null;
			aData.bmPicture2 = null;
		}
		else
		{			
			FileDescriptor fd = null;
			FileInputStream in = null;
		
			try
			{
				in = mContext.openFileInput(aData.sImgPath2);
				if(in != null) fd = in.getFD();			
			}
			catch(IOException e)
			{
				e.printStackTrace();
				aData.sImgPath2 = null;
				aData.bmPicture2 = null;
			}
			
			if(fd != null)
			{
				Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
				aData.bmPicture2 = bitmapImg;
				try { in.close(); } catch(IOException e) {}
			}
			else
			{
				aData.sImgPath2 = null;
				aData.bmPicture2 = null;
			}
		}
		
		//커플 이미지
		if(aData.sCoupleImgPath == null || aData.sCoupleImgPath.length() <= 5)
		{
			aData.sCoupleImgPath = null;
			aData.bmPicture3 = null;
		}
		else
		{		
			FileDescriptor fd = null;		
			FileInputStream in = null;
			try
			{
				in = mContext.openFileInput(aData.sCoupleImgPath);
				if(in != null) fd = in.getFD();			
			}
			catch(IOException e)
			{
				e.printStackTrace();
				aData.sCoupleImgPath = null;
				aData.bmPicture3 = null;
			}
			if(fd != null)
			{
				Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
				aData.bmPicture3 = bitmapImg;
				try { in.close(); } catch(IOException e) {}
			}
			else
			{
				aData.sCoupleImgPath = null;
				aData.bmPicture3 = null;
			}
		}
	}
	
	/**
	 * Returns null when no Couple row exists. Otherwise the last row's yyyyMMdd date is counted
	 * through BabyMCCalculator.getPassDay with passZero as its final argument, and the widget
	 * colours come from flagData with defaults 49 and #777777.
	 */
	public Widget1Data getCoupleDay(int passZero)
	{
		Widget1Data aData  = null;
		Calendar nDate = Calendar.getInstance();	
		
		boolean bEmpty = true;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			aData = new Widget1Data();
			nDate = getDateFromYYYYMMDDString(cursor.getString(6));
			bEmpty = false;
		}
		cursor.close();	
		db.close();
		
		if(bEmpty == true)
		{
			return null;
		}
		
		if(aData != null)
		{		
			aData.nWidgetHeartC = getFlagData(FLAG_COUPLE_HEART_C, 49);
			aData.nWidgetDayC = getFlagData(FLAG_COUPLE_DAY_C, Color.parseColor("#777777"));
			aData.nDay = BabyMCCalculator.getPassDay(nDate.get(Calendar.YEAR), nDate.get(Calendar.MONTH) + 1, nDate.get(Calendar.DAY_OF_MONTH), passZero);
		}
		
		return aData;
	}
	
	/**
	 * Same column mapping as getCoupleData, but bitmaps are loaded through setImgBitmapWidget from
	 * the widget copies.
	 */
	public CoupleData getCoupleWidgetData()
	{
		CoupleData aData  = null;
		SQLiteDatabase db = getReadableDatabase();	
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			aData = new CoupleData();
			aData.nId = cursor.getInt(0);
			aData.nTheme = cursor.getInt(1);
			aData.sImgPath1  = cursor.getString(2);
			aData.sImgPath2  = cursor.getString(3);	
			
			aData.sNickName1 = cursor.getString(4);
			aData.sNickName2  = cursor.getString(5);	
			
			aData.dDate = getDateFromYYYYMMDDString(cursor.getString(6));
			
			aData.sCoupleImgPath  = cursor.getString(7);
			aData.nCoupleImgOn = cursor.getInt(8);
			aData.nZeroDayOn = cursor.getInt(9);
			
			aData.nMonthsOn = cursor.getInt(11);
			
			aData.nPasswordOn = cursor.getInt(13);
			
			setImgBitmapWidget(aData);
		}
		cursor.close();	
		db.close();
		
		if(aData != null)
		{
			aData.nWidgetHeartC = getFlagData(FLAG_COUPLE_HEART_C, 49);
			aData.nWidgetDayC = getFlagData(FLAG_COUPLE_DAY_C, Color.parseColor("#777777"));
		}
		
		return aData;
	}
	
	public int getTheme()
	{
		int nTheme  = 0;
		SQLiteDatabase db = getReadableDatabase();		
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			nTheme = cursor.getInt(1);
		}
		cursor.close();	
		db.close();
		
		return nTheme;
	}
	
	/**
	 * Reads the Couple row into CoupleData by column index, 0 _id through 13 passwordOn, skipping
	 * 10 birthDayOn and 12 specialOn, and loads all three bitmaps from app storage. Returns null
	 * when the table is empty; with several rows, each one is loaded and the last one scanned is
	 * returned.
	 */
	public CoupleData getCoupleData()
	{
		CoupleData aData  = null;
		SQLiteDatabase db = getReadableDatabase();	
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			aData = new CoupleData();
			aData.nId = cursor.getInt(0);
			aData.nTheme = cursor.getInt(1);
			aData.sImgPath1  = cursor.getString(2);
			aData.sImgPath2  = cursor.getString(3);	
			
			aData.sNickName1 = cursor.getString(4);
			aData.sNickName2  = cursor.getString(5);	
			
			aData.dDate = getDateFromYYYYMMDDString(cursor.getString(6));
			
			aData.sCoupleImgPath  = cursor.getString(7);
			aData.nCoupleImgOn = cursor.getInt(8);
			aData.nZeroDayOn = cursor.getInt(9);
			
			aData.nMonthsOn = cursor.getInt(11);
			
			aData.nPasswordOn = cursor.getInt(13);
			
			setImgBitmap(aData);
		}
		cursor.close();	
		db.close();
		
		if(aData != null)
		{
			aData.nWidgetHeartC = getFlagData(FLAG_COUPLE_HEART_C, 49);
			aData.nWidgetDayC = getFlagData(FLAG_COUPLE_DAY_C, Color.parseColor("#777777"));
		}
		
		return aData;
	}
	
	/**
	 * Same as getCoupleData but decodes no image, for callers that need only the fields.
	 */
	public CoupleData getCoupleDataNoBitmap()
	{
		CoupleData aData  = null;
		SQLiteDatabase db = getReadableDatabase();	
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			aData = new CoupleData();
			aData.nId = cursor.getInt(0);
			aData.nTheme = cursor.getInt(1);
			aData.sImgPath1  = cursor.getString(2);
			aData.sImgPath2  = cursor.getString(3);	
			
			aData.sNickName1 = cursor.getString(4);
			aData.sNickName2  = cursor.getString(5);	
			
			aData.dDate = getDateFromYYYYMMDDString(cursor.getString(6));
			
			aData.sCoupleImgPath  = cursor.getString(7);
			aData.nCoupleImgOn = cursor.getInt(8);
			aData.nZeroDayOn = cursor.getInt(9);
			
			aData.nMonthsOn = cursor.getInt(11);
			
			aData.nPasswordOn = cursor.getInt(13);
		}
		cursor.close();	
		db.close();
		
		if(aData != null)
		{
			aData.nWidgetHeartC = getFlagData(FLAG_COUPLE_HEART_C, 49);
			aData.nWidgetDayC = getFlagData(FLAG_COUPLE_DAY_C, Color.parseColor("#777777"));
		}
		
		return aData;
	}
	
	/**
	 * Prefers the instance context and falls back to the static one; the result is null when both
	 * are unset, a case __IOSSyncAddCoupleData checks for.
	 */
	public Context getContext(){
		return mContext == null ? mStaticContext : mContext;
	}
	
	/**
	 * Runs from onUpgrade for files older than version 180. It reads the Couple row expecting a
	 * dotted date and widget colours in columns 14 and 15, loads its images, drops and recreates
	 * the table, and writes the row back through __IOSSyncAddCoupleData with a yyyyMMdd date. It
	 * works only on the db that onUpgrade passes in and does not close it.
	 */
	public void iosSync(SQLiteDatabase db)
	{
		CoupleData aData  = null;
		Cursor cursor = db.rawQuery("SELECT * FROM Couple", null);
		while(cursor.moveToNext()){
			aData = new CoupleData();
			aData.nId = cursor.getInt(0);
			aData.nTheme = cursor.getInt(1);
			aData.sImgPath1  = cursor.getString(2);
			aData.sImgPath2  = cursor.getString(3);	
			
			aData.sNickName1 = cursor.getString(4);
			aData.sNickName2  = cursor.getString(5);	
			
			setDateFromDB(cursor.getString(6), aData.dDate);
			
			aData.sCoupleImgPath  = cursor.getString(7);
			aData.nCoupleImgOn = cursor.getInt(8);
			aData.nZeroDayOn = cursor.getInt(9);
			
			aData.nMonthsOn = cursor.getInt(11);
			
			aData.nPasswordOn = cursor.getInt(13);
			aData.nWidgetHeartC = cursor.getInt(14);
			aData.nWidgetDayC = cursor.getInt(15);
			
			setImgBitmap(aData);
		}
		cursor.close();	
		
		// onUpgrade runs inside the helper's transaction, so the drop, the recreate and the
		// reinsert commit together.
		db.execSQL("DROP TABLE IF EXISTS 'Couple';");
		
		
		String sql = "CREATE TABLE if not exists Couple(_id INTEGER, theme INTEGER, imgPath1 TEXT, imgPath2 TEXT, nickName1 TEXT, nickName2 TEXT, date TEXT, coupleImgPath TEXT, coupleImgOn INTEGER, zeroDayOn INTEGER, birthDayOn INTEGER, monthsOn INTEGER, specialOn INTEGER, passwordOn INTEGER, widgetHeartC INTEGER, widgetNameOn INTEGER);";
		db.execSQL(sql);
		
		if(aData != null)
		{
			__IOSSyncAddCoupleData(db, aData);
		}
		
	}

	/**
	 * Writes the migrated couple row. Bitmaps loaded by iosSync are saved under the fixed names
	 * couple_profile1.png, couple_profile2.png and couple_img.png, and the paths are set to those
	 * names; a missing bitmap or a null context leaves an empty path. Flags are inserted straight
	 * into flagData on db, because setFlagData would call getWritableDatabase while onUpgrade is
	 * still running, which SQLiteOpenHelper rejects.
	 */
	public void __IOSSyncAddCoupleData(SQLiteDatabase db, CoupleData addCoupleData)
	{
		Context tContext = this.getContext();
		if(tContext == null)
		{
			addCoupleData.sImgPath1 = "";
			addCoupleData.sImgPath2 = "";
			addCoupleData.sCoupleImgPath = "";
		}
		else
		{
			if(addCoupleData.bmPicture1 != null)
			{
				addCoupleData.sImgPath1 = "couple_profile1.png";
				MyBabyBitmap.copyProfileFileToPeakage(tContext, addCoupleData.bmPicture1, addCoupleData.sImgPath1);
			}
			else
			{
				addCoupleData.sImgPath1 = "";
			}
			if(addCoupleData.bmPicture2 != null)
			{
				addCoupleData.sImgPath2 = "couple_profile2.png";
				MyBabyBitmap.copyProfileFileToPeakage(tContext, addCoupleData.bmPicture2, addCoupleData.sImgPath2);
			}
			else
			{
				addCoupleData.sImgPath2 = "";
			}
			if(addCoupleData.bmPicture3 != null)
			{
				addCoupleData.sCoupleImgPath = "couple_img.png";
				MyBabyBitmap.copyMainImgFileToPeakage(tContext, addCoupleData.bmPicture3, addCoupleData.sCoupleImgPath);
			}
			else
			{
				addCoupleData.sCoupleImgPath = "";
			}
		}

		ContentValues values = new ContentValues();
		values.put("_id", 1);
		values.put("theme", addCoupleData.nTheme);
		values.put("imgPath1", addCoupleData.sImgPath1);
		values.put("imgPath2", addCoupleData.sImgPath2);
		values.put("nickName1", addCoupleData.sNickName1);
		values.put("nickName2", addCoupleData.sNickName2);
		
		int month = addCoupleData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addCoupleData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		String date = "" + addCoupleData.dDate.get(Calendar.YEAR) + strMonth + strDay;
		values.put("date", date);
		values.put("coupleImgPath", addCoupleData.sCoupleImgPath);
		values.put("coupleImgOn", addCoupleData.nCoupleImgOn);
		values.put("zeroDayOn", addCoupleData.nZeroDayOn);
		values.put("monthsOn", addCoupleData.nMonthsOn);
		values.put("passwordOn", addCoupleData.nPasswordOn);
		
		// Columns that addCoupleData leaves NULL get fixed values here: birthDayOn 0, specialOn 1,
		// widgetHeartC 1 and widgetNameOn 1.
		values.put("birthDayOn", 0);
		values.put("specialOn", 1);
		values.put("widgetHeartC", 1);
		values.put("widgetNameOn", 1);
		db.insert("Couple", null, values);	

		ContentValues values1 = new ContentValues();	
		values1.put("_id", FLAG_COUPLE_HEART_C);	
		values1.put("val", addCoupleData.nWidgetHeartC);
		db.insert("flagData", null, values1);
		
		values1 = new ContentValues();	
		values1.put("_id", FLAG_COUPLE_DAY_C);	
		values1.put("val", addCoupleData.nWidgetDayC);
		db.insert("flagData", null, values1);
	}
	
	/**
	 * Brings an older file up to the current schema. Every statement uses IF NOT EXISTS, so
	 * running it on a file that already has a table or index changes nothing. Couple, password and
	 * aniversary are not created here and must already exist; files older than version 180 also
	 * get their Couple row rewritten by iosSync.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		String sql = "CREATE TABLE if not exists CoupleDate(_id INTEGER, dateYear1 INTEGER, dateMonth1 INTEGER, dateDay1 INTEGER, dateYear2 INTEGER, dateMonth2 INTEGER, dateDay2 INTEGER)";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists Diary(_id INTEGER PRIMARY KEY AUTOINCREMENT, childId INTEGER, date TEXT, body TEXT, pic TEXT);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists aniversary2(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, type INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists lunardate(num INTEGER, lunar_date TEXT, solar_date TEXT, yun INTEGER, ganji TEXT);";
		db.execSQL(sql);
		
		sql = "CREATE INDEX IF NOT EXISTS date on aniversary('date');";
		db.execSQL(sql);
	
		sql = "CREATE INDEX IF NOT EXISTS date2 on Diary('date');";
		db.execSQL(sql);
		
		sql = "CREATE INDEX IF NOT EXISTS date2 on aniversary2('date');";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists flagTextData(_id INTEGER, val TEXT);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE if not exists Sticker(_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, backColor INTEGER, iconId INTEGER);";
		db.execSQL(sql);
		
		if(oldVersion < 180)
		{
			iosSync(db);
		}
	}
	

	/**
	 * Returns the diary with this _id, or a new, empty Diary when none exists. The date is parsed
	 * from slash-separated text, and the picture is decoded only when pic is longer than three
	 * characters; a file that cannot be opened leaves sImgPath null.
	 */
	public Diary getDiaryDataAll(int idx)
	{
		Diary dData = new Diary();
		
		SQLiteDatabase db = getReadableDatabase();
		String str = "SELECT * FROM Diary WHERE _id = " + idx;
		Cursor cursor = db.rawQuery(str, null);
		
		while(cursor.moveToNext()){
			dData.nId = cursor.getInt(0);
			dData.nChildId = cursor.getInt(1);
			setDateFromDB2(cursor.getString(2), dData.dDate);
			dData.sBody = cursor.getString(3);
			dData.sImgPath  = cursor.getString(4);
			
			if(dData.sImgPath == null || dData.sImgPath.length() <= 3)
			{
				dData.sImgPath = null;
			}
			else
			{			
				FileDescriptor fd = null;
				FileInputStream in = null;
				try
				{
					in = mContext.openFileInput(dData.sImgPath);			
					if(in != null) fd = in.getFD();			
				}
				catch(IOException e)
				{
					e.printStackTrace();
					dData.sImgPath = null;
					dData.bmPicture = null;
				}
				if(fd != null)
				{
					Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
					dData.bmPicture = bitmapImg;
					try { in.close(); } catch(IOException e) {}
				}
			}
		}
		cursor.close();
		db.close();
		
		return dData;
	}
	
	/**
	 * Returns the diaries of destDate's month in text order of date. The pattern uses the unpadded
	 * month, as in LIKE '%2024/3/%', matching the yyyy/M/dd text that addDiary writes; the day is
	 * zero-padded there, so within one month text order equals day order. Pictures are decoded
	 * only when bLoadImg is true.
	 */
	public ArrayList<Diary> getDiaryData(int nId, Calendar destDate, boolean bLoadImg)
	{
		ArrayList<Diary> dData = new ArrayList<Diary>();
		
		SQLiteDatabase db = getReadableDatabase();
		int nYear = destDate.get(Calendar.YEAR);
		int nMonth = destDate.get(Calendar.MONTH) + 1;
		String strDate = "" + nYear + "/" + nMonth + "/";
		
		String sql = "SELECT * FROM Diary WHERE date LIKE '%" + strDate + "%'" + " ORDER BY date ASC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			Diary data = new Diary();
			
			data.nId = cursor.getInt(0);
			data.nChildId = cursor.getInt(1);
			setDateFromDB2(cursor.getString(2), data.dDate);
			data.sBody = cursor.getString(3);	
			data.sImgPath  = cursor.getString(4);
			
			if(bLoadImg)
			{
				if(data.sImgPath == null || data.sImgPath.length() <= 3)
				{
					data.sImgPath = null;
				}
				else
				{			
					FileDescriptor fd = null;
					FileInputStream in = null;
					try
					{
						in = mContext.openFileInput(data.sImgPath);			
						if(in != null) fd = in.getFD();			
					}
					catch(IOException e)
					{
						e.printStackTrace();
						data.sImgPath = null;
						data.bmPicture = null;
					}
					if(fd != null)
					{
						Bitmap bitmapImg = BitmapFactory.decodeFileDescriptor(fd);
						data.bmPicture = bitmapImg;
						try { in.close(); } catch(IOException e) {}
					}
				}
			}
			
			dData.add(data);
		}
		
		cursor.close();
		db.close();
		
		return dData;
	}
	
	/**
	 * Returns every diary in text order of date, without the pic column or any bitmap.
	 */
	public synchronized ArrayList<Diary> getDiaryData()
	{
		ArrayList<Diary> dData = new ArrayList<Diary>();		
		SQLiteDatabase db = getReadableDatabase();
		
		String sql = "SELECT * FROM Diary ORDER BY date ASC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			Diary data = new Diary();
			
			data.nId = cursor.getInt(0);
			data.nChildId = cursor.getInt(1);
			setDateFromDB2(cursor.getString(2), data.dDate);
			data.sBody = cursor.getString(3);			
			
			dData.add(data);
		}	
		if(cursor!=null)cursor.close();
		db.close();
		
		return dData;
	}
	
	/**
	 * Turns a date whose first eight characters are yyyyMMdd into padded yyyy.MM.dd, so 20240305
	 * gives 2024.03.05. Characters after the eighth are ignored, and a shorter or non-digit string
	 * throws.
	 */
	public String convertIOSaniverString(String strIos)
	{
		String strDate = "";

		int year = Integer.parseInt(String.valueOf(strIos.toCharArray(), 0, 4));
		int month = Integer.parseInt(String.valueOf(strIos.toCharArray(), 4, 2));
		int day = Integer.parseInt(String.valueOf(strIos.toCharArray(), 6, 2));

		strDate = "" + month;
		if(month < 10)
		{
			strDate = "0" + strDate;
		}
		
		strDate = year + "." + strDate + ".";
		
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		strDate += strDay;	
		
		return strDate;
	}

	/**
	 * Parses yyyyMMdd, as written to Couple.date, into a Calendar at 00:00:00 of that day, so
	 * 20240305 gives 5 March 2024; milliseconds keep the value from Calendar.getInstance.
	 */
	public Calendar getDateFromYYYYMMDDString(String strDay)
	{
		Calendar rtnDate = Calendar.getInstance();
		rtnDate.set(Integer.parseInt(String.valueOf(strDay.toCharArray(), 0, 4)), Integer.parseInt(String.valueOf(strDay.toCharArray(), 4, 2)) - 1, Integer.parseInt(String.valueOf(strDay.toCharArray(), 6, 2)), 0, 0, 0);
		
		return rtnDate;
	}
	
	/**
	 * Same parser as setDateFromDB_lunar, for slash-separated Diary dates such as 2024/3/05; the
	 * padded day parses as 5.
	 */
	public void setDateFromDB2(String strDate, Calendar _date)
	{
		int nLen = strDate.length();
		int nStartIdx = 0, nEndIdx = 0;
		char[] clsDate = new char[nLen];
		
		for(int i = 0; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '/')
			{
				_date.set(Calendar.YEAR, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i)));
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
			if(clsDate[i] == '/')
			{
				_date.set(Calendar.MONTH, Integer.parseInt(String.valueOf(clsDate, nStartIdx, i - nEndIdx)) - 1);
				nEndIdx = i + 1;
				break;
			}
		}
		
		nStartIdx = nEndIdx;
		for(int i = nStartIdx; i < nLen; i++)
		{
			clsDate[i] = strDate.charAt(i);
		}
		String str = String.valueOf(clsDate, nStartIdx, nLen - nEndIdx);
		_date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(str));
	}
	
	/**
	 * Inserts a Diary row holding only childId 1, leaving date, body and pic NULL, and writes the
	 * new _id into addDData through the same last-row read the aniversary adds use.
	 */
	public void addDiaryEmpty(Diary addDData)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		int ID = 1;

		ContentValues values = new ContentValues();
		values.put("childId", ID);
		
		db.insert("Diary", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM Diary", null);
		cursor.moveToLast();
		addDData.nId = cursor.getInt(0);
		
		cursor.close();
		db.close();
	}
	
	/**
	 * Stores the date as yyyy/M/dd, padding only the day: 5 March 2024 becomes 2024/3/05, and 25
	 * December 2024 becomes 2024/12/25. pic is not written here; modifyDiary sets it. Always
	 * returns true.
	 */
	public boolean addDiary(Diary addDData)
	{
		SQLiteDatabase db = getWritableDatabase();
	
		int ID = 1;
		String date;
		if(addDData.dDate.get(Calendar.DAY_OF_MONTH) < 10)
		{
			date = addDData.dDate.get(Calendar.YEAR) + "/" + (addDData.dDate.get(Calendar.MONTH) + 1) + "/0" + addDData.dDate.get(Calendar.DAY_OF_MONTH);
		}
		else
		{
			date = addDData.dDate.get(Calendar.YEAR) + "/" + (addDData.dDate.get(Calendar.MONTH) + 1) + "/" + addDData.dDate.get(Calendar.DAY_OF_MONTH);
		}
		ContentValues values = new ContentValues();
		values.put("childId", ID);
		values.put("date", date);
		values.put("body", addDData.sBody);
	
		db.insert("Diary", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM Diary", null);
		cursor.moveToLast();
		addDData.nId = cursor.getInt(0);
	
		
		cursor.close();
		db.close();
		
		return true;
	}
	
	/**
	 * Rewrites date, body and pic of the row with modifyDData.nId, using the same date form as
	 * addDiary, and resets childId to 1; a null sImgPath stores NULL.
	 */
	public boolean modifyDiary(Diary modifyDData)
	{
		SQLiteDatabase db = getReadableDatabase();
		String date;
		
		if(modifyDData.dDate.get(Calendar.DAY_OF_MONTH) < 10)
		{
			date = modifyDData.dDate.get(Calendar.YEAR) + "/" + (modifyDData.dDate.get(Calendar.MONTH) + 1)  + "/0" + modifyDData.dDate.get(Calendar.DAY_OF_MONTH); 
		}
		else
		{
			date = modifyDData.dDate.get(Calendar.YEAR) + "/" + (modifyDData.dDate.get(Calendar.MONTH) + 1)  + "/" + modifyDData.dDate.get(Calendar.DAY_OF_MONTH); 
		}
		
		ContentValues values = new ContentValues();
		values.put("childId", 1);
		values.put("date", date);
		values.put("body", modifyDData.sBody);
		values.put("pic", modifyDData.sImgPath);
		db.update("Diary", values, "_id =" + modifyDData.nId, null);	
		db.close();
		
		return true;
	}
	
	public boolean deleteDiary(Diary modifyDData)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		String sql = "DELETE FROM Diary WHERE _id='" + modifyDData.nId + "';";				
		db.execSQL(sql);
		db.close();
		
		return true;
	}
	
	/**
	 * Adds a repeating entry to aniversary2. The type column holds nRepeatType, where 0 means
	 * yearly, as getAniversary2Year reads it, and 1 means monthly, as getAniversary2Month reads
	 * it. The date uses yyyy.MM.dd, and the new _id is read back from the last row.
	 */
	public void addAniversary2(aniversaryData addAData)
	{
		SQLiteDatabase db = getWritableDatabase();	
		
		ContentValues values = new ContentValues();
		
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nRepeatType);
		
		db.insert("aniversary2", null, values);
		
		Cursor cursor = db.rawQuery("SELECT * FROM aniversary2", null);
		cursor.moveToLast();
		addAData.nId = cursor.getInt(0);
		
		cursor.close();
		db.close();
	}
	
	/**
	 * Updates name, date and repeat type by _id, with the same date form as addAniversary2.
	 */
	public void modifyAniversary2(aniversaryData addAData)
	{
		SQLiteDatabase db = getReadableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("name", addAData.sName);
		
		int month = addAData.dDate.get(Calendar.MONTH) + 1;
		String strMonth = month + "";
		if(month < 10)
		{
			strMonth = "0" + strMonth;
		}
		
		int day = addAData.dDate.get(Calendar.DAY_OF_MONTH);
		String strDay = day + "";
		if(day < 10)
		{
			strDay = "0" + strDay;
		}
		
		addAData.sDate = addAData.dDate.get(Calendar.YEAR) + "." + strMonth + "." + strDay;
		values.put("date", addAData.sDate);
		values.put("type", addAData.nRepeatType);
		
		db.update("aniversary2", values, "_id =" + addAData.nId, null);
		db.close();
	}
	
	public void deleteAniversary2(aniversaryData addAData)
	{
		SQLiteDatabase db = getWritableDatabase();		
		db.execSQL("DELETE FROM aniversary2 WHERE _id='" + addAData.nId + "';");
		db.close();
	}
	
	/**
	 * Finds a yearly entry whose stored date ends with strDate, so 03.05 matches 2020.03.05. The
	 * year before the first dot is compared with curDate's year: the first row whose year is not
	 * later is returned, and rows starting in a later year are skipped, so a 2025 entry is not
	 * returned for 2024. Returns null when nothing qualifies.
	 */
	public aniversaryData getAniversary2Year(String strDate, Calendar curDate)
	{
		SQLiteDatabase db = getReadableDatabase();
		aniversaryData aData = null;
	
		String str = "SELECT * FROM aniversary2 WHERE date LIKE ?" + " AND type = '0'";
		
		Cursor cursor = db.rawQuery(str, new String[]{ "%" + strDate });
		while(cursor.moveToNext()){
			aData = new aniversaryData();
			aData.nId = cursor.getInt(0);
			aData.sName = cursor.getString(1);
			aData.sDate = cursor.getString(2);
			aData.nRepeatType = cursor.getInt(3);			
			
			int strLen = aData.sDate.length();	
			int nYear = 0;
			char[] clsDate = new char[strLen];
			for(int i = 0; i < strLen; i++)
			{
				clsDate[i] = aData.sDate.charAt(i);
				if(clsDate[i] == '.')
				{
					String str1 = String.valueOf(clsDate, 0, i);
					nYear = Integer.parseInt(str1);
					break;
				}
			}
			
			if(curDate.get(Calendar.YEAR) >= nYear)
			{
				break;
			}
			else
			{
				aData = null;
			}
		}
		
		cursor.close();
		db.close();
		
		return aData;
	}
	
	/**
	 * Returns the first monthly entry for which PR.checkRepeatMonth accepts addDate, or null when
	 * none does.
	 */
	public aniversaryData getAniversary2Month(Calendar addDate)
	{
		SQLiteDatabase db = getReadableDatabase();
		aniversaryData aData = null;
	
		String str = "SELECT * FROM aniversary2 WHERE type = '1'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			aData = new aniversaryData();
			aData.nId = cursor.getInt(0);
			aData.sName = cursor.getString(1);
			aData.sDate = cursor.getString(2);
			aData.nRepeatType = cursor.getInt(3);			
			setDateFromDB(aData.sDate, aData.dDate);	
			
			int aYear = addDate.get(Calendar.YEAR);
			boolean bFound =  PR.checkRepeatMonth(aData.dDate, addDate);
			if(bFound == true)
			{
				break;
			}
			else
			{
				aData = null;
			}
		}
		
		cursor.close();
		db.close();
		
		return aData;
	}
	
	/**
	 * Returns the stored date of the aniversary2 row with this id, parsed with setDateFromDB; when
	 * no row matches, it returns the current date and time.
	 */
	public Calendar getAniversary2Date(int aId)
	{
		Calendar rtnDate = Calendar.getInstance();
		
		SQLiteDatabase db = getReadableDatabase();
		String str = "SELECT * FROM aniversary2 WHERE _id = '" + aId +"'";
		Cursor cursor = db.rawQuery(str, null);
		while(cursor.moveToNext()){
			setDateFromDB(cursor.getString(2), rtnDate);
		}
		
		cursor.close();
		db.close();
		
		return rtnDate;
	}
	
	/**
	 * Lists every aniversary2 entry with dDate moved to the repeat date from
	 * setDateFromDBToBigToday, sDate set to that date's text plus a weekday label for the current
	 * language, and sDDay holding the day-count text. nType is reused as a state code: 0 passed, 1
	 * today, 2 remaining, while the stored repeat type stays in nRepeatType.
	 */
	public synchronized ArrayList<aniversaryData> getAniversary2()
	{
		ArrayList<aniversaryData> aData = new ArrayList<aniversaryData>();
		SQLiteDatabase db = getReadableDatabase();
		
		String sql = "SELECT * FROM aniversary2 ORDER BY date ASC";
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext())
		{
			aniversaryData data = new aniversaryData();
			
			data.nId = cursor.getInt(0);
			data.sName = cursor.getString(1);
			data.sDate = cursor.getString(2);
			data.nRepeatType = cursor.getInt(3);
			data.sDate =  setDateFromDBToBigToday(data.sDate, data.dDate, data.nRepeatType);
			if(languages.equals(KOREAN) == true)
			{
				String rtnWeekStr = "";
				String[] weekOfDay = {"(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)"};
				// DAY_OF_WEEK is 1 for Sunday, so subtracting one indexes these Sunday-first
				// labels; every language branch below uses the same indexing.
				int nDayOfWeek = data.dDate.get(Calendar.DAY_OF_WEEK) - 1;
				rtnWeekStr = weekOfDay[nDayOfWeek];
				data.sDate += rtnWeekStr;
			}
			else if(languages.equals("ja") == true)
			{
				String rtnWeekStr = "";
				String[] weekOfDay = {"(日)", "(月)", "(火)", "(水)", "(木)", "(\uf90a)", "(土)"};
				int nDayOfWeek = data.dDate.get(Calendar.DAY_OF_WEEK) - 1;
				rtnWeekStr = weekOfDay[nDayOfWeek];
				data.sDate += rtnWeekStr;
			}
			else if(languages.equals("zh") == true || languages.equals("zh-rTW")  == true)
			{
				String rtnWeekStr = "";
				String[] weekOfDay = {"(日)", "(一)", "(二)", "(三)", "(四)", "(五)", "(\uf9d1)"};
				int nDayOfWeek = data.dDate.get(Calendar.DAY_OF_WEEK) - 1;
				rtnWeekStr = weekOfDay[nDayOfWeek];
				data.sDate += rtnWeekStr;
			}
			else if(languages.equals("de") == true)
			{
				String rtnWeekStr = "";
				String[] weekOfDay = {"(So)", "(Mo)", "(Di)", "(Mi)", "(Do)", "(Fr)", "(Sa)"};
				int nDayOfWeek = data.dDate.get(Calendar.DAY_OF_WEEK) - 1;
				rtnWeekStr = weekOfDay[nDayOfWeek];
				data.sDate += rtnWeekStr;
			}
			else
			{
				String rtnWeekStr = "";
				String strDayOfWeek = "(" + mContext.getString(R.string.yo_il) + ")";
				String strDayOfWeek2 = "(" + mContext.getString(R.string.yo_wal) + ")";
				String strDayOfWeek3 = "(" + mContext.getString(R.string.yo_wha) + ")";
				String strDayOfWeek4 = "(" + mContext.getString(R.string.yo_su) + ")";
				String strDayOfWeek5 = "(" + mContext.getString(R.string.yo_mog) + ")";
				String strDayOfWeek6 = "(" + mContext.getString(R.string.yo_kim) + ")";
				String strDayOfWeek7 = "(" + mContext.getString(R.string.yo_to) + ")";
				String[] weekOfDay = {strDayOfWeek, strDayOfWeek2, strDayOfWeek3, strDayOfWeek4, strDayOfWeek5, strDayOfWeek6, strDayOfWeek7};
				int nDayOfWeek = data.dDate.get(Calendar.DAY_OF_WEEK) - 1;
				rtnWeekStr = weekOfDay[nDayOfWeek];
				data.sDate += rtnWeekStr;
			}
			
			
			// Uses getPassDay2, not the getPassDay that getAniversary uses, and subtracts one so
			// that zero marks the entry as falling today.
			int passDay = BabyMCCalculator.getPassDay2(data.dDate.get(Calendar.YEAR), data.dDate.get(Calendar.MONTH) + 1, data.dDate.get(Calendar.DAY_OF_MONTH));
			passDay = passDay - 1;
			if(passDay > 0)
			{
				data.sDDay = PR.getPassedText(passDay);
				data.nType = 0;
			}
			else if(passDay == 0)
			{
				data.nType = 1;
				if(languages.equals(KOREAN) == true)
				{
					data.sDDay = "디데이";
				}
				else if(languages.equals("ja") == true)
				{
					data.sDDay = "D-デイ";
				}
				else
				{
					data.sDDay = mContext.getString(R.string.days);
				}
			}
			else
			{
				data.nType = 2;
				data.sDDay = PR.getRemainText(passDay);
			}
			
			aData.add(data);
		}
		
		cursor.close();
		db.close();
		
		return aData;
	}

	/**
	 * Parses strDate into _date, moves it to the date returned by PR.getRepeatYearDate for
	 * repeatType 0, or by PR.getRepeatMonthDate with 1 for any other value, and returns
	 * FileDateUtil.getModifiedDate text for the result. _date is changed in place and keeps its
	 * time of day, since only year, month and day are set.
	 */
	public String setDateFromDBToBigToday(String strDate, Calendar _date, int repeatType)
	{
		String rtnDateStr = "";
		if(repeatType == 0)
		{
			setDateFromDB(strDate, _date);
			Calendar repeatDate = PR.getRepeatYearDate(_date);
			_date.set(repeatDate.get(Calendar.YEAR), repeatDate.get(Calendar.MONTH), repeatDate.get(Calendar.DAY_OF_MONTH));
			rtnDateStr = FileDateUtil.getModifiedDate((_date.getTimeInMillis()));
		}
		else
		{
			setDateFromDB(strDate, _date);
			Calendar repeatDate = PR.getRepeatMonthDate(_date, 1);
			_date.set(repeatDate.get(Calendar.YEAR), repeatDate.get(Calendar.MONTH), repeatDate.get(Calendar.DAY_OF_MONTH));
			rtnDateStr = FileDateUtil.getModifiedDate((_date.getTimeInMillis()));
		}
		
		return rtnDateStr;
	}
}
