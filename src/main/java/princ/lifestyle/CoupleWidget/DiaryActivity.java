/*
 * Drives a six-week month calendar grid and a diary list inside a view supplied by MainActivity.
 * For each day it shows the diary text, a day count from the start date in PR.mMainAct.mData,
 * anniversaries, a built-in holiday table for Korean locale, and stickers. The shown month lives
 * in sltDate. setDate derives the grid layout into iDate, setCalendarData reloads diaries,
 * stickers and anniversaries for that month, and drawCalendar paints all 42 cells from that state.
 * A month change therefore needs those three steps in that order, and the arrow buttons, month
 * picker and vertical swipe handlers all follow it. Tapping a day or a list row builds an
 * elapsed-months text and opens DetailViewActivity for a day that has a diary, or
 * DiaryViewActivity otherwise.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scalified.fab.ActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pr.lib.prapp.DPIUtil;

/**
 * Not an Activity subclass. It borrows MainActivity for context, preferences and starting screens,
 * and finds its widgets through the mView passed to the constructor, so that layout must contain
 * the ids listed in the arrays below.
 */
public class DiaryActivity {
	/**
	 * Returned by getSelDay for grid cells that fall before day 1 or after the last day of the
	 * shown month; those cells show greyed neighbour-month numbers and their clicks are ignored.
	 */
	private static final int INVALID_SEL	= -1;
	/**
	 * Grid size, six rows of seven columns. The loops in drawCalendar and setCalendarListener run
	 * up to this bound, so selTextViewId and selLayoutId need exactly this many entries.
	 */
	private static final int SEL_MAX = 42;

	/**
	 * Indices into sltDate. The MONTH slot is 0-based like Calendar.MONTH (0 is January), so
	 * display code and 1-based helpers add 1 to it.
	 */
	private static final int YEAR = 0;
	private static final int MONTH = 1;

	/**
	 * Indices into iDate as filled by setDate: I_SDAY is the grid column of day 1 (0 for Sunday)
	 * and I_CDAY is the number of days in the month. I_TODAY is also used as slot 2 of sltDate,
	 * which holds a day of month.
	 */
	private static final int I_SDAY = 0;
	private static final int I_CDAY = 1;
	private static final int I_TODAY = 2;

	/**
	 * Zero-padded day labels where day d sits at index d - 1, so the array covers days 1 to 31 and
	 * drawCalendar's neighbour-month indices must stay within 0 to 30.
	 */
	public final static String[] dayString = new String[] {"01", "02", "03",
		"04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
		"15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
		"25", "26", "27", "28", "29", "30", "31" };

	/**
	 * Label views for the first 37 cells. Column 0 receives the day count or holiday label from
	 * setDayCal, column 1 is the coloured anniversary bar, and column 2 is the anniversary name;
	 * setAnniversary drives the last two.
	 */
	public final static int[][] selTextViewId2 = {
			{R.id.textView2, R.id.textView3, R.id.TextView07},
			{R.id.textView2_2, R.id.textView3_2, R.id.TextView07_2},
			{R.id.textView2_3, R.id.textView3_3, R.id.TextView07_3},
			{R.id.textView2_4, R.id.textView3_4, R.id.TextView07_4},
			{R.id.textView2_5, R.id.textView3_5, R.id.TextView07_5},
			{R.id.textView2_6, R.id.textView3_6, R.id.TextView07_6},
			{R.id.textView2_7, R.id.textView3_7, R.id.TextView07_7},
			{R.id.textView2_8, R.id.textView3_8, R.id.TextView07_8},
			{R.id.textView2_9, R.id.textView3_9, R.id.TextView07_9},
			{R.id.textView2_10, R.id.textView3_10, R.id.TextView07_10},
			{R.id.textView2_11, R.id.textView3_11, R.id.TextView07_11},
			{R.id.textView2_12, R.id.textView3_12, R.id.TextView07_12},
			{R.id.textView2_13, R.id.textView3_13, R.id.TextView07_13},
			{R.id.textView2_14, R.id.textView3_14, R.id.TextView07_14},
			{R.id.textView2_15, R.id.textView3_15, R.id.TextView07_15},
			{R.id.textView2_16, R.id.textView3_16, R.id.TextView07_16},
			{R.id.textView2_17, R.id.textView3_17, R.id.TextView07_17},
			{R.id.textView2_18, R.id.textView3_18, R.id.TextView07_18},
			{R.id.textView2_19, R.id.textView3_19, R.id.TextView07_19},
			{R.id.textView2_20, R.id.textView3_20, R.id.TextView07_20},
			{R.id.textView2_21, R.id.textView3_21, R.id.TextView07_21},
			{R.id.textView2_22, R.id.textView3_22, R.id.TextView07_22},
			{R.id.textView2_23, R.id.textView3_23, R.id.TextView07_23},
			{R.id.textView2_24, R.id.textView3_24, R.id.TextView07_24},
			{R.id.textView2_25, R.id.textView3_25, R.id.TextView07_25},
			{R.id.textView2_26, R.id.textView3_26, R.id.TextView07_26},
			{R.id.textView2_27, R.id.textView3_27, R.id.TextView07_27},
			{R.id.textView2_28, R.id.textView3_28, R.id.TextView07_28},
			{R.id.textView2_29, R.id.textView3_29, R.id.TextView07_29},
			{R.id.textView2_30, R.id.textView3_30, R.id.TextView07_30},
			{R.id.textView2_31, R.id.textView3_31, R.id.TextView07_31},
			{R.id.textView2_32, R.id.textView3_32, R.id.TextView07_32},
			{R.id.textView2_33, R.id.textView3_33, R.id.TextView07_33},
			{R.id.textView2_34, R.id.textView3_34, R.id.TextView07_34},
			{R.id.textView2_35, R.id.textView3_35, R.id.TextView07_35},
			{R.id.textView2_36, R.id.textView3_36, R.id.TextView07_36},
			{R.id.textView2_37, R.id.textView3_37, R.id.TextView07_37}
	};

	/**
	 * Memo views for the first 37 cells. drawCalendar casts each one to TextView, and setMemo
	 * writes into it the body of the first diary for that day. Only 37 are needed because day 31
	 * lands at most in cell 36 (start column 6 plus 31 days, minus 1).
	 */
	public final static int[] selImageViewId = {R.id.TextView00, R.id.TextView01_1, R.id.TextView02_1, 
												R.id.TextView03_1, R.id.TextView04_1, R.id.TextView05_1, 
												R.id.TextView06_1, R.id.TextView07_1, R.id.TextView08, 
												R.id.TextView09, R.id.TextView10, R.id.TextView11,
												R.id.TextView12, R.id.TextView13, R.id.TextView14,
												R.id.TextView15, R.id.TextView16, R.id.TextView17,
												R.id.TextView18, R.id.TextView19, R.id.TextView20,
												R.id.TextView21, R.id.TextView22, R.id.TextView23, 
												R.id.TextView24, R.id.TextView25, R.id.TextView26,
												R.id.TextView27, R.id.TextView28, R.id.TextView29,
												R.id.TextView30, R.id.TextView31, R.id.TextView32,
												R.id.TextView33, R.id.TextView34, R.id.TextView35,
												R.id.TextView36,
	};
	
	/**
	 * Day-number views for all 42 cells, used both for real days and for the greyed days of the
	 * previous and next month.
	 */
	public final static int[] selTextViewId = {
		R.id.selTextView1, R.id.selTextView2, R.id.selTextView3,
		R.id.selTextView4, R.id.selTextView5, R.id.selTextView6,
		R.id.selTextView7, R.id.selTextView8, R.id.selTextView9,
		R.id.selTextView10, R.id.selTextView11, R.id.selTextView12,
		R.id.selTextView13, R.id.selTextView14, R.id.selTextView15,
		R.id.selTextView16, R.id.selTextView17, R.id.selTextView18,
		R.id.selTextView19, R.id.selTextView20, R.id.selTextView21,
		R.id.selTextView22, R.id.selTextView23, R.id.selTextView24,
		R.id.selTextView25, R.id.selTextView26, R.id.selTextView27,
		R.id.selTextView28, R.id.selTextView29, R.id.selTextView30,
		R.id.selTextView31, R.id.selTextView32, R.id.selTextView33,
		R.id.selTextView34, R.id.selTextView35, R.id.selTextView36,
		R.id.selTextView37, R.id.selTextView38, R.id.selTextView39, 
		R.id.selTextView40, R.id.selTextView41, R.id.selTextView42};

