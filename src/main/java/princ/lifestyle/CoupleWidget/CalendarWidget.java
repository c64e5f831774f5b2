/*
 * Draws a month calendar for an Android home-screen widget as RemoteViews and moves it between
 * months when its buttons send broadcasts. A broadcast enters onReceive, which stores the chosen
 * year and month through DataMgr flags and then calls onUpdate. onUpdate loads the couple data and
 * the holiday table, then updateAppWidget fills sltDate and runs setDate, setCalendarData,
 * setMonthText and drawCalendar in that order. setDate derives the grid layout into iDate, and
 * setCalendarData loads the month's diaries, stickers, anniversaries and day count. drawCalendar
 * walks a 42-cell grid and, for each real day, calls setMemo, setDayCal, setAnniversary,
 * checkToday and setSticker in that order. Instance fields are not relied on between broadcasts,
 * so the shown month persists only in the stored flags, where -1 means the current month.
 */
package princ.lifestyle.CoupleWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class CalendarWidget extends AppWidgetProvider {

	/**
	 * Refreshed to the current time in updateAppWidget; checkToday compares the shown month and
	 * each cell's day against it to decide which cell gets the today highlight.
	 */
	private static Calendar today_cal = Calendar.getInstance();
	/**
	 * Two-digit day labels indexed by day minus one, so index 0 is "01" and index 30 is "31";
	 * drawCalendar also indexes it directly for the greyed days of the neighbouring months.
	 */
	public static final String dayString[] = {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20"
			,"21","22","23","24","25","26","27","28","29","30","31"};

	/**
	 * Returned by getSelDay for grid positions that hold no day of the shown month; drawCalendar
	 * tests for it to choose between a greyed neighbour day and a real day.
	 */
	private static final int INVALID_SEL = -1;
	/**
	 * Six rows of seven columns are enough for any month: a 31-day month whose first day falls in
	 * the last column uses 6 + 31 = 37 cells, the worst case.
	 */
	private static final int SEL_MAX = 42;

	/**
	 * YEAR and MONTH index sltDate; MONTH holds a 0-based Calendar month, so 0 is January and 11
	 * is December.
	 */
	private static final int YEAR = 0;
	private static final int MONTH = 1;
	/**
	 * I_SDAY, I_CDAY and I_TODAY index iDate, the three columns of selTextViewId2 and the viewId3
	 * array in drawCalendar; I_TODAY also indexes sltDate, whose third slot holds today's day of
	 * month.
	 */
	private static final int I_SDAY = 0;
	private static final int I_CDAY = 1;
	private static final int I_TODAY = 2;

	/**
	 * Set in onUpdate before any drawing, and passed by setDayCal when it builds the non-Korean
	 * day count text.
	 */
	Context mContext;

	/**
	 * Memo TextViews for grid cells 0 to 36, passed to setMemo. There are 37 entries because a day
	 * of the shown month never falls past cell 36 (see SEL_MAX), while cells 37 to 41 only ever
	 * show next-month days.
	 */
	public static final int selImageViewId[] = {
			R.id.TextView00, R.id.TextView01_1, R.id.TextView02_1, R.id.TextView03_1, R.id.TextView04_1, R.id.TextView05_1, R.id.TextView06_1,R.id.TextView07_1,
			R.id.TextView08, R.id.TextView09, R.id.TextView10, R.id.TextView11, R.id.TextView12, R.id.TextView13, R.id.TextView14,
			R.id.TextView15, R.id.TextView16, R.id.TextView17, R.id.TextView18, R.id.TextView19, R.id.TextView20, R.id.TextView21,
			R.id.TextView22, R.id.TextView23, R.id.TextView24, R.id.TextView25, R.id.TextView26, R.id.TextView27, R.id.TextView28,
			R.id.TextView29, R.id.TextView30, R.id.TextView31, R.id.TextView32, R.id.TextView33, R.id.TextView34, R.id.TextView35,
			R.id.TextView36
	};

	// Day-number TextViews of the 42 grid cells
	public static final int selTextViewId[] = {
			R.id.selTextView1,R.id.selTextView2,R.id.selTextView3,
			R.id.selTextView4,R.id.selTextView5,R.id.selTextView6,R.id.selTextView7,
			R.id.selTextView8,R.id.selTextView9,R.id.selTextView10,R.id.selTextView11,
			R.id.selTextView12,R.id.selTextView13,R.id.selTextView14,R.id.selTextView15,
			R.id.selTextView16,R.id.selTextView17,R.id.selTextView18,R.id.selTextView19,
			R.id.selTextView20,R.id.selTextView21,R.id.selTextView22,R.id.selTextView23,
			R.id.selTextView24,R.id.selTextView25,R.id.selTextView26,R.id.selTextView27,
			R.id.selTextView28,R.id.selTextView29,R.id.selTextView30,R.id.selTextView31,
			R.id.selTextView32,R.id.selTextView33,R.id.selTextView34,R.id.selTextView35,
			R.id.selTextView36,R.id.selTextView37,R.id.selTextView38,R.id.selTextView39,
			R.id.selTextView40,R.id.selTextView41,R.id.selTextView42
	};

	// [0] = day count text, [1] = anniversary bar, [2] = anniversary name
	public static final int selTextViewId2[][] = {
			{R.id.textView2, R.id.textView3,  R.id.TextView07}, {R.id.textView2_2, R.id.textView3_2, R.id.TextView07_2},
			{R.id.textView2_3, R.id.textView3_3, R.id.TextView07_3}, {R.id.textView2_4, R.id.textView3_4, R.id.TextView07_4},
			{R.id.textView2_5, R.id.textView3_5, R.id.TextView07_5}, {R.id.textView2_6, R.id.textView3_6, R.id.TextView07_6},
			{R.id.textView2_7, R.id.textView3_7, R.id.TextView07_7}, {R.id.textView2_8, R.id.textView3_8, R.id.TextView07_8},
			{R.id.textView2_9, R.id.textView3_9, R.id.TextView07_9}, {R.id.textView2_10, R.id.textView3_10, R.id.TextView07_10},
			{R.id.textView2_11, R.id.textView3_11, R.id.TextView07_11}, {R.id.textView2_12, R.id.textView3_12, R.id.TextView07_12},
			{R.id.textView2_13, R.id.textView3_13, R.id.TextView07_13}, {R.id.textView2_14, R.id.textView3_14, R.id.TextView07_14},
			{R.id.textView2_15, R.id.textView3_15, R.id.TextView07_15}, {R.id.textView2_16, R.id.textView3_16, R.id.TextView07_16},
			{R.id.textView2_17, R.id.textView3_17, R.id.TextView07_17}, {R.id.textView2_18, R.id.textView3_18, R.id.TextView07_18},
			{R.id.textView2_19, R.id.textView3_19, R.id.TextView07_19}, {R.id.textView2_20, R.id.textView3_20, R.id.TextView07_20},
			{R.id.textView2_21, R.id.textView3_21, R.id.TextView07_21}, {R.id.textView2_22, R.id.textView3_22, R.id.TextView07_22},
			{R.id.textView2_23, R.id.textView3_23, R.id.TextView07_23}, {R.id.textView2_24, R.id.textView3_24, R.id.TextView07_24},
			{R.id.textView2_25, R.id.textView3_25, R.id.TextView07_25}, {R.id.textView2_26, R.id.textView3_26, R.id.TextView07_26},
			{R.id.textView2_27, R.id.textView3_27, R.id.TextView07_27}, {R.id.textView2_28, R.id.textView3_28, R.id.TextView07_28},
			{R.id.textView2_29, R.id.textView3_29, R.id.TextView07_29}, {R.id.textView2_30, R.id.textView3_30, R.id.TextView07_30},
			{R.id.textView2_31, R.id.textView3_31, R.id.TextView07_31}, {R.id.textView2_32, R.id.textView3_32, R.id.TextView07_32},
			{R.id.textView2_33, R.id.textView3_33, R.id.TextView07_33}, {R.id.textView2_34, R.id.textView3_34, R.id.TextView07_34},
			{R.id.textView2_35, R.id.textView3_35, R.id.TextView07_35}, {R.id.textView2_36, R.id.textView3_36, R.id.TextView07_36},
			{R.id.textView2_37, R.id.textView3_37, R.id.TextView07_37}
	};

	// Layouts of the 42 grid cells
	public static final int selLayoutId[] = {
			R.id.selLayout1,R.id.selLayout2,R.id.selLayout3,R.id.selLayout4,R.id.selLayout5,
			R.id.selLayout6, R.id.selLayout7,R.id.selLayout8,R.id.selLayout9,R.id.selLayout10,
			R.id.selLayout11, R.id.selLayout12,R.id.selLayout13,R.id.selLayout14,R.id.selLayout15,
			R.id.selLayout16, R.id.selLayout17,R.id.selLayout18,R.id.selLayout19,R.id.selLayout20,
			R.id.selLayout21, R.id.selLayout22,R.id.selLayout23,R.id.selLayout24,R.id.selLayout25,
			R.id.selLayout26, R.id.selLayout27,R.id.selLayout28,R.id.selLayout29,R.id.selLayout30,
			R.id.selLayout31,R.id.selLayout32,R.id.selLayout33,R.id.selLayout34,R.id.selLayout35,
			R.id.selLayout36,R.id.selLayout37,R.id.selLayout38,R.id.selLayout39,R.id.selLayout40,
			R.id.selLayout41,R.id.selLayout42
	};

	/**
	 * Static so that onUpdate and the drawing helpers can reach it. Each onReceive branch creates
	 * a fresh instance from the incoming context before anything reads it, and onUpdate
	 * dereferences it without a check, so any new path into onUpdate must assign it first.
	 */
	private static DataMgr dataMgr = null;

	/**
	 * Scratch calendar: setDate and setCalendarData move it to day 1 of the selected month, and
	 * the month-button branches of onReceive read it as the current month when no month is stored.
	 */
	private Calendar cur_cal = Calendar.getInstance();

	/**
	 * [YEAR] and [MONTH] hold the month being shown and [I_TODAY] holds today's day of month. They
	 * are filled in updateAppWidget from the current date and then overridden by the stored flags.
	 */
	int sltDate[] = new int [3];
	/**
	 * Derived from sltDate by setDate; getSelDay and drawCalendar read it to map the 42 grid
	 * positions to days.
	 */
	int iDate[] = new int [3];//[0] = 1일의 요일 (0 = 일요일), [1] = 이번 달 일수, [2] = 선택된 일

	/**
	 * Reloaded for each shown month in setCalendarData. The diaries feed setMemo, the
	 * anniversaries feed setAnniversary and the stickers feed setSticker, and all three are
	 * iterated without null checks.
	 */
	ArrayList<Diary> mDataList = null;
	ArrayList<aniversaryData> aniList = null;
	ArrayList<StickerItem> mStickerList = null;

	/**
	 * Read once per receiver object. The language code chooses between the Korean and the generic
	 * branches of initAniver, setMonthText and setDayCal.
	 */
	Locale lo = Locale.getDefault();
	String languages = lo.getLanguage();
	String KOREAN = "ko";

	private TextView yearTextView = null;
	private TextView monthTextView = null;

	RelativeLayout cal_view = null;

	View mView = null;

	float starty = -1;
	float endy = -1;

	ArrayList<CalendarAniverData> mAniverList = null;

	/**
	 * Pixel sizes computed in onUpdate from dp values through WidgetDPIUtil, which onUpdate
	 * initialises just before; they set the heights of the day-count, bar and name rows.
	 */
	int px14 = 0;
	int px9 = 0;
	int px26 = 0;

	int mStickerOn = 1;
	/**
	 * Day count for the first day of the shown month, from getPassDay in setCalendarData;
	 * setDayCal adds day - 1 to it for each other day.
	 */
	int mPassDay = 0;

	/**
	 * Loaded in onUpdate; getPassDay reads its dDate as the day the count starts from.
	 */
	CoupleData mData = null;

	/**
	 * Rebuilds the fixed table of holidays and seasonal days on every onUpdate. Only the Korean
	 * locale fills it; for any other language the list stays empty, so setDayCalAniversary never
	 * matches and no day number is recoloured. setDayCalAniversary scans the list in order and
	 * stops at the first date match, so only the earlier of two entries sharing a date takes
	 * effect, and dates outside the listed years get no marking.
	 */
	private void initAniver(){
		mAniverList = new ArrayList<CalendarAniverData>();

		if(languages.equals(KOREAN)){
			// The arguments are the year, the 1-based month, the day of month, the label shown in
			// the cell's day-count row, and whether the day is a holiday (red label and red day
			// number).
			CalendarAniverData aniver1 = new CalendarAniverData(2017,12,7,"대설",false);
			mAniverList.add(aniver1);
			CalendarAniverData aniver2 = new CalendarAniverData(2017,12,22,"동지",false);
			mAniverList.add(aniver2);
			CalendarAniverData aniver3 = new CalendarAniverData(2017,12,25,"성탄절",true);
			mAniverList.add(aniver3);
			CalendarAniverData aniver4 = new CalendarAniverData(2018,1,1,"새해 첫날",true);
			mAniverList.add(aniver4);
			CalendarAniverData aniver5 = new CalendarAniverData(2018,2,4,"입춘",false);
			mAniverList.add(aniver5);

			// A null label marks a holiday with no text: setDayCalAniversary only turns the day
			// number red and returns false, so setDayCal goes on to draw its own label or the day
			// count in that row.
			CalendarAniverData aniver6 = new CalendarAniverData(2018,2,15,null,true);
			mAniverList.add(aniver6);
			CalendarAniverData aniver7 = new CalendarAniverData(2018,2,16,"설날", true);
			mAniverList.add(aniver7);
			CalendarAniverData aniver8 = new CalendarAniverData(2018,2,17,null, true);
			mAniverList.add(aniver8);
			CalendarAniverData aniver9 = new CalendarAniverData(2018,2,18,null, true);
			mAniverList.add(aniver9);

			CalendarAniverData aniver10 = new CalendarAniverData(2018,3,1,"삼일절", true);
			mAniverList.add(aniver10);
			CalendarAniverData aniver11 = new CalendarAniverData(2018,3,2,"대보름",false);
			mAniverList.add(aniver11);
			CalendarAniverData aniver12 = new CalendarAniverData(2018,4,5,"식목일",false);
			mAniverList.add(aniver12);
			CalendarAniverData aniver13 = new CalendarAniverData(2018,5,1,"근로자의날",false);
			mAniverList.add(aniver13);
			CalendarAniverData aniver14 = new CalendarAniverData(2018,5,5,"어린이날",true);
			mAniverList.add(aniver14);
			CalendarAniverData aniver15 = new CalendarAniverData(2018,5,7,"대체공휴일",true);
			mAniverList.add(aniver15);
			CalendarAniverData aniver16 = new CalendarAniverData(2018,5,8,"어버이날",false);
			mAniverList.add(aniver16);
			CalendarAniverData aniver17 = new CalendarAniverData(2018,5,10,"유권자의날",false);
			mAniverList.add(aniver17);
			CalendarAniverData aniver18 = new CalendarAniverData(2018,5,15,"스승의날",false);
			mAniverList.add(aniver18);
			CalendarAniverData aniver19 = new CalendarAniverData(2018,5,22,"석가탄신일",true);
			mAniverList.add(aniver19);
			CalendarAniverData aniver20 = new CalendarAniverData(2018,6,6,"현충일", true);
			mAniverList.add(aniver20);
			CalendarAniverData aniver21 = new CalendarAniverData(2018,6,13,"지방선거", true);
			mAniverList.add(aniver21);
			CalendarAniverData aniver22 = new CalendarAniverData(2018,6,18,"단오",false);
			mAniverList.add(aniver22);
			CalendarAniverData aniver23 = new CalendarAniverData(2018,6,25,"한국전쟁",false);
			mAniverList.add(aniver23);
			CalendarAniverData aniver24 = new CalendarAniverData(2018,7,17,"제헌절",false);
			mAniverList.add(aniver24);
			CalendarAniverData aniver25 = new CalendarAniverData(2018,7,27,"중복",false);
			mAniverList.add(aniver25);
			CalendarAniverData aniver26 = new CalendarAniverData(2018,8,7,"입추",false);
			mAniverList.add(aniver26);
			CalendarAniverData aniver27 = new CalendarAniverData(2018,8,15,"광복절",true);
			mAniverList.add(aniver27);
			CalendarAniverData aniver28 = new CalendarAniverData(2018,8,16,"말복",false);
			mAniverList.add(aniver28);

			CalendarAniverData aniver29 = new CalendarAniverData(2018,9,24,"추석",true);
			mAniverList.add(aniver29);
			CalendarAniverData aniver30 = new CalendarAniverData(2018,9,25,null,true);
			mAniverList.add(aniver30);
			CalendarAniverData aniver31 = new CalendarAniverData(2018,9,26,"대체공휴일",true);
			mAniverList.add(aniver31);

			CalendarAniverData aniver32 = new CalendarAniverData(2018,10,3,"개천절",true);
			mAniverList.add(aniver32);
			CalendarAniverData aniver33 = new CalendarAniverData(2018,10,9,"한글날",true);
			mAniverList.add(aniver33);
			CalendarAniverData aniver34 = new CalendarAniverData(2018,11,7,"입동",false);
			mAniverList.add(aniver34);
			CalendarAniverData aniver35 = new CalendarAniverData(2018,12,7,"대설",false);
			mAniverList.add(aniver35);
			CalendarAniverData aniver36 = new CalendarAniverData(2018,12,22,"동지",false);
			mAniverList.add(aniver36);
			CalendarAniverData aniver37 = new CalendarAniverData(2018,12,25,"성탄절",true);
			mAniverList.add(aniver37);
			CalendarAniverData aniver38 = new CalendarAniverData(2019,1,1,"새해 첫날",true);
			mAniverList.add(aniver38);
			CalendarAniverData aniver39 = new CalendarAniverData(2019,2,4,null, true);
			mAniverList.add(aniver39);
			CalendarAniverData aniver40 = new CalendarAniverData(2019,2,5,"설날", true);
			mAniverList.add(aniver40);
			CalendarAniverData aniver41 = new CalendarAniverData(2019,2,6,null, true);
			mAniverList.add(aniver41);

			CalendarAniverData aniver42 = new CalendarAniverData(2019,3,1,"삼일절", true);
			mAniverList.add(aniver42);
			CalendarAniverData aniver43 = new CalendarAniverData(2019,3,6,"조합장선거",false);
			mAniverList.add(aniver43);
			CalendarAniverData aniver44 = new CalendarAniverData(2019,3,21,"춘분",false);
			mAniverList.add(aniver44);
			CalendarAniverData aniver45 = new CalendarAniverData(2019,4,5,"식목일",false);
			mAniverList.add(aniver45);
			CalendarAniverData aniver46 = new CalendarAniverData(2019,4,6,"한식",false);
			mAniverList.add(aniver46);
			CalendarAniverData aniver47 = new CalendarAniverData(2019,4,20,"곡우",false);
			mAniverList.add(aniver47);
			CalendarAniverData aniver48 = new CalendarAniverData(2019,5,1,"근로자의날",false);
			mAniverList.add(aniver48);
			CalendarAniverData aniver49 = new CalendarAniverData(2019,5,5,"어린이날",true);
			mAniverList.add(aniver49);
			CalendarAniverData aniver50 = new CalendarAniverData(2019,5,6,"대체공휴일",true);
			mAniverList.add(aniver50);
			CalendarAniverData aniver51 = new CalendarAniverData(2019,5,8,"어버이날",false);
			mAniverList.add(aniver51);
			CalendarAniverData aniver52 = new CalendarAniverData(2019,5,10,"유권자의날",false);
			mAniverList.add(aniver52);
			CalendarAniverData aniver53 = new CalendarAniverData(2019,5,12,"부처님오신날",true);
			mAniverList.add(aniver53);
			CalendarAniverData aniver54 = new CalendarAniverData(2019,5,15,"스승의날",false);
			mAniverList.add(aniver54);
			CalendarAniverData aniver55 = new CalendarAniverData(2019,5,21,"소만",false);
			mAniverList.add(aniver55);
			CalendarAniverData aniver56 = new CalendarAniverData(2019,6,6,"현충일",true);
			mAniverList.add(aniver56);
			CalendarAniverData aniver57 = new CalendarAniverData(2019,6,7,"단오",false);
			mAniverList.add(aniver57);
			CalendarAniverData aniver58 = new CalendarAniverData(2019,6,25,"한국전쟁",false);
			mAniverList.add(aniver58);
			CalendarAniverData aniver59 = new CalendarAniverData(2019,7,7,"소서",false);
			mAniverList.add(aniver59);
			CalendarAniverData aniver60 = new CalendarAniverData(2019,7,17,"제헌절",false);
			mAniverList.add(aniver60);
			CalendarAniverData aniver61 = new CalendarAniverData(2019,7,23,"대서",false);
			mAniverList.add(aniver61);
			CalendarAniverData aniver62 = new CalendarAniverData(2019,8,8,"입추",false);
			mAniverList.add(aniver62);
			CalendarAniverData aniver63 = new CalendarAniverData(2019,8,15,"광복절",true);
			mAniverList.add(aniver63);
			CalendarAniverData aniver64 = new CalendarAniverData(2019,8,23,"처서",false);
			mAniverList.add(aniver64);
			CalendarAniverData aniver65 = new CalendarAniverData(2019,9,8,"백로",false);
			mAniverList.add(aniver65);

			CalendarAniverData aniver66 = new CalendarAniverData(2019,9,12,null,true);
			mAniverList.add(aniver66);
			CalendarAniverData aniver67 = new CalendarAniverData(2019,9,13,"추석",true);
			mAniverList.add(aniver67);
			CalendarAniverData aniver68 = new CalendarAniverData(2019,9,14,null,true);
			mAniverList.add(aniver68);
			CalendarAniverData aniver69 = new CalendarAniverData(2019,9,23,"추분",false);
			mAniverList.add(aniver69);

			CalendarAniverData aniver71 = new CalendarAniverData(2019,10,3,"개천절",true);
			mAniverList.add(aniver71);
			CalendarAniverData aniver72 = new CalendarAniverData(2019,10,8,"한로",false);
			mAniverList.add(aniver72);
			CalendarAniverData aniver73 = new CalendarAniverData(2019,10,9,"한글날",true);
			mAniverList.add(aniver73);
			CalendarAniverData aniver74 = new CalendarAniverData(2019,10,24,"상강",false);
			mAniverList.add(aniver74);
			CalendarAniverData aniver75 = new CalendarAniverData(2019,11,8,"입동",false);
			mAniverList.add(aniver75);
			CalendarAniverData aniver76 = new CalendarAniverData(2019,11,22,"소설",false);
			mAniverList.add(aniver76);
			CalendarAniverData aniver77 = new CalendarAniverData(2019,12,7,"대설",false);
			mAniverList.add(aniver77);
			CalendarAniverData aniver78 = new CalendarAniverData(2019,12,22,"동지",false);
			mAniverList.add(aniver78);
			CalendarAniverData aniver79 = new CalendarAniverData(2019,12,25,"성탄절",true);
			mAniverList.add(aniver79);
			CalendarAniverData aniver80 = new CalendarAniverData(2020,1,1,"새해 첫날",true);
			mAniverList.add(aniver80);

			CalendarAniverData aniver81 = new CalendarAniverData(2020,1,24,null, true);
			mAniverList.add(aniver81);
			CalendarAniverData aniver82 = new CalendarAniverData(2020,1,25,"설날", true);
			mAniverList.add(aniver82);
			CalendarAniverData aniver83 = new CalendarAniverData(2020,1,27,"대체 휴일", true);
			mAniverList.add(aniver83);

			CalendarAniverData aniver84 = new CalendarAniverData(2020,3,1,"삼일절", true);
			mAniverList.add(aniver84);
			CalendarAniverData aniver85 = new CalendarAniverData(2020,4,15,"21대총선", true);
			mAniverList.add(aniver85);
			CalendarAniverData aniver86 = new CalendarAniverData(2020,4,30,"석가탄신일", true);
			mAniverList.add(aniver86);
			CalendarAniverData aniver87 = new CalendarAniverData(2020,5,5,"어린이날",true);
			mAniverList.add(aniver87);
			CalendarAniverData aniver88 = new CalendarAniverData(2020,6,6,"현충일",true);
			mAniverList.add(aniver88);
			CalendarAniverData aniver89 = new CalendarAniverData(2020,8,15,"광복절",true);
			mAniverList.add(aniver89);

			CalendarAniverData aniver90 = new CalendarAniverData(2020,9,30,null,true);
			mAniverList.add(aniver90);
			CalendarAniverData aniver91 = new CalendarAniverData(2020,10,1,"추석",true);
			mAniverList.add(aniver91);
			CalendarAniverData aniver92 = new CalendarAniverData(2020,10,2,null,true);
			mAniverList.add(aniver92);

			CalendarAniverData aniver93 = new CalendarAniverData(2020,10,3,"개천절",true);
			mAniverList.add(aniver93);
			CalendarAniverData aniver94 = new CalendarAniverData(2020,10,9,"한글날",true);
			mAniverList.add(aniver94);

			CalendarAniverData aniver95 = new CalendarAniverData(2020,12,25,"성탄절",true);
			mAniverList.add(aniver95);
			CalendarAniverData aniver96 = new CalendarAniverData(2021,1,1,"새해 첫날",true);
			mAniverList.add(aniver96);

			CalendarAniverData aniver97 = new CalendarAniverData(2021,2,11,null, true);
			mAniverList.add(aniver97);
			CalendarAniverData aniver98 = new CalendarAniverData(2021,2,12,"설날", true);
			mAniverList.add(aniver98);
			CalendarAniverData aniver99 = new CalendarAniverData(2021,2,13,null, true);
			mAniverList.add(aniver99);

			CalendarAniverData aniver100 = new CalendarAniverData(2021,3,1,"삼일절", true);
			mAniverList.add(aniver100);
			CalendarAniverData aniver101 = new CalendarAniverData(2021,5,5,"어린이날",true);
			mAniverList.add(aniver101);
			CalendarAniverData aniver102 = new CalendarAniverData(2021,5,19,"석가탄신일", true);
			mAniverList.add(aniver102);
			CalendarAniverData aniver103 = new CalendarAniverData(2021,6,6,"현충일",true);
			mAniverList.add(aniver103);
			CalendarAniverData aniver104 = new CalendarAniverData(2021,8,15,"광복절",true);
			mAniverList.add(aniver104);

			CalendarAniverData aniver105 = new CalendarAniverData(2021,9,20,null,true);
			mAniverList.add(aniver105);
			CalendarAniverData aniver106 = new CalendarAniverData(2021,9,21,"추석",true);
			mAniverList.add(aniver106);
			CalendarAniverData aniver107 = new CalendarAniverData(2021,9,22,null,true);
			mAniverList.add(aniver107);

			CalendarAniverData aniver108 = new CalendarAniverData(2021,10,3,"개천절",true);
			mAniverList.add(aniver108);
			CalendarAniverData aniver109 = new CalendarAniverData(2021,10,9,"한글날",true);
			mAniverList.add(aniver109);

			CalendarAniverData aniver110 = new CalendarAniverData(2021,12,25,"성탄절",true);
			mAniverList.add(aniver110);
			CalendarAniverData aniver111 = new CalendarAniverData(2022,1,1,"새해 첫날",true);
			mAniverList.add(aniver111);

			CalendarAniverData aniver112 = new CalendarAniverData(2022,1,31,null,true);
			mAniverList.add(aniver112);
			CalendarAniverData aniver113 = new CalendarAniverData(2022,2,1,"설날",true);
			mAniverList.add(aniver113);
			CalendarAniverData aniver114 = new CalendarAniverData(2022,2,2,null,true);
			mAniverList.add(aniver114);

			CalendarAniverData aniver115 = new CalendarAniverData(2022,3,1,"삼일절",true);
			mAniverList.add(aniver115);
			CalendarAniverData aniver116 = new CalendarAniverData(2022,5,5,"어린이날",true);
			mAniverList.add(aniver116);
			CalendarAniverData aniver117 = new CalendarAniverData(2022,5,8,"석가탄신일",true);
			mAniverList.add(aniver117);
			CalendarAniverData aniver118 = new CalendarAniverData(2022,6,1,"지방선거",true);
			mAniverList.add(aniver118);

			CalendarAniverData aniver119 = new CalendarAniverData(2022,6,6,"현충일",true);
			mAniverList.add(aniver119);
			CalendarAniverData aniver120 = new CalendarAniverData(2022,8,15,"광복절",true);
			mAniverList.add(aniver120);

			CalendarAniverData aniver121 = new CalendarAniverData(2022,9,9,null,true);
			mAniverList.add(aniver121);
			CalendarAniverData aniver122 = new CalendarAniverData(2022,9,10,"추석",true);
			mAniverList.add(aniver122);

			CalendarAniverData aniver123 = new CalendarAniverData(2022,10,3,"개천절",true);
			mAniverList.add(aniver123);
			CalendarAniverData aniver124 = new CalendarAniverData(2022,10,9,"한글날",true);
			mAniverList.add(aniver124);

			CalendarAniverData aniver125 = new CalendarAniverData(2022,12,25,"성탄절",true);
			mAniverList.add(aniver125);

			CalendarAniverData aniver126 = new CalendarAniverData(2023,1,1,"새해 첫날",true);
			mAniverList.add(aniver126);
			CalendarAniverData aniver127 = new CalendarAniverData(2023,1,21,null,true);
			mAniverList.add(aniver127);
			CalendarAniverData aniver128 = new CalendarAniverData(2023,1,22,"설날",true);
			mAniverList.add(aniver128);
			CalendarAniverData aniver129 = new CalendarAniverData(2023,1,23,null,true);
			mAniverList.add(aniver129);

			CalendarAniverData aniver130 = new CalendarAniverData(2023,3,1,"삼일절",true);
			mAniverList.add(aniver130);
			CalendarAniverData aniver131 = new CalendarAniverData(2023,5,5,"어린이날",true);
			mAniverList.add(aniver131);
			CalendarAniverData aniver132 = new CalendarAniverData(2023,5,27,"석가탄신일",true);
			mAniverList.add(aniver132);

			CalendarAniverData aniver133 = new CalendarAniverData(2023,6,6,"현충일",true);
			mAniverList.add(aniver133);
			CalendarAniverData aniver134 = new CalendarAniverData(2023,8,15,"광복절",true);
			mAniverList.add(aniver134);

			CalendarAniverData aniver135 = new CalendarAniverData(2023,9,28,null,true);
			mAniverList.add(aniver135);
			CalendarAniverData aniver136 = new CalendarAniverData(2023,9,29,"추석",true);
			mAniverList.add(aniver136);
			CalendarAniverData aniver137 = new CalendarAniverData(2023,9,30,null,true);
			mAniverList.add(aniver137);

			CalendarAniverData aniver138 = new CalendarAniverData(2023,10,3,"개천절",true);
			mAniverList.add(aniver138);
			CalendarAniverData aniver139 = new CalendarAniverData(2023,10,9,"한글날",true);
			mAniverList.add(aniver139);

			CalendarAniverData aniver140 = new CalendarAniverData(2023,12,25,"성탄절",true);
			mAniverList.add(aniver140);
			CalendarAniverData aniver141 = new CalendarAniverData(2024,1,1,"새해 첫날",true);
			mAniverList.add(aniver141);

			CalendarAniverData aniver142 = new CalendarAniverData(2024,2,9,null,true);
			mAniverList.add(aniver142);
			CalendarAniverData aniver143 = new CalendarAniverData(2024,2,10,"설날",true);
			mAniverList.add(aniver143);

			CalendarAniverData aniver144 = new CalendarAniverData(2024,3,1,"삼일절",true);
			mAniverList.add(aniver144);
			CalendarAniverData aniver145 = new CalendarAniverData(2024,4,10,"국회선거",true);
			mAniverList.add(aniver145);

			CalendarAniverData aniver146 = new CalendarAniverData(2024,5,5,"어린이날",true);
			mAniverList.add(aniver146);
			CalendarAniverData aniver147 = new CalendarAniverData(2024,5,15,"석가탄신일",true);
			mAniverList.add(aniver147);
			CalendarAniverData aniver148 = new CalendarAniverData(2024,6,6,"현충일",true);
			mAniverList.add(aniver148);
			CalendarAniverData aniver149 = new CalendarAniverData(2024,8,15,"광복절",true);
			mAniverList.add(aniver149);
			CalendarAniverData aniver150 = new CalendarAniverData(2024,9,16,null,true);
			mAniverList.add(aniver150);
			CalendarAniverData aniver151 = new CalendarAniverData(2024,9,17,"추석",true);
			mAniverList.add(aniver151);
			CalendarAniverData aniver152 = new CalendarAniverData(2024,9,18,null,true);
			mAniverList.add(aniver152);

			CalendarAniverData aniver153 = new CalendarAniverData(2024,10,3,"개천절",true);
			mAniverList.add(aniver153);
			CalendarAniverData aniver154 = new CalendarAniverData(2024,10,9,"한글날",true);
			mAniverList.add(aniver154);

			CalendarAniverData aniver155 = new CalendarAniverData(2024,12,25,"성탄절",true);
			mAniverList.add(aniver155);

			CalendarAniverData aniver156 = new CalendarAniverData(2025,1,1,"새해 첫날",true);
			mAniverList.add(aniver156);

			CalendarAniverData aniver157 = new CalendarAniverData(2025,1,28,null,true);
			mAniverList.add(aniver157);
			CalendarAniverData aniver158 = new CalendarAniverData(2025,1,29,"설날",true);
			mAniverList.add(aniver158);
			CalendarAniverData aniver159 = new CalendarAniverData(2025,1,30,null,true);
			mAniverList.add(aniver159);

			CalendarAniverData aniver160 = new CalendarAniverData(2025,3,1,"삼일절",true);
			mAniverList.add(aniver160);
			CalendarAniverData aniver161 = new CalendarAniverData(2025,5,5,"어린이날",true);
			mAniverList.add(aniver161);
			CalendarAniverData aniver162 = new CalendarAniverData(2025,6,6,"현충일",true);
			mAniverList.add(aniver162);
			CalendarAniverData aniver163 = new CalendarAniverData(2025,8,15,"광복절",true);
			mAniverList.add(aniver163);

			CalendarAniverData aniver164 = new CalendarAniverData(2025,10,3,"개천절",true);
			mAniverList.add(aniver164);


			CalendarAniverData aniver165 = new CalendarAniverData(2025,10,6,"추석",true);
			mAniverList.add(aniver165);
			CalendarAniverData aniver166 = new CalendarAniverData(2025,10,7,null,true);
			mAniverList.add(aniver166);
			CalendarAniverData aniver167 = new CalendarAniverData(2025,10,9,"한글날",true);
			mAniverList.add(aniver167);

			CalendarAniverData aniver168 = new CalendarAniverData(2025,12,25,"성탄절",true);
			mAniverList.add(aniver168);

			CalendarAniverData aniver169 = new CalendarAniverData(2026,1,1,"새해 첫날",true);
			mAniverList.add(aniver169);

			CalendarAniverData aniver170 = new CalendarAniverData(2026,2,16,null,true);
			mAniverList.add(aniver170);
			CalendarAniverData aniver171 = new CalendarAniverData(2026,2,17,"설날",true);
			mAniverList.add(aniver171);
			CalendarAniverData aniver172 = new CalendarAniverData(2026,2,18,null,true);
			mAniverList.add(aniver172);

			CalendarAniverData aniver173 = new CalendarAniverData(2026,3,1,"삼일절",true);
			mAniverList.add(aniver173);
			CalendarAniverData aniver174 = new CalendarAniverData(2026,5,5,"어린이날",true);
			mAniverList.add(aniver174);
			CalendarAniverData aniver175 = new CalendarAniverData(2026,6,6,"현충일",true);
			mAniverList.add(aniver175);
			CalendarAniverData aniver176 = new CalendarAniverData(2026,8,15,"광복절",true);
			mAniverList.add(aniver176);

			CalendarAniverData aniver177 = new CalendarAniverData(2026,9,24,null,true);
			mAniverList.add(aniver177);
			CalendarAniverData aniver178 = new CalendarAniverData(2026,9,25,"추석",true);
			mAniverList.add(aniver178);
			CalendarAniverData aniver179 = new CalendarAniverData(2026,9,26,null,true);
			mAniverList.add(aniver179);

			CalendarAniverData aniver180 = new CalendarAniverData(2026,10,3,"개천절",true);
			mAniverList.add(aniver180);
			CalendarAniverData aniver181 = new CalendarAniverData(2026,10,9,"한글날",true);
			mAniverList.add(aniver181);

			CalendarAniverData aniver182 = new CalendarAniverData(2026,12,25,"성탄절",true);
			mAniverList.add(aniver182);

			CalendarAniverData aniver183 = new CalendarAniverData(2027,1,1,"새해 첫날",true);
			mAniverList.add(aniver183);

			CalendarAniverData aniver184 = new CalendarAniverData(2027,2,6,null,true);
			mAniverList.add(aniver184);
			CalendarAniverData aniver185 = new CalendarAniverData(2027,2,7,"설날",true);
			mAniverList.add(aniver185);
			CalendarAniverData aniver186 = new CalendarAniverData(2027,2,8,null,true);
			mAniverList.add(aniver186);

			CalendarAniverData aniver187 = new CalendarAniverData(2027,3,1,"삼일절",true);
			mAniverList.add(aniver187);
			CalendarAniverData aniver188 = new CalendarAniverData(2027,5,5,"어린이날",true);
			mAniverList.add(aniver188);
			CalendarAniverData aniver189 = new CalendarAniverData(2027,5,13,"석가탄신일",true);
			mAniverList.add(aniver189);
			CalendarAniverData aniver190 = new CalendarAniverData(2027,6,6,"현충일",true);
			mAniverList.add(aniver190);
			CalendarAniverData aniver191 = new CalendarAniverData(2027,8,15,"광복절",true);
			mAniverList.add(aniver191);

			CalendarAniverData aniver192 = new CalendarAniverData(2027,9,14,null,true);
			mAniverList.add(aniver192);
			CalendarAniverData aniver193 = new CalendarAniverData(2027,9,15,"추석",true);
			mAniverList.add(aniver193);
			CalendarAniverData aniver194 = new CalendarAniverData(2027,9,16,null,true);
			mAniverList.add(aniver194);

			CalendarAniverData aniver195 = new CalendarAniverData(2027,10,3,"개천절",true);
			mAniverList.add(aniver195);
			CalendarAniverData aniver196 = new CalendarAniverData(2027,10,9,"한글날",true);
			mAniverList.add(aniver196);

			CalendarAniverData aniver197 = new CalendarAniverData(2027,12,25,"성탄절",true);
			mAniverList.add(aniver197);

			CalendarAniverData aniver198 = new CalendarAniverData(2028,1,1,"새해 첫날",true);
			mAniverList.add(aniver198);

			CalendarAniverData aniver199 = new CalendarAniverData(2028,1,26,null,true);
			mAniverList.add(aniver199);
			CalendarAniverData aniver200 = new CalendarAniverData(2028,1,27,"설날",true);
			mAniverList.add(aniver200);
			CalendarAniverData aniver201 = new CalendarAniverData(2028,1,28,null,true);
			mAniverList.add(aniver201);

			CalendarAniverData aniver202 = new CalendarAniverData(2028,3,1,"삼일절",true);
			mAniverList.add(aniver202);
			CalendarAniverData aniver203 = new CalendarAniverData(2028,5,2,"석가탄신일",true);
			mAniverList.add(aniver203);
			CalendarAniverData aniver204 = new CalendarAniverData(2028,5,5,"어린이날",true);
			mAniverList.add(aniver204);
			CalendarAniverData aniver205 = new CalendarAniverData(2028,6,6,"현충일",true);
			mAniverList.add(aniver205);
			CalendarAniverData aniver206 = new CalendarAniverData(2028,8,15,"광복절",true);
			mAniverList.add(aniver206);

			CalendarAniverData aniver207 = new CalendarAniverData(2028,10,2,null,true);
			mAniverList.add(aniver207);
			CalendarAniverData aniver208 = new CalendarAniverData(2028,10,3,"추석",true);
			mAniverList.add(aniver208);
			CalendarAniverData aniver209 = new CalendarAniverData(2028,10,4,null,true);
			mAniverList.add(aniver209);

			CalendarAniverData aniver210 = new CalendarAniverData(2028,10,9,"한글날",true);
			mAniverList.add(aniver210);
			CalendarAniverData aniver211 = new CalendarAniverData(2028,12,25,"성탄절",true);
			mAniverList.add(aniver211);

			CalendarAniverData aniver212 = new CalendarAniverData(2029,1,1,"새해 첫날",true);
			mAniverList.add(aniver212);

			CalendarAniverData aniver213 = new CalendarAniverData(2029,1,12,null,true);
			mAniverList.add(aniver213);
			CalendarAniverData aniver214 = new CalendarAniverData(2029,1,13,"설날",true);
			mAniverList.add(aniver214);
			CalendarAniverData aniver215 = new CalendarAniverData(2029,1,14,null,true);
			mAniverList.add(aniver215);

			CalendarAniverData aniver216 = new CalendarAniverData(2029,3,1,"삼일절",true);
			mAniverList.add(aniver216);
			CalendarAniverData aniver217 = new CalendarAniverData(2029,5,5,"어린이날",true);
			mAniverList.add(aniver217);
			CalendarAniverData aniver218 = new CalendarAniverData(2029,6,6,"현충일",true);
			mAniverList.add(aniver218);
			CalendarAniverData aniver219 = new CalendarAniverData(2029,8,15,"광복절",true);
			mAniverList.add(aniver219);

			CalendarAniverData aniver220 = new CalendarAniverData(2029,9,21,null,true);
			mAniverList.add(aniver220);
			CalendarAniverData aniver221 = new CalendarAniverData(2029,9,22,"추석",true);
			mAniverList.add(aniver221);

			CalendarAniverData aniver222 = new CalendarAniverData(2029,10,3,"개천절",true);
			mAniverList.add(aniver222);
			CalendarAniverData aniver223 = new CalendarAniverData(2029,10,9,"한글날",true);
			mAniverList.add(aniver223);
			CalendarAniverData aniver224 = new CalendarAniverData(2029,12,25,"성탄절",true);
			mAniverList.add(aniver224);

			CalendarAniverData aniver225 = new CalendarAniverData(2030,1,1,"새해 첫날",true);
			mAniverList.add(aniver225);

			CalendarAniverData aniver226 = new CalendarAniverData(2030,2,2,null,true);
			mAniverList.add(aniver226);
			CalendarAniverData aniver227 = new CalendarAniverData(2030,2,3,"설날",true);
			mAniverList.add(aniver227);
			CalendarAniverData aniver228 = new CalendarAniverData(2030,2,4,null,true);
			mAniverList.add(aniver228);

			CalendarAniverData aniver229 = new CalendarAniverData(2030,3,1,"삼일절",true);
			mAniverList.add(aniver229);
			CalendarAniverData aniver230 = new CalendarAniverData(2030,5,5,"어린이날",true);
			mAniverList.add(aniver230);
			CalendarAniverData aniver231 = new CalendarAniverData(2030,5,9,"석가탄신일",true);
			mAniverList.add(aniver231);
			CalendarAniverData aniver232 = new CalendarAniverData(2030,6,6,"현충일",true);
			mAniverList.add(aniver232);
			CalendarAniverData aniver233 = new CalendarAniverData(2030,8,15,"광복절",true);
			mAniverList.add(aniver233);

			CalendarAniverData aniver234 = new CalendarAniverData(2030,9,11,null,true);
			mAniverList.add(aniver234);
			CalendarAniverData aniver235 = new CalendarAniverData(2030,9,12,"추석",true);
			mAniverList.add(aniver235);
			CalendarAniverData aniver236 = new CalendarAniverData(2030,9,13,null,true);
			mAniverList.add(aniver236);

			CalendarAniverData aniver237 = new CalendarAniverData(2030,10,3,"개천절",true);
			mAniverList.add(aniver237);
			CalendarAniverData aniver238 = new CalendarAniverData(2030,10,9,"한글날",true);
			mAniverList.add(aniver238);
			CalendarAniverData aniver239 = new CalendarAniverData(2030,12,25,"성탄절",true);
			mAniverList.add(aniver239);
		}
	}

	/**
	 * Handles the widget's own actions before the base class sees them, and only unmatched actions
	 * reach super.onReceive. Each handled branch creates dataMgr first because onUpdate and the
	 * drawing code read that static field.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// On a system update, every placed instance of this widget is collected and redrawn,
		// keeping whatever month is stored.
		if(intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")){
			dataMgr = new DataMgr(context);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName componentName = new ComponentName(context, getClass());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
			onUpdate(context, appWidgetManager, appWidgetIds);

		}
		// 다음 버튼을 클릭한 경우 이 부분이 수행됨
		else if(intent.getAction().equals("WIDGET_NEXT")) {

			// A stored year of -1 means no month is saved. Both year and month then fall back to
			// cur_cal, so the first click moves one month from the current one, for example from
			// month 4 to month 5.
			dataMgr = new DataMgr(context);
			int sYear = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_YEAR, -1);
			int sMonth = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_MONTH, -1);

			if( sYear == -1 ) {
				sYear = cur_cal.get(Calendar.YEAR);
				sMonth = cur_cal.get(Calendar.MONTH);
			}

			// This wraps from December (11) to January of the next year, and the WIDGET_PREVIOUS
			// branch wraps from January back to December.
			sMonth += 1;
			if( sMonth >= 12 ) {
				sMonth = 0;
				sYear += 1;
			}

			// The new month must be saved before the redraw, because updateAppWidget reads the
			// month only from these flags and not from the local variables here.
			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_YEAR, sYear);
			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_MONTH, sMonth);

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName componentName = new ComponentName(context, getClass());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

			onUpdate(context, appWidgetManager, appWidgetIds);

		}
		// 이전 버튼을 클릭한 경우 이 부분이 수행됨
		else if(intent.getAction().equals("WIDGET_PREVIOUS")) {

			// Same fallback as the next-month branch: with no stored month, stepping back starts
			// from the current month.
			dataMgr = new DataMgr(context);
			int sYear = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_YEAR, -1);
			int sMonth = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_MONTH, -1);

			if( sYear == -1 ) {
				sYear = cur_cal.get(Calendar.YEAR);
				sMonth = cur_cal.get(Calendar.MONTH);
			}

			// Month 0 steps back to month 11 of the previous year, so year Y and month 0 become
			// year Y - 1 and month 11.
			sMonth -= 1;
			if( sMonth <= -1 ) {
				sMonth = 11;
				sYear -= 1;
			}

			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_YEAR, sYear);
			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_MONTH, sMonth);

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName componentName = new ComponentName(context, getClass());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

			onUpdate(context, appWidgetManager, appWidgetIds);
		}
		// 위젯이 삭제된 경우 저장된 연월을 초기화함
		else if(intent.getAction().equals("android.appwidget.action.APPWIDGET_DELETED")) {

			// Resetting both flags to -1 makes the next drawn widget open on the current month
			// rather than the last month browsed.
			dataMgr = new DataMgr(context);
			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_YEAR, -1);
			dataMgr.setFlagData(DataMgr.CALENDAR_WIDGET_MONTH, -1);

		} else {
			// All other actions go to the default AppWidgetProvider handling.
			super.onReceive(context, intent);
		}
	}

	/**
	 * Prepares shared state for drawing and then renders one widget instance. It expects dataMgr
	 * to have been set by onReceive.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// A missing or empty id array means there is nothing to draw, so the couple data and the
		// holiday table are not loaded.
		if( appWidgetIds == null ) {
			return;
		}

		if( appWidgetIds.length <= 0 ) {
			return;
		}

		// The couple data and the DPI utility must be ready before drawing, because getPassDay and
		// the pixel sizes below depend on them.
		mData = dataMgr.getCoupleData();
		WidgetDPIUtil.getInstance().init(context);

		// Rebuilt on every update, so the table follows this receiver's language.
		initAniver();

		// px14 is used for text rows and px9 for the anniversary bar.
		px14 = (int)WidgetDPIUtil.getInstance().dp2px(14);
		// Converted once per update so that the row heights set during drawing stay consistent
		// across all cells.
		px9 = (int)WidgetDPIUtil.getInstance().dp2px(9);
		px26 = (int)WidgetDPIUtil.getInstance().dp2px(26);

		mContext = context;

		// Only the first widget id is drawn; any other placed instance of this widget is not given
		// new views by this call.
		updateAppWidget(context, appWidgetManager, appWidgetIds[0]);
	}

	public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

		// Any exception while drawing is printed and swallowed. appWidgetManager.updateAppWidget
		// is then never reached, so the widget keeps the views it showed before.
		try{

		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);

		// Both calendars are reset to now so that the today highlight and the fallback month
		// reflect the time of this update, not the time the receiver object was created.
		cur_cal = Calendar.getInstance();
		today_cal = Calendar.getInstance();

		sltDate[YEAR] = cur_cal.get(Calendar.YEAR);
		sltDate[MONTH] = cur_cal.get(Calendar.MONTH);
		sltDate[I_TODAY] = cur_cal.get(Calendar.DAY_OF_MONTH);


		// The stored flags override the current year and month separately; -1 in either one keeps
		// the current value.
		int sYear = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_YEAR, -1);
		int sMonth = dataMgr.getFlagData(DataMgr.CALENDAR_WIDGET_MONTH, -1);

		if( sYear != -1 ) {
			sltDate[YEAR] = sYear;
		}
		if( sMonth != -1 ) {
			sltDate[MONTH] = sMonth;
		}


		// Order matters: setDate fills iDate from sltDate, setCalendarData loads the data those
		// cells need, and only then can setMonthText and drawCalendar render them.
		setDate();

		setCalendarData();

		setMonthText(views);

		drawCalendar(views);

		// Tapping the calendar body opens LoadingActivity.
		views.setOnClickPendingIntent(R.id.cal_view, PendingIntent.getActivity(context, 0, new Intent(context, LoadingActivity.class), 0));


		// Next month button
		Intent nextIntent = new Intent(context, CalendarWidget.class);
		// Both button intents target this receiver explicitly and use appWidgetId as the request
		// code. Their different actions keep the two PendingIntents distinct, because intents that
		// differ in action do not match each other.
		nextIntent.setAction("WIDGET_NEXT");
		nextIntent.putExtra("appWidgetId", appWidgetId);
		PendingIntent nextPending = PendingIntent.getBroadcast(context, appWidgetId, nextIntent, 0);
		views.setOnClickPendingIntent(R.id.rightBtn, nextPending);


		// Previous month button
		Intent previousIntent = new Intent(context, CalendarWidget.class);
		previousIntent.setAction("WIDGET_PREVIOUS");
		previousIntent.putExtra("appWidgetId", appWidgetId);
		PendingIntent previousPending = PendingIntent.getBroadcast(context, appWidgetId, previousIntent, 0);
		views.setOnClickPendingIntent(R.id.leftBtn, previousPending);

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);

		}
		catch (Exception e) {	e.printStackTrace();	}
	}


	/**
	 * Sets the shown month and recomputes iDate. It neither reloads the month's data nor redraws;
	 * resetUI does both.
	 */
	public void setMonth(int year, int month){
		sltDate[YEAR] = year;
		sltDate[MONTH] = month;

		setDate();
	}

	/**
	 * Derives the grid layout for the month in sltDate. cur_cal is moved to day 1, the loop counts
	 * from 1 to getActualMaximum(DATE) so that dayNum equals the month's length, and DAY_OF_WEEK -
	 * 1 turns Sunday (1) into column 0 and Saturday (7) into column 6. For example, a 30-day month
	 * starting on a Wednesday gives iDate = {3, 30, today's day}.
	 */
	private void setDate() {
		cur_cal.set(sltDate[YEAR], sltDate[MONTH], 1);

		int dayNum = 0;
		for (int i = 1; i <= cur_cal.getActualMaximum(Calendar.DATE); i++) {
			dayNum++;
		}

		iDate[I_CDAY] = dayNum;
		iDate[I_SDAY] = cur_cal.get(Calendar.DAY_OF_WEEK) - 1;
		iDate[I_TODAY] = sltDate[I_TODAY];
	}

	/**
	 * Advances one month, wrapping month 11 to 0 and incrementing the year, then recomputes iDate.
	 * Loading data and drawing are left to resetUI.
	 */
	public void setNextMonth() {
		sltDate[MONTH]++;
		if(sltDate[MONTH] == 12) {
			sltDate[MONTH] = 0;
			sltDate[YEAR]++;
		}

		setDate();
	}

	/**
	 * Steps back one month, wrapping month 0 to 11 and decrementing the year, then recomputes
	 * iDate. As with setNextMonth, resetUI must follow before the grid shows the new month.
	 */
	public void setPreviousMonth() {
		sltDate[MONTH]--;
		if(sltDate[MONTH] == -1) {
			sltDate[MONTH] = 11;
			sltDate[YEAR]--;
		}

		setDate();
	}

	/**
	 * Maps a grid position to a day of the shown month. Positions before the first-day column, or
	 * at or past the first-day column plus the month length, return INVALID_SEL. Example with the
	 * first day in column 3 and 31 days: position 3 gives 1, position 33 gives 31, and positions 2
	 * and 34 give -1.
	 */
	private int getSelDay(int pos) {
		int sDay = iDate[I_CDAY];
		int iDay = iDate[I_SDAY];

		if(pos >= iDay && pos < sDay+iDay) {
			return pos+1-iDay;
		} else {
			return INVALID_SEL;
		}
	}
	/**
	 * For the languages listed, the year goes in textView13 and the month in TextView01. Otherwise
	 * the two swap, with the month drawn at 20dp and the year at 14dp plus padding. Months are
	 * displayed 1-based, so sltDate month 0 is shown as 1.
	 */
	private void setMonthText(RemoteViews views) {


		if(languages.equals(KOREAN) || languages.equals("ja") || languages.equals("zh") || languages.equals("zh-rTW") || languages.equals("zh-tTW")){
			views.setTextViewText(R.id.textView13, sltDate[YEAR]+"");
			views.setTextViewText(R.id.TextView01, (sltDate[MONTH]+1)+"");

		}
		else{

			views.setTextViewText(R.id.textView13, (sltDate[MONTH]+1)+"");
			views.setTextViewText(R.id.TextView01, sltDate[YEAR]+"");
			views.setTextViewTextSize(R.id.textView13, TypedValue.COMPLEX_UNIT_DIP, 20);
			views.setTextViewTextSize(R.id.TextView01, TypedValue.COMPLEX_UNIT_DIP, 14);
			views.setViewPadding(R.id.textView13, 0, 0, (int)WidgetDPIUtil.getInstance().dp2px(4), 0);
			views.setViewPadding(R.id.TextView01, 0, (int)WidgetDPIUtil.getInstance().dp2px(6), 0, 0);

		}
	}

	/**
	 * Shows the body of the first diary whose day of month equals day, in 9dp grey, or an empty
	 * string when none matches. Only the day of month of each diary is compared.
	 */
	private void setMemo(RemoteViews views, int textId, int day){
		String memoStr = "";
		Diary diary = null;


		for(int i = 0; i < mDataList.size(); i++){
			diary = mDataList.get(i);

			if(day == diary.dDate.get(Calendar.DATE)){
				memoStr = diary.sBody;
				break;
			}
		}



		// The memo view is made visible even when the text is empty, undoing the INVISIBLE that
		// drawCalendar set just before this call.
		views.setInt(textId, "setVisibility", View.VISIBLE);
		views.setTextViewTextSize(textId,TypedValue.COMPLEX_UNIT_DIP,9);
		views.setTextColor(textId, Color.parseColor("#676767"));
		views.setTextViewText(textId, memoStr);
	}

	/**
	 * Fills a cell's day-count row (textId). A labelled entry from the holiday table comes first.
	 * Next, in Korean only, come fixed labels for certain month and day pairs, such as cMonth 1
	 * and day 14. Otherwise the couple's day count is shown only when it is odd, and the row is
	 * collapsed when it is even. textViewDayId is the day-number view, passed on so that a holiday
	 * can recolour it.
	 */
	private void setDayCal(RemoteViews views, int textId, int day, int textViewDayId){


		int cMonth = sltDate[MONTH];

		// mPassDay is the count for day 1, so day d has count mPassDay + d - 1; for example,
		// mPassDay 100 gives 104 on day 5.
		int dayvalue = mPassDay + day - 1;



		// With FLAG_START_ZERO_DAY_ON set to 1 the count starts from zero, so every value drops by
		// one and 104 becomes 103.
		if(dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1){
			dayvalue -= 1;
		}

		// Default style for the row; the branches below override its colour, text and height.
		views.setInt(textId, "setVisibility", View.VISIBLE);
		views.setTextViewTextSize(textId,TypedValue.COMPLEX_UNIT_DIP,9);
		views.setTextColor(textId, Color.parseColor("#676767"));
		views.setInt(textId, "setBackgroundColor", Color.parseColor("#ffffff"));

		// The month is passed 1-based because the holiday table stores months from 1 to 12. A true
		// result means the table already wrote a label here.
		Boolean bGetFirstDay = setDayCalAniversary(views, textId, sltDate[YEAR], cMonth+1, day, textViewDayId);

		if(bGetFirstDay){
			return;
		}


		// cMonth is 0-based here, so cMonth 11 with day 14 is the fourteenth of the twelfth month.
		// Every fixed label uses the same teal colour and the px14 row height.
		if(languages.equals(KOREAN)){
			if(cMonth == 11 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "허그데이");
				views.setInt(textId, "setHeight", px14);
			}
			else if(cMonth == 0 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "일기장데이");
				views.setInt(textId, "setHeight", px14);
			}
			else if(cMonth == 11 && day == 25){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "크리스마스");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 10 && day == 11){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "빼빼로데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 5 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "키스데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 10 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "무비데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 9 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "와인데이");
				views.setInt(textId, "setHeight", px14);
			}
			else if(cMonth == 6 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "실버데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 4 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "로즈데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 2 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "화이트데이");
				views.setInt(textId, "setHeight", px14);

			}
			else if(cMonth == 1 && day == 14){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, "발렌타인");
				views.setInt(textId, "setHeight", px14);

			}
			else{
				// Only odd counts are labelled: 103 is shown and 104 collapses the row. Java's %
				// yields -1 for negative odd numbers, so counts before the start date are never
				// labelled.
				if(dayvalue%2 == 1){
					views.setTextColor(textId, Color.parseColor("#3bbec0"));
					views.setTextViewText(textId, dayvalue + "일");
					views.setInt(textId, "setHeight", px14);
				}
				else{
					// Height 1 plus GONE makes the empty row take no space in the cell.
					views.setTextViewText(textId, "");
					views.setInt(textId, "setHeight", 1);
					views.setInt(textId, "setVisibility", View.GONE);



				}
			}
		}
		else{

			if(dayvalue%2 == 1){
				views.setTextColor(textId, Color.parseColor("#3bbec0"));
				views.setTextViewText(textId, dayvalue + PR.getDayString(mContext, dayvalue));
				views.setInt(textId, "setHeight", px14);
			}
			else{
				views.setTextViewText(textId, "");
				views.setInt(textId, "setHeight", 1);
				views.setInt(textId, "setVisibility", View.GONE);


			}

		}
	}

	// Highlights the cell when it shows today's date
	private void checkToday(RemoteViews views, int viewId, int day) {
		// Today is highlighted only when both the shown year and the shown month equal today's.
		// This runs after setDayCal, so its white text replaces any red a holiday gave the day
		// number. Every other cell gets the plain shape, which clears a highlight left over from a
		// month shown earlier.
		int sYear = sltDate[YEAR];
		int sMonth = sltDate[MONTH];

		int tYear = today_cal.get(Calendar.YEAR);
		int tMonth = today_cal.get(Calendar.MONTH);
		int tDay = today_cal.get(Calendar.DATE);

		if( sYear == tYear && sMonth == tMonth && tDay == day ) {
			views.setTextColor(viewId, Color.parseColor("#ffffff"));
			views.setInt(viewId, "setBackgroundResource", R.drawable.body_high3_shape);

		} else {
			views.setInt(viewId, "setBackgroundResource", R.drawable.body_none_shape);
		}
	}

	/**
	 * Looks up year, 1-based month and day in mAniverList and uses only the first match. A
	 * labelled entry writes its label to textViewId, red for holidays and grey otherwise, and
	 * returns true so that setDayCal stops. A holiday entry turns the day number red whether or
	 * not it has a label. The method returns false when nothing matches or the matching entry has
	 * no label.
	 */
	private Boolean setDayCalAniversary(RemoteViews views, int textViewId, int year, int month, int day, int textViewDayId){
		CalendarAniverData aniver = null;
		boolean bResult = false;

		for(int i = 0; i < mAniverList.size(); i++){
			aniver = mAniverList.get(i);

			// All three parts must match, so an entry from another year on the same month and day
			// is ignored.
			if( year == aniver.year && month == aniver.month && day == aniver.day){
				if(aniver.sDes != null){
					views.setTextViewText(textViewId, aniver.sDes);
					views.setInt(textViewId, "setHeight", px14);
					if(aniver.bHoliday){
						views.setTextColor(textViewId, Color.parseColor("#ec5564"));
					}
					else{
						views.setTextColor(textViewId, Color.parseColor("#757575"));
					}

					bResult = true;
				}

				if(aniver.bHoliday){
					views.setTextColor(textViewDayId, Color.parseColor("#f65d68"));

				}
				break;

			}

		}

		return bResult;

	}

	/**
	 * Reloads the month's data and redraws the grid into views, using the current sltDate and
	 * iDate. It neither changes the month header nor pushes the views to the host.
	 */
	public void resetUI(RemoteViews views) {
		setCalendarData();

		drawCalendar(views);
	}

	/**
	 * Returns the couple's anniversaries that fall in iYear and the 1-based iMonth.
	 * FLAG_PASS_DAY_ON, defaulting to 1, is passed to getAniversary as a boolean, and any nonzero
	 * value counts as true. Entries with nType of 120000 or more are left out. A null result from
	 * DataMgr yields an empty list, so setAnniversary can iterate without a check.
	 */
	public ArrayList<aniversaryData> getCalendarList(int iYear, int iMonth){

		int tmpFlag = dataMgr.getFlagData(DataMgr.FLAG_PASS_DAY_ON, 1);

		Boolean bCountPDay = false;

		if(tmpFlag != 0){
			bCountPDay = true;
		}

		ArrayList<aniversaryData> mTmpList = dataMgr.getAniversary(bCountPDay);

		ArrayList<aniversaryData> mList = new ArrayList<aniversaryData>();

		if(mTmpList == null){
			return mList;
		}

		aniversaryData data = null;

		for(int i = 0; i < mTmpList.size(); i++){

			data = mTmpList.get(i);

			// Calendar months are 0-based, hence the + 1 before comparing with the 1-based iMonth.
			if(data.dDate.get(Calendar.YEAR) == iYear && ((data.dDate.get(Calendar.MONTH) + 1) == iMonth) && data.nType < 120000){
				mList.add(data);
			}

		}

		return mList;

	}

	private void setCalendarData() {

		// Moving to day 1 keys the data queries to the selected month and makes getPassDay below
		// return the count for the first day.
		cur_cal.set(sltDate[YEAR], sltDate[MONTH], 1);
		// This must run before drawCalendar, whose helpers iterate these lists and read mPassDay
		// without null checks.
		mDataList = dataMgr.getDiaryData(1, cur_cal, false);
		mStickerList = dataMgr.getStickerData(cur_cal);
		mPassDay = getPassDay(cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH) + 1, 1);
		aniList = getCalendarList(cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH) + 1);

	}


	/**
	 * A colour of 0, which is fully transparent, hides the icon. Any other colour goes through HSV
	 * and back; HSVToColor sets alpha to 255, so a half-transparent colour gives an opaque tint of
	 * the same hue.
	 */
	public void setImageColorFilter(RemoteViews views, int viewId, int color){

		if(color == Color.parseColor("#00000000")){
			views.setInt(viewId, "setVisibility", View.INVISIBLE );
		}
		else{
			views.setInt(viewId, "setVisibility", View.VISIBLE );
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);

			views.setInt(viewId, "setColorFilter", Color.HSVToColor(hsv));
		}

	}

	/**
	 * A filter colour of 0 clears any tint that setImageColorFilter set for an earlier sticker in
	 * this cell.
	 */
	public void setImageColorFilterDelete(RemoteViews views, int viewId){
		views.setInt(viewId, "setColorFilter", 0);
	}

	/**
	 * Returns the day count of a date, counted from the couple's start date with the start day as
	 * day 1. The start is taken at 00:00:00 and the target at 23:59:59, so dividing the difference
	 * by one day truncates to the full days between them. Example: a target equal to the start
	 * gives 0 + 1 = 1, and the next day gives 1 + 1 = 2.
	 */
	public int getPassDay(int iYear, int iMonth, int iDay){
		int iResult = 0;

		Calendar nowCal = Calendar.getInstance();
		Calendar sCal = Calendar.getInstance();

		sCal.set(mData.dDate.get(Calendar.YEAR), mData.dDate.get(Calendar.MONTH), mData.dDate.get(Calendar.DATE));
		sCal.set(Calendar.HOUR_OF_DAY, 0);
		sCal.set(Calendar.MINUTE, 0);
		sCal.set(Calendar.SECOND, 0);

		long sTime = sCal.getTimeInMillis();
		long nTime = 0;

		nowCal.set(iYear, iMonth-1, iDay);
		nowCal.set(Calendar.HOUR_OF_DAY, 23);
		nowCal.set(Calendar.MINUTE, 59);
		nowCal.set(Calendar.SECOND, 59);

		nTime = nowCal.getTimeInMillis();


		if(sTime < nTime){
			// 1000*60*60*24 is 86,400,000 ms per day, which fits in an int; the + 1 makes the
			// start day count as 1.
			iResult = (int)((nTime - sTime)/(1000*60*60*24)) +1;
		}
		else{
			// For a target before the start, integer division truncates toward zero: the day
			// before gives 0 and two days before gives -1.
			iResult = (int)((nTime-sTime)/(1000*60*60*24));
		}

		return iResult;
	}



	/**
	 * Writes all 42 cells of the grid. The month before the shown one is computed first, with
	 * January wrapping to December of the previous year, and its length becomes maxDay for the
	 * greyed leading cells.
	 */
	private void drawCalendar(RemoteViews views) {
		Calendar nowCal = Calendar.getInstance();

		int mCurYear = sltDate[YEAR];
		int mCurMonth = sltDate[MONTH]-1;

		if(mCurMonth == -1){
			mCurYear = sltDate[YEAR]-1;
			mCurMonth = 11;
		}

		nowCal.set(mCurYear,mCurMonth,1);
		int maxDay = nowCal.getActualMaximum(Calendar.DATE);

		// Every cell gets its text, colour and background set on each draw, so nothing from the
		// previously shown month remains.
		for (int i = 0; i < SEL_MAX; i++) {
			int selDay = INVALID_SEL;

			int viewId = selTextViewId[i];
			views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_DIP,11);

			int viewId2 = -1;
			int[] viewId3 = {-1, -1, -1};


			// Only cells 0 to 36 have memo, count, anniversary and icon views. For cells 37 to 41,
			// viewId2 and viewId3 stay -1; those cells are always outside the month, and the
			// INVALID_SEL branch guards on viewId2.
			if( i < 37 ) {
				viewId2 = selImageViewId[i];
				viewId3[I_SDAY] = selTextViewId2[i][I_SDAY];
				viewId3[I_CDAY] = selTextViewId2[i][I_CDAY];
				viewId3[I_TODAY] = selTextViewId2[i][I_TODAY];
			}

			selDay = getSelDay(i);

			// Cells outside the month show the neighbouring month's day numbers in light grey with
			// every detail view hidden.
			if( selDay == INVALID_SEL ) {
				if( i < iDate[I_SDAY] ) {
					// Example for a leading cell: a 30-day previous month with the first day in
					// column 3 gives index 27 for i = 0, so cells 0 to 2 show "28", "29" and "30".
					int dayIndex = maxDay - iDate[I_SDAY] + i;
					views.setTextViewText(viewId, dayString[dayIndex]);
				} else {
					// Trailing cells count up from "01". With the first day in column 3 and 31
					// days, cell 34 gives index 0 and shows "01", and cell 41 shows "08".
					int dayIndex = i-(iDate[I_CDAY]+iDate[I_SDAY]);

					views.setTextViewText(viewId, dayString[dayIndex]);
				}
				views.setTextColor(viewId, Color.parseColor("#dddddd"));
				views.setInt(viewId, "setBackgroundResource", R.drawable.body_none_shape);

				if(viewId2 != -1){
					views.setInt(viewId2, "setVisibility", View.INVISIBLE);
					views.setInt(viewId3[I_SDAY],"setVisibility",View.INVISIBLE);
					views.setInt(viewId3[I_CDAY],"setVisibility",View.INVISIBLE);
					views.setInt(viewId3[I_TODAY],"setVisibility",View.INVISIBLE);

					// The same index-to-icon mapping as getIconViewId, applied here so that a
					// sticker icon left from an earlier month is hidden.
					if(i == 0  ){
						views.setInt(R.id.ws_icon1,"setVisibility",View.INVISIBLE);
					}
					else if(i == 1  ){
						views.setInt(R.id.ws_icon2,"setVisibility",View.INVISIBLE);
					}
					else if(i == 2  ){
						views.setInt(R.id.ws_icon3,"setVisibility",View.INVISIBLE);
					}
					else if(i == 3  ){
						views.setInt(R.id.ws_icon4,"setVisibility",View.INVISIBLE);
					}
					else if(i == 4  ){
						views.setInt(R.id.ws_icon5,"setVisibility",View.INVISIBLE);
					}
					else if(i == 5  ){
						views.setInt(R.id.ws_icon6,"setVisibility",View.INVISIBLE);
					}
					else if(i == 6  ){
						views.setInt(R.id.ws_icon7,"setVisibility",View.INVISIBLE);
					}
					else if(i == 7  ){
						views.setInt(R.id.ws_icon8,"setVisibility",View.INVISIBLE);
					}
					else if(i == 8  ){
						views.setInt(R.id.ws_icon9,"setVisibility",View.INVISIBLE);
					}
					else if(i == 9  ){
						views.setInt(R.id.ws_icon10,"setVisibility",View.INVISIBLE);
					}
					else if(i == 10  ){
						views.setInt(R.id.ws_icon11,"setVisibility",View.INVISIBLE);
					}
					else if(i == 11  ){
						views.setInt(R.id.ws_icon12,"setVisibility",View.INVISIBLE);
					}
					else if(i == 12  ){
						views.setInt(R.id.ws_icon13,"setVisibility",View.INVISIBLE);
					}
					else if(i == 13  ){
						views.setInt(R.id.ws_icon14,"setVisibility",View.INVISIBLE);
					}
					else if(i == 14  ){
						views.setInt(R.id.ws_icon15,"setVisibility",View.INVISIBLE);
					}
					else if(i == 15  ){
						views.setInt(R.id.ws_icon16,"setVisibility",View.INVISIBLE);
					}
					else if(i == 16  ){
						views.setInt(R.id.ws_icon17,"setVisibility",View.INVISIBLE);
					}
					else if(i == 17  ){
						views.setInt(R.id.ws_icon18,"setVisibility",View.INVISIBLE);
					}
					else if(i == 18  ){
						views.setInt(R.id.ws_icon19,"setVisibility",View.INVISIBLE);
					}
					else if(i == 19  ){
						views.setInt(R.id.ws_icon20,"setVisibility",View.INVISIBLE);
					}
					else if(i == 20  ){
						views.setInt(R.id.ws_icon21,"setVisibility",View.INVISIBLE);
					}
					else if(i == 21  ){
						views.setInt(R.id.ws_icon22,"setVisibility",View.INVISIBLE);
					}
					else if(i == 22  ){
						views.setInt(R.id.ws_icon23,"setVisibility",View.INVISIBLE);
					}
					else if(i == 23  ){
						views.setInt(R.id.ws_icon24,"setVisibility",View.INVISIBLE);
					}
					else if(i == 24  ){
						views.setInt(R.id.ws_icon25,"setVisibility",View.INVISIBLE);
					}
					else if(i == 25  ){
						views.setInt(R.id.ws_icon26,"setVisibility",View.INVISIBLE);
					}
					else if(i == 26  ){
						views.setInt(R.id.ws_icon27,"setVisibility",View.INVISIBLE);
					}
					else if(i == 27  ){
						views.setInt(R.id.ws_icon28,"setVisibility",View.INVISIBLE);
					}
					else if(i == 28  ){
						views.setInt(R.id.ws_icon29,"setVisibility",View.INVISIBLE);
					}
					else if(i == 29  ){
						views.setInt(R.id.ws_icon30,"setVisibility",View.INVISIBLE);
					}
					else if(i == 30  ){
						views.setInt(R.id.ws_icon31,"setVisibility",View.INVISIBLE);
					}
					else if(i == 31  ){
						views.setInt(R.id.ws_icon32,"setVisibility",View.INVISIBLE);
					}
					else if(i == 32  ){
						views.setInt(R.id.ws_icon33,"setVisibility",View.INVISIBLE);
					}
					else if(i == 33  ){
						views.setInt(R.id.ws_icon34,"setVisibility",View.INVISIBLE);
					}
					else if(i == 34  ){
						views.setInt(R.id.ws_icon35,"setVisibility",View.INVISIBLE);
					}
					else if(i == 35  ){
						views.setInt(R.id.ws_icon36,"setVisibility",View.INVISIBLE);
					}
					else if(i == 36  ){
						views.setInt(R.id.ws_icon37,"setVisibility",View.INVISIBLE);
					}

				}
			} else {
				views.setTextViewText(viewId, dayString[selDay-1]);

				// setDate puts Sunday in column 0, so column 0 is drawn red and column 6
				// (Saturday) blue.
				if( i%7 == 0 ) {
					views.setTextColor(viewId, Color.parseColor("#f65d68"));
				} else if( i%7 == 6 ) {
					views.setTextColor(viewId, Color.parseColor("#4dc2d6"));
				} else {
					views.setTextColor(viewId, Color.parseColor("#474747"));
				}
				// All detail views are hidden first. setMemo, setDayCal and setAnniversary then
				// show only the views they fill, so a cell without data shows none.
				views.setInt(viewId2, "setVisibility", View.INVISIBLE);
				views.setInt(viewId3[I_SDAY],"setVisibility",View.INVISIBLE);
				views.setInt(viewId3[I_CDAY],"setVisibility",View.INVISIBLE);
				views.setInt(viewId3[I_TODAY],"setVisibility",View.INVISIBLE);
				setMemo(views, viewId2, selDay);

				// viewId is passed so that a holiday can recolour the day number; checkToday,
				// called after this, may change it again for today.
				setDayCal(views, viewId3[I_SDAY], selDay, viewId);

				setAnniversary(views, viewId3[I_CDAY],  viewId3[I_TODAY], selDay);

				checkToday(views, viewId, selDay);


				setSticker(views, i, selDay);

			}

		}
	}

	/**
	 * index is the grid position, not the day, because icon views are laid out per cell. Only the
	 * first sticker dated on sDay is drawn, and a cell with no sticker hides its icon view, which
	 * the host keeps from the month shown before.
	 */
	public void setSticker(RemoteViews views, int index, int sDay){
		StickerItem item = null;

		// item is reset to null after each entry that does not match, so after the loop it holds
		// either the first sticker dated on sDay or null.
		for(int i = 0; i < mStickerList.size(); i++){
			item = mStickerList.get(i);

			if(sDay == item.dDate.get(Calendar.DATE)){
				break;
			}
			item = null;
		}

		if(item != null){
			// Ids below 10000 go to PR.getStikerResId and are tinted with item.nColor. Larger ids
			// have 10000 subtracted, so 10003 becomes 3, go to PR.getIconResId and are drawn with
			// the tint cleared.
			if(item.nIconId < 10000){
				views.setImageViewResource(getIconViewId(index), PR.getStikerResId(item.nIconId));
				setImageColorFilter(views, getIconViewId(index), item.nColor);
			}
			else{
				// Made visible explicitly, because on this path setImageColorFilter, which would
				// otherwise set the visibility, is not called.
				views.setInt(getIconViewId(index), "setVisibility", View.VISIBLE );
				setImageColorFilterDelete(views, getIconViewId(index));
				views.setImageViewResource(getIconViewId(index), PR.getIconResId(false, (item.nIconId-10000)));
			}
		}
		else
			views.setInt(getIconViewId(index), "setVisibility", View.INVISIBLE );

	}

	/**
	 * Shows the first couple anniversary in aniList on this day of month: the bar (ani) turns red
	 * and the name (aniDay) is written in red, with the font shrinking for longer names. With no
	 * match, both views get height 1 and GONE so they take no space in the cell.
	 */
	private void setAnniversary(RemoteViews views, int ani, int aniDay, int day) {

		aniversaryData data = null;


		for(int i = 0; i < aniList.size(); i++){
			data = aniList.get(i);


			if(day == data.dDate.get(Calendar.DATE)){


				views.setInt(ani, "setVisibility", View.VISIBLE);
				views.setInt(aniDay, "setVisibility", View.VISIBLE);

				// The name length picks the size: up to 5 characters gives 9dp, 6 gives 8dp, 7 or
				// 8 give 7dp, and 9 or more give 6dp. For example, a 7-character name is drawn at
				// 7dp.
				if(data.sName.length() < 6){
					views.setTextViewTextSize(aniDay, TypedValue.COMPLEX_UNIT_DIP,9);
				}
				else if(data.sName.length() < 7){
					views.setTextViewTextSize(aniDay, TypedValue.COMPLEX_UNIT_DIP,8);
				}
				else if(data.sName.length() < 9){
					views.setTextViewTextSize(aniDay, TypedValue.COMPLEX_UNIT_DIP,7);
				}
				else{
					views.setTextViewTextSize(aniDay, TypedValue.COMPLEX_UNIT_DIP,6);

				}
				views.setTextColor(aniDay, Color.parseColor("#f65d68"));
				views.setTextViewText(aniDay, data.sName);
				views.setInt(ani, "setBackgroundColor", Color.parseColor("#ec5564"));
				views.setInt(ani, "setHeight", px9);
				views.setInt(aniDay, "setHeight", px14);

				return;
			}
		}

		views.setInt(ani, "setHeight", 1);
		views.setInt(aniDay, "setHeight", 1);
		views.setInt(ani, "setVisibility", View.GONE);
		views.setInt(aniDay, "setVisibility", View.GONE);



	}

	/**
	 * Maps a grid index from 0 to 36 to its sticker icon view. Index 36, and any index outside 0
	 * to 35, falls through to the last icon view; sDay here is a grid index, not a day of the
	 * month.
	 */
	public int getIconViewId(int sDay){

		if(sDay == 0){
			return R.id.ws_icon1;
		}
		else if(sDay == 1){
			return R.id.ws_icon2;
		}
		else if(sDay == 2){
			return R.id.ws_icon3;
		}
		else if(sDay == 3){
			return R.id.ws_icon4;
		}
		else if(sDay == 4){
			return R.id.ws_icon5;
		}
		else if(sDay == 5){
			return R.id.ws_icon6;
		}
		else if(sDay == 6){
			return R.id.ws_icon7;
		}
		else if(sDay == 7){
			return R.id.ws_icon8;
		}
		else if(sDay == 8){
			return R.id.ws_icon9;
		}
		else if(sDay == 9){
			return R.id.ws_icon10;
		}
		else if(sDay == 10){
			return R.id.ws_icon11;
		}
		else if(sDay == 11){
			return R.id.ws_icon12;
		}
		else if(sDay == 12){
			return R.id.ws_icon13;
		}
		else if(sDay == 13){
			return R.id.ws_icon14;
		}
		else if(sDay == 14){
			return R.id.ws_icon15;
		}
		else if(sDay == 15){
			return R.id.ws_icon16;
		}
		else if(sDay == 16){
			return R.id.ws_icon17;
		}
		else if(sDay == 17){
			return R.id.ws_icon18;
		}
		else if(sDay == 18){
			return R.id.ws_icon19;
		}
		else if(sDay == 19){
			return R.id.ws_icon20;
		}
		else if(sDay == 20){
			return R.id.ws_icon21;
		}
		else if(sDay == 21){
			return R.id.ws_icon22;
		}
		else if(sDay == 22){
			return R.id.ws_icon23;
		}
		else if(sDay == 23){
			return R.id.ws_icon24;
		}
		else if(sDay == 24){
			return R.id.ws_icon25;

		}
		else if(sDay == 25){
			return R.id.ws_icon26;
		}
		else if(sDay == 26){
			return R.id.ws_icon27;

		}
		else if(sDay == 27){
			return R.id.ws_icon28;

		}
		else if(sDay == 28){
			return R.id.ws_icon29;

		}
		else if(sDay == 29){
			return R.id.ws_icon30;

		}
		else if(sDay == 30){
			return R.id.ws_icon31;

		}
		else if(sDay == 31){
			return R.id.ws_icon32;

		}
		else if(sDay == 32){
			return R.id.ws_icon33;

		}
		else if(sDay == 33){
			return R.id.ws_icon34;

		}
		else if(sDay == 34){
			return R.id.ws_icon35;

		}
		else if(sDay == 35){
			return R.id.ws_icon36;

		}
		else{
			return R.id.ws_icon37;
		}

	}

}