	/**
	 * Sticker views for the first 37 cells. drawCalendar reads column 1 as the coloured background
	 * and column 2 as the icon, which setAnniversary and setSticker then size and fill.
	 */
	public final static int[][] selStickerId = {
			{R.id.stiker1, R.id.s_back1, R.id.s_icon1},
			{R.id.stiker2, R.id.s_back2, R.id.s_icon2},
			{R.id.stiker3, R.id.s_back3, R.id.s_icon3},
			{R.id.stiker4, R.id.s_back4, R.id.s_icon4},
			{R.id.stiker5, R.id.s_back5, R.id.s_icon5},
			{R.id.stiker6, R.id.s_back6, R.id.s_icon6},
			{R.id.stiker7, R.id.s_back7, R.id.s_icon7},
			{R.id.stiker8, R.id.s_back8, R.id.s_icon8},
			{R.id.stiker9, R.id.s_back9, R.id.s_icon9},
			{R.id.stiker10, R.id.s_back10, R.id.s_icon10},
			{R.id.stiker11, R.id.s_back11, R.id.s_icon11},
			{R.id.stiker12, R.id.s_back12, R.id.s_icon12},
			{R.id.stiker13, R.id.s_back13, R.id.s_icon13},
			{R.id.stiker14, R.id.s_back14, R.id.s_icon14},
			{R.id.stiker15, R.id.s_back15, R.id.s_icon15},
			{R.id.stiker16, R.id.s_back16, R.id.s_icon16},			
			{R.id.stiker17, R.id.s_back17, R.id.s_icon17},
			{R.id.stiker18, R.id.s_back18, R.id.s_icon18},
			{R.id.stiker19, R.id.s_back19, R.id.s_icon19},
			{R.id.stiker20, R.id.s_back20, R.id.s_icon20},
			{R.id.stiker21, R.id.s_back21, R.id.s_icon21},
			{R.id.stiker22, R.id.s_back22, R.id.s_icon22},
			{R.id.stiker23, R.id.s_back23, R.id.s_icon23},
			{R.id.stiker24, R.id.s_back24, R.id.s_icon24},
			{R.id.stiker25, R.id.s_back25, R.id.s_icon25},
			{R.id.stiker26, R.id.s_back26, R.id.s_icon26},
			{R.id.stiker27, R.id.s_back27, R.id.s_icon27},
			{R.id.stiker28, R.id.s_back28, R.id.s_icon28},
			{R.id.stiker29, R.id.s_back29, R.id.s_icon29},
			{R.id.stiker30, R.id.s_back30, R.id.s_icon30},
			{R.id.stiker31, R.id.s_back31, R.id.s_icon31},
			{R.id.stiker32, R.id.s_back32, R.id.s_icon32},
			{R.id.stiker33, R.id.s_back33, R.id.s_icon33},
			{R.id.stiker34, R.id.s_back34, R.id.s_icon34},
			{R.id.stiker35, R.id.s_back35, R.id.s_icon35},
			{R.id.stiker36, R.id.s_back36, R.id.s_icon36},
			{R.id.stiker37, R.id.s_back37, R.id.s_icon37}
		};

	
	/**
	 * Container of each of the 42 cells. setCalendarListener attaches one click listener and one
	 * touch listener per entry.
	 */
	public final static int[] selLayoutId = {R.id.selLayout1, R.id.selLayout2, R.id.selLayout3,
											 R.id.selLayout4, R.id.selLayout5, R.id.selLayout6,
											 R.id.selLayout7, R.id.selLayout8, R.id.selLayout9,
											 R.id.selLayout10, R.id.selLayout11, R.id.selLayout12,
											 R.id.selLayout13, R.id.selLayout14, R.id.selLayout15,
											 R.id.selLayout16, R.id.selLayout17, R.id.selLayout18,
											 R.id.selLayout19, R.id.selLayout20, R.id.selLayout21,
											 R.id.selLayout22, R.id.selLayout23, R.id.selLayout24,
											 R.id.selLayout25, R.id.selLayout26, R.id.selLayout27,
											 R.id.selLayout28, R.id.selLayout29, R.id.selLayout30,
											 R.id.selLayout31, R.id.selLayout32, R.id.selLayout33,
											 R.id.selLayout34, R.id.selLayout35, R.id.selLayout36,
											 R.id.selLayout37, R.id.selLayout38, R.id.selLayout39, 
											 R.id.selLayout40, R.id.selLayout41, R.id.selLayout42};

	static private int nSelIdx;
	
	/**
	 * Assigned only here, when the class is loaded; checkToday compares the shown month and day
	 * against this date.
	 */
	static private Calendar today_cal = Calendar.getInstance();
	/**
	 * Day-number view that currently carries the today highlight. Handlers that change the month
	 * clear its background first, because cells are reused and drawCalendar does not reset
	 * backgrounds itself.
	 */
	private TextView mTodayTextView = null;
	
	/**
	 * Working calendar, reset to day 1 of the shown month by setDate, setCalendarData and
	 * onSelected; the DataMgr queries read it in that state.
	 */
	private Calendar cur_cal = Calendar.getInstance();
	/**
	 * Shown month: year, 0-based month, and in slot 2 the day of month taken at construction.
	 */
	int sltDate[] = new int[3];	
	/**
	 * Grid layout for the shown month, written by setDate and read by getSelDay and drawCalendar.
	 */
	int iDate[] = new int[3];
	
	/**
	 * Diaries for the shown month from DataMgr, replaced by setCalendarData. The adapter shows all
	 * of them, while setMemo and onSelected take the first entry whose day of month matches.
	 */
	ArrayList<Diary> mDataList = null;
	/**
	 * Day count (from getPassDay) of day 1 of the shown month. setDayCal adds day - 1 to it to get
	 * each cell's count without recomputing dates.
	 */
	int mPassDay = 0;
	/**
	 * Anniversaries for the shown month from MainActivity.getCalendarList. The list may be null,
	 * which setAnniversary treats as having no entries.
	 */
	ArrayList<aniversaryData> aniList = null;
	/**
	 * Stickers for the shown month. setSticker and both click paths pick the first one whose day
	 * of month matches.
	 */
	ArrayList<StickerItem> mStickerList = null;
	Locale lo = Locale.getDefault();
	/**
	 * Language code read once at construction. The locale branches below compare against it, so a
	 * language change takes effect only for a new instance.
	 */
	String languages = lo.getLanguage();
	String KOREAN = "ko";
	
    private int nCalendarMode = 0;
    private int m_nChildId = 0;
    /**
     * Created in the constructor before the first setCalendarData; data loads and option flag
     * reads go through it.
     */
    DataMgr dataMgr = null;
	
    private TextView yearTextView = null;
    private TextView monthTextView = null;
    
	RelativeLayout cal_view = null;
	/**
	 * Sticker option flag from DataMgr (default 1), reread by resetUI and handed to setAnniversary
	 * by drawCalendar.
	 */
	int mStickerOn = 1;
	View mView = null;
	
	/**
	 * Vertical swipe state shared by all 42 cell touch listeners. starty is the y at ACTION_DOWN
	 * and endy the y of the latest event. bSwiped marks that this gesture already changed the
	 * month, so the click that may follow must not open a day.
	 */
	float starty=-1;
	float endy=-1;
	boolean bSwiped = false;
	
	/**
	 * Holiday table filled by initAniver. It stays empty outside Korean locale, so
	 * setDayCalAniversary then finds no match.
	 */
	ArrayList<CalendarAniverData> mAniverList = null;
	
	MainActivity mAct;
	
	/**
	 * List adapter over mDataList. It reads the field directly, so calling notifyDataSetChanged
	 * after setCalendarData is enough to show a new month's diaries.
	 */
	public class MyButtonListAdapter extends BaseAdapter {
		Context		maincon;
		LayoutInflater Inflater;
		int memoMode = 0;

		public MyButtonListAdapter(Context context, int mode) {
			maincon 	= context;
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			memoMode = mode;
		}

		/**
		 * With no diaries it returns 0 rows, so the ListView shows its empty view. Otherwise it
		 * adds one trailing row that getItemViewType marks as type 1 and getView fills with the
		 * margin layout. Example: 3 diaries give 4 rows, the last being the margin.
		 */
		public int getCount() {
			if (mDataList==null || mDataList.size()==0){
				return 0;
			}
			return mDataList.size()+1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		/**
		 * Type 0 is a diary row and type 1 is the trailing margin row. Declaring two types in
		 * getViewTypeCount makes the ListView hand back only a convertView of the same type, which
		 * getView's inflate-once logic relies on.
		 */
		public int getItemViewType(int position){
			if (position < mDataList.size()){
				return 0;			
			}else{
				return 1;
			}				
		}
		public int getViewTypeCount() {
			return 2;
		}
	
		/**
		 * Fills a diary row with the picture, body, day number with weekday colour, and sticker.
		 * It also attaches a click handler that opens the diary's detail screen.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				if (getItemViewType(position) == 0){
					convertView = Inflater.inflate(R.layout.calendar_list_item, parent, false);
				}else{
					convertView = Inflater.inflate(R.layout.magin_90_item, parent, false);
				}
			}
			// The margin row has no content to bind.
			if (getItemViewType(position) == 1){
				return convertView;
			}			

			TextView	text 		= (TextView)convertView.findViewById(R.id.textView51);
			TextView	dateText 	= (TextView)convertView.findViewById(R.id.textView53);
			TextView	yoilText	= (TextView)convertView.findViewById(R.id.textView74);
			ImageView	bg			= (ImageView)convertView.findViewById(R.id.imageView355);
			ImageView 	st			= (ImageView)convertView.findViewById(R.id.imageView35);
	
			// Both sticker views start hidden because a reused row may still show the previous
			// diary's sticker. setSticker below shows them again only if this day has one.
			bg.setVisibility(View.INVISIBLE);
			st.setVisibility(View.INVISIBLE);
	
			Diary diary = mDataList.get(position);
			
			//그림 내용.
			ImageView iv;
			iv = (ImageView)convertView.findViewById(R.id.imageView48);
			// Rows with a picture get the height computed in createCalendarDiaryList (two thirds
			// of the screen width). Rows without one collapse the image to height 0 instead of
			// hiding it, so no blank gap remains.
			if (diary.bmPicture!=null){
				android.view.ViewGroup.LayoutParams lp = iv.getLayoutParams();
				lp.height = mMainPicHeight;
				iv.setLayoutParams(lp);
	
				iv.setImageBitmap(diary.bmPicture);
			}else{
				android.view.ViewGroup.LayoutParams lp = iv.getLayoutParams();
				lp.height = 0;
				iv.setLayoutParams(lp);
	
				iv.setImageBitmap(null);
			}

			// 내용
			String 	body = diary.sBody;
			text.setTag(diary);
			text.setText(body);
			
			// 날자표시
			String date = diary.dDate.get(Calendar.DAY_OF_MONTH)+"";
			dateText.setText(date);

			String yoilstr = PR.getYoilEn(diary.dDate);
			yoilText.setText(yoilstr);
			
			dateText.setIncludeFontPadding(false);
			yoilText.setIncludeFontPadding(false);
			// PR.getYoilEn returns weekday abbreviations. Saturday is drawn blue and Sunday red,
			// the same colours drawCalendar gives those grid columns.
			if (yoilstr.equals("SAT")){
				dateText.setTextColor(Color.parseColor("#4dc2d6"));
				yoilText.setTextColor(Color.parseColor("#4dc2d6"));
			}else if (yoilstr.equals("SUN")){
				dateText.setTextColor(Color.parseColor("#f65d68"));
				yoilText.setTextColor(Color.parseColor("#f65d68"));
			}else{
				dateText.setTextColor(Color.parseColor("#333333"));
				yoilText.setTextColor(Color.parseColor("#333333"));
			}
			
			dateText.setText(""+diary.dDate.get(Calendar.DAY_OF_MONTH));
			// Uses the same lookup as the grid, so the row shows the first sticker for that day of
			// month.
			setSticker(bg, st, diary.dDate.get(Calendar.DAY_OF_MONTH));
			
			final RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.crl);
			
			layout.setTag(diary);
			layout.setOnClickListener(new View.OnClickListener() {
	
				// Builds the same elapsed-months text as onSelected for the tapped diary and
				// stores that day's first sticker, or null, in PR.mSelectSticker. It then opens
				// DetailViewActivity with the diary id. Unlike onSelected, it does not check
				// bSwiped.
				public void onClick(View v) {
					Diary diary = (Diary) v.getTag();
					int nId = diary.nId;
					String monthlyText = "";
					int day = diary.dDate.get(Calendar.DAY_OF_MONTH);
					
					StickerItem si = null;
					for (int i=0; i<mStickerList.size(); i++){
						StickerItem st = mStickerList.get(i);
						if (day == st.dDate.get(Calendar.DAY_OF_MONTH)){
							si = st;
							break;
						}
					}
					PR.mSelectSticker = si;
					
					// cal1 below is built from the shown month plus the diary's day of month,
					// while elapsedDay is counted from the diary's own date.
					int year = sltDate[YEAR],  month = sltDate[MONTH] ;
					SharedPreferences pref = mAct.getSharedPreferences("babywidget", 0);
					// CalMethod selects the month rule. A value of 1 (the default) uses calendar
					// months through PR, and any other value uses fixed 30-day months.
					int nMonthD = pref.getInt("CalMethod", 1);
					
					int elapsedDay = 0;
					elapsedDay = getPassDay(diary.dDate.get(Calendar.YEAR), diary.dDate.get(Calendar.MONTH)+1, day);
					// With the zero-day option on, the start date counts as day 0 instead of day
					// 1, so the count drops by one.
					if (dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1){
						elapsedDay--;
					}
					
					// Dates on or before the start produce no text, and MONTHS is then sent as an
					// empty string.
					if (elapsedDay > 0){
	 				    if (nMonthD == 1){ //일반월령

					    	Calendar cal1 = Calendar.getInstance();
							Calendar cal2 = Calendar.getInstance();
							
							cal1.set(year, month, day);	
							cal2.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));

				    		// This is the month count PR.getMonths gives between the tapped date
				    		// and the start date. When it is non-zero, PR.getMonthDays replaces
				    		// elapsedDay with its day figure for that month count.
				    		int elapsedMonths = PR.getMonths(cal1, cal2);
				    		
				    		Calendar cal3 = Calendar.getInstance();
							cal3.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));

				    		if (elapsedMonths!=0){
				    			elapsedDay = PR.getMonthDays(cal1, cal3, elapsedMonths);
				    		}
				    		// A zero day figure prints months only. The Korean, Japanese and
				    		// Chinese checks append the days, and other languages print months
				    		// only.
				    		if (elapsedDay == 0){
				    			monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths);
				    		}else if (languages.equals(KOREAN) || languages.equals("ja") || languages.equals("zh") || languages.equals("zh-rTW")){
				    			monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths)+elapsedDay+PR.getDayString(mAct, elapsedDay);
				    		}else{	    				
				    			monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths);
				    		}
					    }else{ //30일령
					    	// Fixed 30-day months: elapsedDay 75 gives 75 / 30 = 2 months and 75 %
					    	// 30 = 15 days. Counts from 1 to 29 print zero months without days.
					    	if (elapsedDay >= 30){
					    		int elapsedMonth = elapsedDay / 30;
					    		int remdering_days = (elapsedDay % 30);
					    		monthlyText = elapsedMonth+PR.getMonthString(mAct, elapsedMonth)+remdering_days+PR.getDayString(mAct, remdering_days);
					    	}else{
					    		monthlyText = "0"+PR.getMonthString(mAct, 0);
					    	}
					    }
					}
					
					// The detail screen receives only the diary id and the precomputed text.
					Intent intent = new Intent(mAct, DetailViewActivity.class);
					intent.putExtra("ID", nId);
					intent.putExtra("MONTHS", monthlyText);
					mAct.startActivity(intent);		
					mAct.overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
				}

			});
			return convertView;
		}
	}
    
    /**
     * Sizes list pictures from the display width and attaches the adapter. It runs last in the
     * constructor, so m_adapter and mMainPicHeight are unset during the first drawCalendar. The
     * month-change handlers touch m_adapter only on user events, which come after construction.
     */
    public void createCalendarDiaryList(){

		Display display = ((WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		Point size = new Point();  
		display.getSize(size); 
		
		// Example: a display 1080 pixels wide gives pictures 720 pixels tall.
		mMainPicHeight = size.x*2/3;
		
		calListLayout = (RelativeLayout)mView.findViewById(R.id.calListLayout);
		
		ListView lv = (ListView)mView.findViewById(R.id.ListView01);
		lv.setCacheColorHint(Color.parseColor("#00000000"));
		// With no diaries getCount returns 0 and this view is shown instead; its text is replaced
		// with an English word outside Korean locale.
		lv.setEmptyView((TextView)mView.findViewById(R.id.list_empty));
		TextView txtNoMemo = (TextView)mView.findViewById(R.id.list_empty);
		if (!languages.equals(KOREAN)){
			txtNoMemo.setText("Empty");
		}
		m_adapter = new MyButtonListAdapter(mAct, 0);
		lv.setAdapter(m_adapter);
		
		// The list starts hidden, and the first action button toggles it through mbCalList.
		calListLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the holiday table for Korean locale only. Each entry holds a year, a 1-based month, a
     * day, an optional label and a holiday flag. setDayCalAniversary matches on the exact year, so
     * years missing from the table get no entries.
     */
    private void initAniver(){
    	mAniverList = new ArrayList<CalendarAniverData>();
    	
    	if (languages.equals(KOREAN)){

    		//2017
    	   	CalendarAniverData b;
    		b = new CalendarAniverData(2017, 12, 7, "대설", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2017, 12, 22, "동지", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2017, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2018
    		b = new CalendarAniverData(2018, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 2, 4, "입춘", false);
    		mAniverList.add(b);

    		// A null label marks a holiday with no text. The day number still turns red, but
    		// setDayCalAniversary returns false, so the cell's day count is shown instead.
    		b = new CalendarAniverData(2018, 2, 15, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 2, 16, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 2, 17, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 2, 18, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 3, 1, "삼일절", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 3, 2, "대보름", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 4, 5, "식목일", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 5, 1, "근로자의날", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 5, 5, "어린이날", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 5, 7, "대체공휴일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 5, 8, "어버이날", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 5, 10, "유권자의날", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 5, 15, "스승의날", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 5, 22, "석가탄신일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 6, 13, "지방선거", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 6, 18, "단오", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 6, 25, "한국전쟁", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 7, 17, "제헌절", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 7, 27, "중복", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 8, 7, "입추", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 8, 16, "말복", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 9, 24, "추석", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 9, 25, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 9, 26, "대체공휴일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 10, 9, "한글날", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 11, 7, "입동", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 12, 7, "대설", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2018, 12, 22, "동지", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2018, 12, 25, "성탄절", true);
    		mAniverList.add(b);
    		
    		//2019
    		b = new CalendarAniverData(2019, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 2, 4, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 2, 5, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 2, 6, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 3, 1, "삼일절", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 3, 6, "조합장선거", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 3, 21, "춘분", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 4, 5, "식목일", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 4, 6, "한식", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 4, 20, "곡우", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 5, 1, "근로자의날", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 5, 6, "대체공휴일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 5, 8, "어버이날", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 5, 10, "유권자의날", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 5, 12, "부처님오신날", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 5, 15, "스승의날", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 5, 21, "소만", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 6, 7, "단오", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 6, 25, "한국전쟁", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 7, 7, "소서", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 7, 17, "제헌절", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 7, 23, "대서", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 8, 8, "입추", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 8, 23, "처서", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 9, 8, "백로", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 9, 12, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 9, 13, "추석", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 9, 14, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 9, 23, "추분", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 10, 3, "개천절", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 10, 8, "한로", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 10, 9, "한글날", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 10, 24, "상강", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 11, 8, "입동", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 11, 22, "소설", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 12, 7, "대설", false);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2019, 12, 22, "동지", false);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2019, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2020
    		b = new CalendarAniverData(2020, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 1, 24, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 1, 25, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 1, 27, "대체 휴일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2020, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 4, 15, "21대총선", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2020, 4, 30, "석가탄신일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2020, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 6, 6, "현충일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2020, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 9, 30, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 10, 1, "추석", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2020, 10, 2, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2020, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2021
    		b = new CalendarAniverData(2021, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 2, 11, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 2, 12, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 2, 13, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2021, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 5, 5, "어린이날", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2021, 5, 19, "석가탄신일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2021, 6, 6, "현충일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2021, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 9, 20, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2021, 9, 21, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 9, 22, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2021, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2022
    		b = new CalendarAniverData(2022, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 1, 31, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 2, 1, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 2, 2, null, true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2022, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 5, 8, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 6, 1, "지방선거", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 6, 6, "현충일", true);
    		mAniverList.add(b);
    		
    		b = new CalendarAniverData(2022, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 9, 9, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 9, 10, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2022, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2023
    		b = new CalendarAniverData(2023, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 1, 21, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 1, 22, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 1, 23, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 5, 27, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 9, 28, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 9, 29, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 9, 30, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2023, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2024
    		b = new CalendarAniverData(2024, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 2, 9, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 2, 10, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 4, 10, "국회선거", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 5, 15, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 9, 16, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 9, 17, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 9, 18, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2024, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2025
    		b = new CalendarAniverData(2025, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 1, 28, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 1, 29, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 1, 30, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 10, 6, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 10, 7, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2025, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2026
    		b = new CalendarAniverData(2026, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 2, 16, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 2, 17, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 2, 18, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 9, 24, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 9, 25, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 9, 26, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2026, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2027
    		b = new CalendarAniverData(2027, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 2, 6, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 2, 7, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 2, 8, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 5, 13, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 9, 14, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 9, 15, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 9, 16, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2027, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2028
    		b = new CalendarAniverData(2028, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 1, 26, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 1, 27, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 1, 28, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 5, 2, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 10, 2, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 10, 3, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 10, 4, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2028, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2029
    		b = new CalendarAniverData(2029, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 1, 12, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 1, 13, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 1, 14, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 9, 21, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 9, 22, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2029, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    		//2030
    		b = new CalendarAniverData(2030, 1, 1, "새해 첫날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 2, 2, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 2, 3, "설날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 2, 4, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 3, 1, "삼일절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 5, 5, "어린이날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 5, 9, "석가탄신일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 6, 6, "현충일", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 8, 15, "광복절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 9, 11, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 9, 12, "추석", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 9, 13, null, true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 10, 3, "개천절", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 10, 9, "한글날", true);
    		mAniverList.add(b);

    		b = new CalendarAniverData(2030, 12, 25, "성탄절", true);
    		mAniverList.add(b);

    	}
    }
    
    /**
     * Looks up the holiday table for one date (month 1-based) and stops at the first match. A
     * labelled entry writes its text, opens the label to px15 and colours it by the holiday flag.
     * It returns true only when a label was written, which tells setDayCal to stop there.
     */
    private Boolean setDayCalAniversary(TextView dc, int y, int m, int d, TextView tv){
    	boolean bChanged = false;
    	for (int i=0; i<mAniverList.size(); i++){
    		CalendarAniverData dt = mAniverList.get(i);
    		if (y == dt.year && m == dt.month && d == dt.day){
    			if (dt.sDes!=null){
    				dc.setText(dt.sDes);
    				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
    				lp.height = px15;
    				dc.setLayoutParams(lp);
    				if (dt.bHoliday){
    					dc.setTextColor(Color.parseColor("#ec5564"));
    				}else{
    					dc.setTextColor(Color.parseColor("#757575"));
    				}
    				bChanged = true;
    			}
    			// A holiday entry turns the day number red whether or not it has a label.
    			if (dt.bHoliday){
    				tv.setTextColor(Color.parseColor("#f65d68"));
    			}
    			break;
    		}
    	}
    	return bChanged;
    }
    
	/**
	 * Wires the calendar into pView, and the order of steps matters. The px sizes must exist
	 * before drawCalendar sizes labels, dataMgr must exist before setCalendarData, and sltDate
	 * must be set before setDate, which must precede setCalendarData and drawCalendar.
	 */
	DiaryActivity(MainActivity act1, View pView) {
		mAct = act1;
		mView = pView;
		setYoilText();
		
		// Must run before the first drawCalendar, which reads mAniverList through setDayCal.
		initAniver();
		
		// Pixel heights converted from dp: px10 and px15 for the label rows and px40 for the
		// sticker images.
		px15 = DPIUtil.getInstance().dp2px(15);
		px10 = DPIUtil.getInstance().dp2px(10);
		px30 = DPIUtil.getInstance().dp2px(30);
		px40 = DPIUtil.getInstance().dp2px(40);
		
		((TextView)mView.findViewById(R.id.TextView1)).setBackgroundColor(Color.parseColor("#ffffff"));

		Button leftBtn = (Button) mView.findViewById(R.id.leftBtn);
		Button rightBtn = (Button) mView.findViewById(R.id.rightBtn);

		yearTextView = (TextView) mView.findViewById(R.id.textView1);
		monthTextView = (TextView) mView.findViewById(R.id.TextView01);

		cal_view = (RelativeLayout) mView.findViewById(R.id.cal_view);
		
		final Button selBtn = (Button) mView.findViewById(R.id.button6);		
 		selBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The popup receives a 1-based month and returns one, so the result is converted
				// back to 0-based before it is stored in cur_cal and sltDate.
				new PRSelectMonthPopup(mAct, cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH) + 1, new PRSelectMonthPopup.OnPRSelectMonthListener() {
					@Override
					public void onResult(Dialog dlg, int selYear, int selMonth){
						if (mTodayTextView != null) {
							mTodayTextView.setBackgroundDrawable(null);
						}
						cur_cal.set(Calendar.YEAR, selYear);
						cur_cal.set(Calendar.MONTH, selMonth - 1);
						cur_cal.set(Calendar.DATE, 1);
						
						sltDate[YEAR] = selYear;
						sltDate[MONTH] = selMonth - 1;
						
						// Same sequence as the arrow buttons: grid layout, month data, cells,
						// header, then the list.
						setDate();
						setCalendarData();
						drawCalendar();
						setMonthText();
						m_adapter.notifyDataSetChanged();
						
						dlg.dismiss();
					}
				});
			}
		});
		
		dataMgr = new DataMgr(mAct);
		mStickerOn = dataMgr.getFlagData(DataMgr.FLAG_OPTION_STICKER, 1);
		
		WindowManager wm = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		// Starts on the month containing the current date. The day of month goes into slot 2 and
		// is copied into iDate by setDate.
		sltDate[YEAR] = cur_cal.get(Calendar.YEAR);
		sltDate[MONTH] = cur_cal.get(Calendar.MONTH);
		sltDate[I_TODAY] = cur_cal.get(Calendar.DATE);
		
		setDate();
		setCalendarData();
		setMonthText();
		drawCalendar();
		// Listeners need only the cell views, not the month data, so they are attached once. Each
		// computes its day at click time from iDate.
		setCalendarListener();
		
		// Previous month: clear the old today highlight, step sltDate back (which also reruns
		// setDate), reload data, repaint the cells and header, and refresh the list.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mTodayTextView != null) {
					mTodayTextView.setBackgroundDrawable(null);
				}
				setPreviousMonth();
				setCalendarData();
				drawCalendar();
				setMonthText();
				m_adapter.notifyDataSetChanged();
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mTodayTextView != null) {
					mTodayTextView.setBackgroundDrawable(null);
				}
				setNextMonth();
				setCalendarData();
				drawCalendar();
				setMonthText();
				m_adapter.notifyDataSetChanged();
			}
		});

		// The first floating button switches between the grid and the diary list.
		actionButton = (ActionButton)mView.findViewById(R.id.action_button);
		actionButton.setButtonColor(Color.parseColor("#555555"));
		actionButton.setButtonColorPressed(Color.parseColor("#333333"));
		actionButton.setButtonColorRipple(Color.parseColor("#333333"));
		actionButton.setImageResource(R.drawable.calendar_list);
		actionButton.setType(ActionButton.Type.DEFAULT );
		actionButton.setRippleEffectEnabled(true);
		actionButton.setShadowRadius(4);
		actionButton.setShadowXOffset(2.5f);
		actionButton.setShadowYOffset(2.5f);
		actionButton.setImageSize(34);
		
		// Toggles the diary list over the grid and swaps the button icon to match.
		actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mbCalList == false){
					mbCalList = true;
					actionButton.setImageResource(R.drawable.calendar_tap);
					calListLayout.setVisibility(View.VISIBLE);
				}else{
					mbCalList = false;
					actionButton.setImageResource(R.drawable.calendar_list);
					calListLayout.setVisibility(View.INVISIBLE);
				}
			}
		  });
		
		actionButton2 = (ActionButton)mView.findViewById(R.id.action_button2);    		
		
		// The PDF button is configured only for Korean locale and hidden otherwise; resetUI uses
		// the same check before retinting it.
		if (languages.equals(KOREAN)){
			actionButton2.setButtonColor(Color.parseColor("#ffffff"));
			actionButton2.setButtonColorPressed(Color.parseColor("#ffffff"));
			actionButton2.setButtonColorRipple(Color.parseColor("#ffffff"));
			actionButton2.setImageResource(R.drawable.pdf_menu);
			actionButton2.setType(ActionButton.Type.DEFAULT );
			actionButton2.setRippleEffectEnabled(true);
			actionButton2.setShadowRadius(4);
			actionButton2.setShadowXOffset(2.5f);
			actionButton2.setShadowYOffset(2.5f);
			actionButton2.setImageSize(28);    			
			
			actionButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PR.mMainAct, PdfBookActivity.class);
					PR.mMainAct.startActivity(intent);
					PR.mMainAct.overridePendingTransition(R.anim.topin, R.anim.hold);
				}
			  });
			
			// The icon is tinted with PR.mThemeColor, and resetUI reapplies the tint.
			actionButton2.getImage().setColorFilter(PR.mThemeColor, PorterDuff.Mode.SRC_IN);
		}else{
			actionButton2.setVisibility(View.INVISIBLE);				
		}
		createCalendarDiaryList();
	}
	
	/**
	 * Rereads the sticker option and the theme tint, then reloads and repaints the current month.
	 * It does not call setDate, so iDate must already match sltDate.
	 */
	public void resetUI(){
		mStickerOn = dataMgr.getFlagData(DataMgr.FLAG_OPTION_STICKER, 1);
		if (languages.equals(KOREAN)){
			actionButton2.getImage().setColorFilter(PR.mThemeColor, PorterDuff.Mode.SRC_IN);
		}
		setCalendarData();
		drawCalendar();
		m_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Reloads the per-month data for sltDate. drawCalendar and the adapter read these fields, so
	 * this must run after a month change and before repainting.
	 */
	private void setCalendarData() {
		cur_cal.set(sltDate[YEAR], sltDate[MONTH], 1);
		
		// cur_cal is at day 1 of the shown month here, and that is the date the DataMgr queries
		// receive.
		mDataList = dataMgr.getDiaryData(1, cur_cal, true);
		mStickerList = dataMgr.getStickerData(cur_cal);
		// Day count of day 1, with the month passed 1-based as getPassDay expects.
		mPassDay = getPassDay(cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH)+1, cur_cal.get(Calendar.DATE));

		aniList = PR.mMainAct.getCalendarList(cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH)+1);
	}

	/**
	 * Handles a tap on a grid day. It stores that day's sticker in PR.mSelectSticker and builds
	 * the elapsed-months text the same way the list click does. It then opens DetailViewActivity
	 * for the first diary on that day, or DiaryViewActivity with the year, 0-based month and day
	 * when there is none.
	 */
	private void onSelected(int day) {
		
		// A vertical swipe that changed the month can still end in a click on the cell. bSwiped
		// stays true until the next ACTION_DOWN, so that click is dropped here.
		if (bSwiped == true){
			return;
		}

		// Puts cur_cal back at day 1 of the shown month, so the day count below is taken in the
		// shown month.
		cur_cal.set(sltDate[YEAR], sltDate[MONTH], 1);
		
		int year = sltDate[YEAR],  month = sltDate[MONTH] ;

		// 그 날의 첫 스티커를 고른다. 없으면 null (목록 클릭과 같다)
		PR.mSelectSticker = null;
		for (int i=0; i<mStickerList.size(); i++){
			StickerItem st = mStickerList.get(i);
			if (day == st.dDate.get(Calendar.DAY_OF_MONTH)){
				PR.mSelectSticker = st;
				break;
			}
		}

		// Same preference and month rule as the list click.
		SharedPreferences pref = mAct.getSharedPreferences("babywidget", 0);
		int nMonthD = pref.getInt("CalMethod", 1);
		
		int elapsedDay = 0;
		
		// Here elapsedDay comes from the shown month and the tapped day, which is also the date
		// cal1 uses below.
		elapsedDay = getPassDay(cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH)+1, day);
		if (dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1){
			elapsedDay--;
		}

		String monthlyText = "";
		if (elapsedDay > 0){
			// Calendar-month rule: cal1 is the tapped date and cal2 and cal3 are the start date.
			if (nMonthD == 1){ //일반월령
		    	Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();
				
				cal1.set(year, month, day);	
				cal2.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));
	    		int elapsedMonths = PR.getMonths(cal1, cal2);
				Calendar cal3 = Calendar.getInstance();
				cal3.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));
	    		if (elapsedMonths!=0){
	    			elapsedDay = PR.getMonthDays(cal1, cal3, elapsedMonths);
	    		}
	    		if (elapsedDay == 0){
	    			monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths);
				}else if (languages.equals(KOREAN) || languages.equals("ja") || languages.equals("zh") || languages.equals("zh-rTW")){
					monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths)+elapsedDay + PR.getDayString(mAct, elapsedDay);
				}else{	    				
					monthlyText = elapsedMonths+PR.getMonthString(mAct, elapsedMonths);
				}   		
			}else{ //30일령
	    		// Same 30-day rule as the list click: 59 days give 1 month and 29 days.
	    		if (elapsedDay >= 30){
	    			int elapsedMonth = elapsedDay / 30;
	    			int remdering_days = (elapsedDay % 30);
	    			monthlyText = elapsedMonth+PR.getMonthString(mAct, elapsedMonth)+remdering_days+PR.getDayString(mAct, remdering_days);
	    		}else{
	    			monthlyText = "0"+PR.getMonthString(mAct, 0);
	    		}
			}
		}
	    
		// From the grid, only the first diary with this day of month is opened.
		for (int i = 0; i < mDataList.size(); i++) {
			Diary diary = mDataList.get(i);
			if (day == diary.dDate.get(Calendar.DAY_OF_MONTH)) {
				Intent intent = new Intent(mAct, DetailViewActivity.class);
				intent.putExtra("ID", diary.nId);
				intent.putExtra("MONTHS", monthlyText);
				mAct.startActivity(intent);		
				mAct.overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
				return;
			}
		}

		// No diary on this day, so the date is passed with ID 0.
		Intent intent = new Intent(mAct, DiaryViewActivity.class);
		intent.putExtra("Year", year);
		intent.putExtra("Month", month);
		intent.putExtra("Day", day);
		intent.putExtra("ID", 0);
		intent.putExtra("MONTHS", monthlyText);
		mAct.startActivity(intent);		
		mAct.overridePendingTransition(android.R.anim.fade_in, R.anim.hold);

	}
	
	/**
	 * Paints all 42 cells from iDate and the per-month lists. Cells outside the month show grey
	 * neighbour-month numbers and hide their extras. Cells inside get the weekday colour, today
	 * highlight, memo, day count or holiday label, anniversary and sticker.
	 */
	private void drawCalendar() {
		((TextView)mView.findViewById(R.id.TextView1)).setBackgroundColor(Color.parseColor("#ffffff"));

		Calendar cal = Calendar.getInstance();
		
		// Previous month, wrapping January back to December of the prior year, so the leading grey
		// numbers end at its last day.
		int yearTemp = sltDate[YEAR];
		int monthTemp = sltDate[MONTH] - 1;
		if (monthTemp == -1) {
			monthTemp = 11;
			yearTemp--;
		}
		cal.set(yearTemp, monthTemp, 1);

		int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		for (int i = 0; i < SEL_MAX; i++) {
			TextView textView = (TextView) mView.findViewById(selTextViewId[i]);
			TextView textView2 = null;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			RelativeLayout layout;
			layout = (RelativeLayout) mView.findViewById(selLayoutId[i]);
				
			TextView[] textView3 = {null, null, null};
			ImageView[] ivSticker = {null, null, null};
			
			// Only the first 37 cells have memo, label and sticker views. Cells 37 to 41 always
			// fall outside the month because the last day lands at most in cell 36.
			if (i < 37){
				textView2 = (TextView) mView.findViewById(selImageViewId[i]);

				textView3[0] = (TextView) mView.findViewById(selTextViewId2[i][0]);
				textView3[1] = (TextView) mView.findViewById(selTextViewId2[i][1]);
				textView3[2] = (TextView) mView.findViewById(selTextViewId2[i][2]);

				ivSticker[0] = (ImageView) mView.findViewById(selStickerId[i][1]);
				ivSticker[1] = (ImageView) mView.findViewById(selStickerId[i][2]);
			}
			
			int selDay = getSelDay(i);
			if (selDay == INVALID_SEL) {
				if (i < iDate[I_SDAY]) {
					// Leading cells show the previous month's last days. Example: a 28-day
					// previous month and start column 3 give cell 0 the index 25, shown as 26, and
					// cell 2 shows 28.
					int lastMonthDay = maxDays - iDate[I_SDAY] + i;
					textView.setText(dayString[lastMonthDay]);
				} else {
					// Trailing cells count the next month's days from 1. Example: start column 3
					// and 31 days give cell 34 the index 0, shown as 01, and cell 41 shows 08.
					int lastMonthDay = i - (iDate[I_SDAY] + iDate[I_CDAY]);
					textView.setText(dayString[lastMonthDay]);
				}
				textView.setTextColor(Color.parseColor("#dddddd"));
				
				if (textView2 != null){
					textView2.setVisibility(View.INVISIBLE);
					textView3[0].setVisibility(View.INVISIBLE);
					textView3[1].setVisibility(View.INVISIBLE);
					textView3[2].setVisibility(View.INVISIBLE);
					ivSticker[0].setVisibility(View.INVISIBLE);
					ivSticker[1].setVisibility(View.INVISIBLE);
				}
			} else {
				textView.setText(dayString[selDay - 1]);
				// Column 0 is Sunday because setDate derives the start column from DAY_OF_WEEK -
				// 1.
				if (i % 7 == 0) {
					textView.setTextColor(Color.parseColor("#f65d68"));
				}else if (i% 7 == 6){
					textView.setTextColor(Color.parseColor("#4dc2d6"));
				}else{
					textView.setTextColor(Color.parseColor("#474747"));
				}
				// Applied after the weekday colour, so the today styling overrides it.
				checkToday(textView, selDay);
				
				textView2.setVisibility(View.VISIBLE);
				textView3[0].setVisibility(View.VISIBLE);
				textView3[1].setVisibility(View.VISIBLE);
				textView3[2].setVisibility(View.VISIBLE);
				// Stickers start hidden, and setSticker reveals them only for days that have one.
				ivSticker[0].setVisibility(View.INVISIBLE);
				ivSticker[1].setVisibility(View.INVISIBLE);

				setMemo(textView2, selDay);
				setDayCal(textView3[0], selDay, textView);
				// setAnniversary first collapses the anniversary and sticker views and may leave
				// them collapsed. setSticker runs after it, so a day's sticker is resized and
				// shown even when that day also has an anniversary.
				setAnniversary(textView3[1], textView3[2], ivSticker[0], ivSticker[1], mStickerOn, selDay);
				setSticker(ivSticker[0], ivSticker[1], selDay);
			}
		}
	}
	
	/**
	 * Shows the first sticker for a day of month in a pair of image views (background, then icon)
	 * and serves both the grid and the list rows. It does nothing when the day has no sticker, so
	 * callers hide the views beforehand.
	 */
	public void setSticker(ImageView tv1, ImageView tv2, int day){
		StickerItem s = null;
		for (int i=0; i<mStickerList.size(); i++){
			StickerItem item = mStickerList.get(i);
			if (day == item.dDate.get(Calendar.DAY_OF_MONTH)){
				s = item;
				break;
			}
		}
		if (s != null){
			// Ids below 10000 are a sticker image tinted with its colour, with no background. Ids
			// from 10000 up are an icon (id - 10000, so 10003 gives icon 3) placed on the tinted
			// sticker background, with the icon's own tint removed.
			if (s.nIconId < 10000){
				tv1.setVisibility(View.INVISIBLE);
				tv2.setVisibility(View.VISIBLE);

				tv2.setImageResource(PR.getStikerResId(s.nIconId));
				PR.setImageColorFilter(tv2, s.nColor);				
			}else{
				
				tv1.setVisibility(View.VISIBLE);
				tv1.setImageResource(R.drawable.stiker_back);
				PR.setImageColorFilter(tv1, s.nColor);

				PR.setImageColorFilterDelete(tv2);
				
				tv2.setVisibility(View.VISIBLE);
				tv2.setImageResource(PR.getIconResId(false, s.nIconId-10000));
			}
			
			// Both views get px40 whichever branch ran, undoing the zero heights setAnniversary
			// may have set.
			android.view.ViewGroup.LayoutParams lp = tv1.getLayoutParams();
			lp.height = px40;
			tv1.setLayoutParams(lp);

			lp = tv2.getLayoutParams();
			lp.height = px40;
			tv2.setLayoutParams(lp);
		}
	}

	/**
	 * Collapses the anniversary bar, the name and both sticker views. Then, for the first
	 * anniversary on that day, it shows a px10 bar and a px15 name. Types 110000 to 119999 show
	 * the localised birthday string instead of the stored name.
	 */
	private void setAnniversary(TextView tv1, TextView tv2, ImageView tv3, ImageView tv4, int mode, int day){
		
		android.view.ViewGroup.LayoutParams lp = tv1.getLayoutParams();
		lp.height = 0;
		tv1.setLayoutParams(lp);

		lp = tv2.getLayoutParams();
		lp.height = 0;
		tv2.setLayoutParams(lp);

		lp = tv3.getLayoutParams();
		lp.height = 0;
		tv3.setLayoutParams(lp);

		lp = tv4.getLayoutParams();
		lp.height = 0;
		tv4.setLayoutParams(lp);

		// Without anniversary data everything stays collapsed.
		if (aniList==null){
			return;
		}
		for (int i=0; i<aniList.size(); i++){
			aniversaryData ani = aniList.get(i);
			if (day == ani.dDate.get(Calendar.DAY_OF_MONTH)){
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				tv2.setTextColor(Color.parseColor("#f65d68"));

				if (ani.nType >= 110000 && ani.nType < 120000){
					tv2.setText(mAct.getString(R.string.birthday));
				}else{
					tv2.setText(ani.sName);
				}
				
				tv1.setBackgroundColor(Color.parseColor("#ec5564"));
				
				lp = tv1.getLayoutParams();
				lp.height = px10;
				tv1.setLayoutParams(lp);
				
				lp = tv2.getLayoutParams();
				lp.height = px15;
				tv2.setLayoutParams(lp);
				
				// The sticker views are collapsed again here; setSticker, which drawCalendar calls
				// next, reopens them when the day has a sticker.
				lp = tv3.getLayoutParams();
				lp.height = 0;
				tv3.setLayoutParams(lp);

				lp = tv4.getLayoutParams();
				lp.height = 0;
				tv4.setLayoutParams(lp);
				
				return;
			}
		}
	}

	/**
	 * Fills a cell's label in priority order. A labelled table holiday comes first. Dates before
	 * the start get nothing. In Korean locale certain fixed dates get a named label. Otherwise
	 * only odd day counts are shown, in the theme colour, and unused labels collapse to height 0.
	 */
	private void setDayCal(TextView dc, int day, TextView tv){
		int month = sltDate[MONTH];
		// Example: mPassDay 10 and day 6 give 10 + 6 - 1 = 15, which is shown. Day 5 gives 14,
		// which is even and left blank.
		int passDay = mPassDay + day -1;
		if (dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0) == 1){
			passDay--;
		}

		dc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		dc.setTextColor(Color.parseColor("#676767"));
		dc.setBackgroundColor(Color.parseColor("#ffffff"));

		// Runs before the start-date check, so table holidays appear even on dates before the
		// start.
		if (setDayCalAniversary(dc, sltDate[YEAR], month+1, day, tv) == true){
			return;
		}

		// Dates before the start give 0 or less, and with the zero-day option the start date
		// itself gives 0; those cells get no label.
		if (passDay <= 0){
			dc.setText("");
			
			android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
			lp.height = 0;
			dc.setLayoutParams(lp);
			return;
		}
		
		if (languages.equals(KOREAN)){
			// month is 0-based here, so 11 is December and 0 is January. These fixed-date labels
			// replace the day count on those dates.
			if ((month == 11) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("허그데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 0) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("일기장데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 11) && (day == 25)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("크리스마스");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 10) && (day == 11)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("빼빼로데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
				
			} else if ((month == 5) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("키스데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
				
			} else if ((month == 10) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("무비데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
				
			} else if ((month == 9) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("와인데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
				
			} else if ((month == 6) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("실버데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 4) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("로즈데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 2) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("화이트데이");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			} else if ((month == 1) && (day == 14)) {
				dc.setTextColor(PR.mThemeColor);
				dc.setText("발렌타인");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
			}else if (passDay % 2 == 1) {
				dc.setText(passDay + "일");
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = px15;
				dc.setLayoutParams(lp);
				dc.setTextColor(PR.mThemeColor);
			}else{
				dc.setText("");
				
				android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
				lp.height = 0;
				dc.setLayoutParams(lp);
			}
		}else if (passDay % 2 == 1) {
			dc.setText(passDay + PR.getDayString(mAct, passDay));
			android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
			lp.height = px15;
			dc.setLayoutParams(lp);
			dc.setTextColor(PR.mThemeColor);
		}else{
			dc.setText("");

			android.view.ViewGroup.LayoutParams lp = dc.getLayoutParams();
			lp.height = 0;
			dc.setLayoutParams(lp);
		}
	}
	
	/**
	 * Puts the body of the first diary on that day into the cell, or an empty string when there is
	 * none, which clears text left by the previous month.
	 */
	private void setMemo(TextView tv, int day) {
		String memo = "";
		for (int i=0; i<mDataList.size(); i++) {
			Diary diary = mDataList.get(i);
			if (day == diary.dDate.get(Calendar.DAY_OF_MONTH)) {
				memo = diary.sBody;
				break;
			}
		}		

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		tv.setTextColor(Color.parseColor("#676767"));
		tv.setText(memo);
	}

	/**
	 * Marks v as today's cell when the shown month and day match today_cal. It remembers v so the
	 * next month change can clear its background.
	 */
	private void checkToday(TextView v, int selDay) {
		int selYear = sltDate[YEAR];
		int selMonth = sltDate[MONTH];

		int year = today_cal.get(Calendar.YEAR);
		int month = today_cal.get(Calendar.MONTH);
		int day = today_cal.get(Calendar.DAY_OF_MONTH);
		if (selYear == year && selMonth == month && day == selDay) {
			mTodayTextView = v;
			mTodayTextView.setTextColor(Color.parseColor("#ffffff"));
			mTodayTextView.setBackgroundResource(R.drawable.body_high3_shape);
		}
	}

	/**
	 * Writes the header. In Korean, Japanese and Chinese the first view shows the year and the
	 * second the month. In other languages the first view shows the 1-based month at 22sp and the
	 * second the year at 14sp with extra padding.
	 */
	private void setMonthText() {
		// 년도 변경
		if (!languages.equals(KOREAN) && !languages.equals("ja") && !languages.equals("zh") && !languages.equals("zh-rTW") && !languages.equals("zh-tTW")) {
			yearTextView.setText(""+(sltDate[MONTH]+1));
			monthTextView.setText(""+sltDate[YEAR]);
			yearTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			yearTextView.setPadding(0, 0, DPIUtil.getInstance().dp2px(4), 0);
			monthTextView.setPadding(0, DPIUtil.getInstance().dp2px(6), 0, 0);
		}else{
			yearTextView.setText(""+sltDate[YEAR]);
			monthTextView.setText(""+(sltDate[MONTH]+1));
		}
	}

	/**
	 * Maps a grid cell to a day of month, giving INVALID_SEL for cells before the start column or
	 * past the last day. Example: start column 3 and 30 days make cell 3 day 1 and cell 32 day 30,
	 * and cell 33 is invalid.
	 */
	private int getSelDay(int pos) {
		int totalDay = iDate[I_CDAY];
		int startDay = iDate[I_SDAY];
		
		if (pos < startDay || pos >= totalDay + startDay) {
			return INVALID_SEL;
		}
		return pos + 1 - startDay;
	}

	/**
	 * Fills iDate for sltDate's month. The loop counts days up to getActualMaximum (29 in a leap
	 * February). The start column is DAY_OF_WEEK - 1, so a month beginning on Friday (DAY_OF_WEEK
	 * 6) starts in column 5.
	 */
	private void setDate() {
		cur_cal.set(sltDate[YEAR], sltDate[MONTH], 1);
		
		// 총 날자 구하기
		int cur_month_day = 0;
		for (int i = 1; i <= cur_cal.getActualMaximum(Calendar.DATE); i++) {
			cur_month_day++;
		}
		iDate[I_CDAY] = cur_month_day;
		
		// 시작일 구하기
		iDate[I_SDAY] = cur_cal.get(Calendar.DAY_OF_WEEK) - 1;
		iDate[I_TODAY] = sltDate[I_TODAY];
	}
	
	/**
	 * Advances one month, wrapping December (11) to January (0) of the next year, and recomputes
	 * iDate. Callers still have to reload data and repaint.
	 */
	public void setNextMonth() {
		sltDate[MONTH]++;
		if (sltDate[MONTH] == 12) {
			sltDate[MONTH] = 0;
			sltDate[YEAR]++;
		}
		setDate();
	}

	/**
	 * Mirror of setNextMonth: January (0) wraps to December (11) of the previous year.
	 */
	public void setPreviousMonth() {
		sltDate[MONTH]--;
		if (sltDate[MONTH] == -1) {
			sltDate[MONTH] = 11;
			sltDate[YEAR]--;
		}
		setDate();
	}
	
	/**
	 * The month is 0-based. Like the step methods it recomputes only iDate, leaving data loading
	 * and painting to the caller.
	 */
	public void setMonth(int year, int month){
		sltDate[YEAR] = year;
		sltDate[MONTH] = month;
		setDate();
	}

	/**
	 * Attaches a click listener to each cell that turns the cell index into a day at click time
	 * through getSelDay, so the listeners stay correct across month changes. It also attaches
	 * touch listeners that share starty, endy and bSwiped and turn a vertical drag of more than 60
	 * pixels into a month change.
	 */
	private void setCalendarListener() {
		
		RelativeLayout layout0;
		layout0 = (RelativeLayout) mView.findViewById(selLayoutId[0]);
		// Clicks on neighbour-month cells are ignored.
		layout0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(0);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout1;
		layout1 = (RelativeLayout) mView.findViewById(selLayoutId[1]);
		layout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(1);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout2;
		layout2 = (RelativeLayout) mView.findViewById(selLayoutId[2]);
		layout2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(2);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout3;
		layout3 = (RelativeLayout) mView.findViewById(selLayoutId[3]);
		layout3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(3);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout4;
		layout4 = (RelativeLayout) mView.findViewById(selLayoutId[4]);
		layout4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(4);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout5;
		layout5 = (RelativeLayout) mView.findViewById(selLayoutId[5]);
		layout5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(5);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout6;
		layout6 = (RelativeLayout) mView.findViewById(selLayoutId[6]);
		layout6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(6);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout7;
		layout7 = (RelativeLayout) mView.findViewById(selLayoutId[7]);
		layout7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(7);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout8;
		layout8 = (RelativeLayout) mView.findViewById(selLayoutId[8]);
		layout8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(8);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout9;
		layout9 = (RelativeLayout) mView.findViewById(selLayoutId[9]);
		layout9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(9);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout10;
		layout10 = (RelativeLayout) mView.findViewById(selLayoutId[10]);
		layout10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(10);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout11;
		layout11 = (RelativeLayout) mView.findViewById(selLayoutId[11]);
		layout11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(11);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout12;
		layout12 = (RelativeLayout) mView.findViewById(selLayoutId[12]);
		layout12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(12);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout13;
		layout13 = (RelativeLayout) mView.findViewById(selLayoutId[13]);
		layout13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(13);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout14;
		layout14 = (RelativeLayout) mView.findViewById(selLayoutId[14]);
		layout14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(14);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout15;
		layout15 = (RelativeLayout) mView.findViewById(selLayoutId[15]);
		layout15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(15);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout16;
		layout16 = (RelativeLayout) mView.findViewById(selLayoutId[16]);
		layout16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(16);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout17;
		layout17 = (RelativeLayout) mView.findViewById(selLayoutId[17]);
		layout17.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(17);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout18;
		layout18 = (RelativeLayout) mView.findViewById(selLayoutId[18]);
		layout18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(18);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout19;
		layout19 = (RelativeLayout) mView.findViewById(selLayoutId[19]);
		layout19.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(19);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout20;
		layout20 = (RelativeLayout) mView.findViewById(selLayoutId[20]);
		layout20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(20);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout21;
		layout21 = (RelativeLayout) mView.findViewById(selLayoutId[21]);
		layout21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(21);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout22;
		layout22 = (RelativeLayout) mView.findViewById(selLayoutId[22]);
		layout22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(22);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout23;
		layout23 = (RelativeLayout) mView.findViewById(selLayoutId[23]);
		layout23.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(23);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout24;
		layout24 = (RelativeLayout) mView.findViewById(selLayoutId[24]);
		layout24.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(24);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout25;
		layout25 = (RelativeLayout) mView.findViewById(selLayoutId[25]);
		layout25.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(25);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout26;
		layout26 = (RelativeLayout) mView.findViewById(selLayoutId[26]);
		layout26.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(26);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout27;
		layout27 = (RelativeLayout) mView.findViewById(selLayoutId[27]);
		layout27.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(27);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout28;
		layout28 = (RelativeLayout) mView.findViewById(selLayoutId[28]);
		layout28.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(28);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout29;
		layout29 = (RelativeLayout) mView.findViewById(selLayoutId[29]);
		layout29.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(29);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout30;
		layout30 = (RelativeLayout) mView.findViewById(selLayoutId[30]);
		layout30.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(30);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout31;
		layout31 = (RelativeLayout) mView.findViewById(selLayoutId[31]);
		layout31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(31);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout32;
		layout32 = (RelativeLayout) mView.findViewById(selLayoutId[32]);
		layout32.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(32);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout33;
		layout33 = (RelativeLayout) mView.findViewById(selLayoutId[33]);
		layout33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(33);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout34;
		layout34 = (RelativeLayout) mView.findViewById(selLayoutId[34]);
		layout34.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(34);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout35;
		layout35 = (RelativeLayout) mView.findViewById(selLayoutId[35]);
		layout35.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(35);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout36;
		layout36 = (RelativeLayout) mView.findViewById(selLayoutId[36]);
		layout36.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(36);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout37;
		layout37 = (RelativeLayout) mView.findViewById(selLayoutId[37]);
		layout37.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(37);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout38;
		layout38 = (RelativeLayout) mView.findViewById(selLayoutId[38]);
		layout38.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(38);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout39;
		layout39 = (RelativeLayout) mView.findViewById(selLayoutId[39]);
		layout39.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(39);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout40;
		layout40 = (RelativeLayout) mView.findViewById(selLayoutId[40]);
		layout40.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(40);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});

		RelativeLayout layout41;
		layout41 = (RelativeLayout) mView.findViewById(selLayoutId[41]);
		layout41.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int selDay = getSelDay(41);
				if (selDay != INVALID_SEL) {
					onSelected(selDay);
				}
			}
		});
		
		// The same 42 containers in cell order, used to attach the touch listeners.
		RelativeLayout[] layoutTouch = {layout0, layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10,
										layout11, layout12, layout13, layout14, layout15, layout16, layout17, layout18, layout19, layout20,
										layout21, layout22, layout23, layout24, layout25, layout26, layout27, layout28, layout29, layout30,
										layout31, layout32, layout33, layout34, layout35, layout36, layout37, layout38, layout39, layout40, 
										layout41};
		
		for (int i = 0; i < SEL_MAX; i++) {
			// Returning false keeps the container's own click handling running, which is why
			// onSelected has to check bSwiped.
			layoutTouch[i].setOnTouchListener(new View.OnTouchListener() {	
				
			   public boolean onTouch(View v, MotionEvent event) {
				   // endy is updated on every event, so the distance below runs from the down
				   // point to the current point.
				   endy = event.getY();
				   Log.v("layout", "onTouch");
			      // A new gesture clears the swipe mark and records the starting y.
			      if(event.getAction()==MotionEvent.ACTION_DOWN){
			    	  bSwiped = false;
			         // when user first touches the screen we get the y coordinate
			         starty = event.getY();
			      }else if (event.getAction() == MotionEvent.ACTION_MOVE){
			    	  
			    	  // This allows at most one month change per gesture.
			    	  if (bSwiped == true){
			    		  return false;
			    	  }
			    	  // The threshold is in raw event pixels, not dp.
			    	  if(Math.abs(starty-endy)>60){
			    		  bSwiped = true;
			    		  Log.v("layout", "slide success");	    		  
				         // Dragging down (end below start) goes to the previous month and dragging
				         // up goes to the next. Each branch runs the full sequence: clear the
				         // highlight, step, reload, repaint, header, list.
				         if(starty-endy<0){
								if (mTodayTextView != null) {
									mTodayTextView.setBackgroundDrawable(null);
								}
								setPreviousMonth();
								setCalendarData();
								drawCalendar();
								setMonthText();
								m_adapter.notifyDataSetChanged();
				         }else {
								if (mTodayTextView != null) {
									mTodayTextView.setBackgroundDrawable(null);
								}
								setNextMonth();
								setCalendarData();
								drawCalendar();
								setMonthText();
								m_adapter.notifyDataSetChanged();
				         }
			    	  }else{
			    		  Log.v("layout", "slide fail");	    		  
			    	  }
			      }
			      return false;
			   }
			});
		}
	}
	
	 /**
	  * Gives the day number of a date (1-based month) counted from the start date in
	  * PR.mMainAct.mData, with the start date as day 1. The start is taken at 00:00:00 and the
	  * target at 23:59:59, so the difference just exceeds whole days.
	  */
	 public int getPassDay(int cyear, int cmonth, int cday){
	    	Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			
			cal2.set(PR.mMainAct.mData.dDate.get(Calendar.YEAR), PR.mMainAct.mData.dDate.get(Calendar.MONTH), PR.mMainAct.mData.dDate.get(Calendar.DAY_OF_MONTH));
			cal2.set(Calendar.HOUR_OF_DAY, 0);
			cal2.set(Calendar.MINUTE, 0);
			cal2.set(Calendar.SECOND, 0);
			
			long sec1 = cal2.getTimeInMillis();
	
			// Example: with a start of 1 March and a target of 3 March, the difference is just
			// under 3 days. Integer division gives 2, and adding 1 gives day 3; a target of 1
			// March gives day 1.
			cal1.set(cyear, cmonth-1, cday);
			cal1.set(Calendar.HOUR_OF_DAY, 23);
			cal1.set(Calendar.MINUTE, 59);
			cal1.set(Calendar.SECOND, 59);
			
			long sec2 = cal1.getTimeInMillis();
			long day1;
			if (sec1 < sec2){				
				day1 = (sec2 - sec1) / (24*60*60*1000) + 1;
			}else{
				// For a target before the start the difference is negative and division truncates
				// toward zero. The day before the start gives 0, and two days before gives -1.
				day1 = (sec2 - sec1) / (24*60*60*1000);
			}
			return (int)day1;
		}
	
	/**
	 * Created by createCalendarDiaryList and null before it runs.
	 */
	MyButtonListAdapter m_adapter;
	RelativeLayout calListLayout;
	
	ActionButton actionButton;
	ActionButton actionButton2;
	
	/**
	 * Two thirds of the display width, set in createCalendarDiaryList and used as the picture
	 * height in list rows.
	 */
	int mMainPicHeight = 0;
	/**
	 * True while the diary list is shown over the grid.
	 */
	boolean mbCalList = false;
	/**
	 * Pixel sizes converted from dp in the constructor.
	 */
	int px15 = 0;
	int px10 = 0;
	int px30 = 0;
	int px40 = 0;
	
	public void setYoilText(){
	}

	/**
	 * Reloads and repaints the shown month without changing the grid layout or the options.
	 */
	public void redraw(){
		setCalendarData();
		drawCalendar();
		m_adapter.notifyDataSetChanged();
	}
}
