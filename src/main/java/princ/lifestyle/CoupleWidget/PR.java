/*
 * Static helpers shared across a couple-anniversary app: calendar math for elapsed months,
 * leftover days, progress between anniversaries and the next monthly or yearly repeat;
 * locale-dependent day, month and year text; theme colors and heart, icon and sticker drawable
 * lookups; an ongoing notification built from RemoteViews; a daily alarm; and loading, rotating
 * and saving a picked photo. barAlarm shows how the pieces chain: it calls getMonths, passes that
 * count to getMonthDays, formats both with getYMDDisplayString and colors the views with
 * setUpdateViewImgColor and setUpdateViewHeartColor. The class also holds mutable static state
 * used by several callers: mThemeColor is written only by setThemeColor, and mImageCaptureUri2 is
 * read by resizeImg2 and then replaced by createTempFileFromBitmap2. So resizeImg2 needs
 * mImageCaptureUri2 to be set before it is called.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds no instance state: every method is static, and every field is a static value shared by all
 * callers in the process.
 */
public class PR {
	public static final int Version = 10020;

	public static final int MAIN_PICTURE_CODE = 77;

	public static final int STAGE_MAX = 8;

	public static int ADOPTION = 9696;

	public static String ADMOB_FULL = "YOUR_ADMOB_FULL_AD_UNIT_ID";
	public static String ADMOB_PDF_REWARD = "YOUR_ADMOB_REWARD_AD_UNIT_ID";
	public static String ADMOB_REWARD = "YOUR_ADMOB_REWARD_AD_UNIT_ID";
	public static String AD_ADMOB = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

	public static boolean bFullAdEnable = true;
	public static boolean bFullAded = false;

	public static boolean APP_DEADED = false;

	public static String PACKAGE_NAME = "princ.lifestyle.CoupleWidget";
	public static String SPIC_FOLDER = "CoupleWidget";

	/**
	 * Finds the first anniversary in arr whose offset from BabyMCCalculator.getPassDay, minus one,
	 * is zero or below. It treats that entry as the end of the current period, and the entry
	 * before it (or the couple date for index 0) as the start. It returns null when no entry
	 * qualifies, and that includes an empty list. The scan depends on the order of arr, because it
	 * stops at the first match.
	 */
	public static PerDate getPerDate(CoupleData data, ArrayList<aniversaryData> arr) {
		PerDate per = new PerDate();

		// adata is reused: first for the scanned entry, then for the previous entry that supplies
		// the start date.
		aniversaryData adata = null;
		Calendar sDate = data.dDate;
		Calendar eDate = null;
		boolean bFind = false;
		int nEndDiff = 0;
		String sName = "";
		// The loop breaks at the first qualifying entry, so only that entry and the one just
		// before it affect the result.
		for (int i = 0; i < arr.size(); i++) {
			adata = arr.get(i);
			int nDiff = BabyMCCalculator.getPassDay(
					adata.dDate.get(Calendar.YEAR),
					adata.dDate.get(Calendar.MONTH) + 1,
					adata.dDate.get(Calendar.DATE), 0) - 1;

			// Entries with a positive offset are skipped, and the search goes on to the next one.
			if (nDiff > 0)
				continue;
			else {
				// The end offset is stored as a magnitude, so nRemainDay is never negative.
				nEndDiff = Math.abs(nDiff);
				eDate = adata.dDate;
				sName = adata.sName;
				per.sDate = adata.sDate;
				bFind = true;
				// Only a match after the first element takes its start from the previous
				// anniversary. A match at index 0 keeps data.dDate as the start.
				if (i > 0) {
					adata = arr.get(i - 1);
					sDate = adata.dDate;
				}
				break;
			}

		}

		if (bFind == false)
			return null;

		// This getPassDay call is not reduced by one, unlike the call inside the loop.
		int nStartDiff = BabyMCCalculator.getPassDay(sDate.get(Calendar.YEAR),
				sDate.get(Calendar.MONTH) + 1, sDate.get(Calendar.DATE), 0);
		// The total span is the distance to the start plus the distance to the end, both as
		// magnitudes.
		int nTotal = Math.abs(nStartDiff) + nEndDiff;
		// When the span is zero, the result stays at 100 percent, which avoids dividing by zero.
		int nPer = 100;
		// Integer division truncates. For example, a start distance of 30 and an end distance of
		// 70 give a total of 100, so nPer is 3000 / 100 = 30. A start of 1 and an end of 2 give
		// 100 / 3 = 33.
		if (nTotal != 0)
			nPer = (Math.abs(nStartDiff) * 100) / nTotal;

		per.dStartDate = sDate;
		per.dEndDate = eDate;
		per.nDayPer = nPer;
		per.nRemainDay = nEndDiff;
		per.sAniversaryName = sName;
		return per;
	}


	/**
	 * Formats with the grouping separator of the default locale. For example, 1234567 becomes
	 * "1,234,567" under an English locale and "1.234.567" under a German one.
	 */
	public static String getMoneyComma(long number) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
		return nf.format(number);
	}

	/**
	 * Distinct integer request codes 0 to 4, so that the result of each pick or crop can be told
	 * apart.
	 */
	public static final class requestCode {
		public static final int PICK_FROM_GALLERY = 0;
		public static final int CROP_FROM_GALLERY = 1; 
		public static final int PICK_FROM_GALLERY2 = 2;
		public static final int CROP_FROM_GALLERY2 = 3;
		
		public static final int MAIN_PIC_PICK = 4;
	

	}

	


	/**
	 * Multiplies by the screen density and adds 0.5 before the int cast, which rounds non-negative
	 * results to the nearest pixel. For example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.0,
	 * so 28 px.
	 */
	public static int convertDipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}



	public static void setStatusBarColor(Activity activity) {

	}

	/**
	 * For the listed language codes, builds the year, the zero-padded month and the zero-padded
	 * day by hand. Korean uses ". " as the separator and the others use "/". Every other language
	 * uses FileDateUtil.getModifiedDate. When bDayOfWeek is set, the weekday name in parentheses
	 * is appended in both cases.
	 */
	public static String getDisplayYMDY(Context context, Calendar c,
			boolean bDayOfWeek) {
		String lan = Locale.getDefault().getLanguage();

		String sDay = "";
		// The array must start with Sunday, because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to
		// SATURDAY = 7 and the index used is that value minus one.
		String[] nYoil = {
				"(" + context.getString(R.string.yo_il) + ")",
				"(" + context.getString(R.string.yo_wal) + ")",
				"(" + context.getString(R.string.yo_wha) + ")",
				"(" + context.getString(R.string.yo_su) + ")",
				"(" + context.getString(R.string.yo_mog) + ")",
				"(" + context.getString(R.string.yo_kim) + ")",
				"(" + context.getString(R.string.yo_to) + ")" };

		int val = c.get(Calendar.DAY_OF_WEEK);
		sDay = nYoil[val - 1];

		// For example, 5 March 2020 gives "2020. 03. 05" in Korean and "2020/03/05" in Japanese or
		// Chinese.
		if (lan.equals("ko") || lan.equals("ja") || lan.equals("zh") || lan.equals("zh-rTW") || lan.equals("zh-tTW")) {
			StringBuffer sb = new StringBuffer();
			int y = c.get(Calendar.YEAR);
			int m = c.get(Calendar.MONTH) + 1;
			int d = c.get(Calendar.DAY_OF_MONTH);
			sb.append(y);
			// The month from Calendar is 0-based, so one was added above before padding.
			sb.append(lan.equals("ko") ? ". " : "/");
			if (m < 10)
				sb.append("0");
			sb.append(m);
			sb.append(lan.equals("ko") ? ". " : "/");
			if (d < 10)
				sb.append("0");
			sb.append(d);
			if (bDayOfWeek)
				sb.append(sDay);
			
			return sb.toString();
		} else {
			// The date text for other languages comes entirely from FileDateUtil, and only the
			// weekday suffix is added here.
			String r = FileDateUtil.getModifiedDate(c.getTimeInMillis());
			if (bDayOfWeek)
				r += sDay;
			
			return r;
		}

	}

	/**
	 * Uses the same DAY_OF_WEEK minus one indexing as getDisplayYMDY, so index 0 is Sunday.
	 */
	public static String getYoilEn(Calendar calendar) {
		String[] yoilEn = {"SUN","MON","TUE","WED","THU","FRI","SAT"};
		int val = calendar.get(Calendar.DAY_OF_WEEK);
		return yoilEn[val - 1];
	}
	
	public static boolean ISINAPP = false;

	/**
	 * Builds an "elapsed days" label. The Korean, Japanese and Chinese branches print the signed
	 * day value. The other branches print its absolute value and pick the singular word only when
	 * that value is exactly 1.
	 */
	public static String getPassedText(int day){
		String lan = Locale.getDefault().getLanguage();
		// The absolute value lets a negative count still choose between singular and plural in the
		// European branches.
		int nAbs = Math.abs(day);

		// The language checks run in order, and the first match returns. Any language not listed
		// falls through to the English text at the end.
		if (lan.equals("ko"))
			return day + "일 지남";
		else if (lan.equals("ja"))
			return "+" + day + "日";
		else if (lan.equals("zh") || lan.equals("zh-rTW"))
			return "已過" + day + "天";
		else if (lan.equals("ru"))
			return "\u0425+" + nAbs;
		else if (lan.equals("it")){
			if(nAbs == 1)
				return "+" + nAbs + "giorno";
			else
				return "+" + nAbs + "giorni";
		}
		else if (lan.equals("fr")){
			if(nAbs == 1)
				return "+" + nAbs + "jour";
			else
				return "+" + nAbs + "jours";
		}
		else if (lan.equals("pt")){
			if(nAbs == 1)
				return "+" + nAbs + "dia";
			else
				return "+" + nAbs + "dias";
		}
		else if (lan.equals("es")){
			if(nAbs == 1)
				return "+" + nAbs + "día";
			else
				return "+" + nAbs + "días";
		}
		else if (lan.equals("de")){
			if(nAbs == 1)
				return "+" + nAbs + "Tag";
			else
				return "+" + nAbs + "Tage";
		}

		// For example, day = 1 gives "+1day" and day = -5 gives "+5days".
		if(nAbs == 1)
			return "+" + nAbs + "day";
		else
			return "+" + nAbs + "days";
	}

	/**
	 * Builds a "days remaining" label. Every branch prints the absolute value of day, so -3 and 3
	 * give the same text, for example "3days left" in English.
	 */
	public static String getRemainText(int day){
		String lan = Locale.getDefault().getLanguage();
		// nAbs decides between singular and plural. Only exactly 1 takes the singular form.
		int nAbs = Math.abs(day);

		if (lan.equals("ko"))
			return nAbs + "일 남음";
		else if (lan.equals("ja"))
			return nAbs + "日前";
		else if (lan.equals("zh") || lan.equals("zh-rTW"))
			return "剩下" + nAbs + "天";
		else if (lan.equals("ru"))
			return "\u0425-" + nAbs;
		else if (lan.equals("pt")){
			if(nAbs == 1)
				return "Falta" + nAbs + "dia";
			else
				return "Faltam" + nAbs + "dias";
		}
		else if (lan.equals("it")){
			if(nAbs == 1)
				return nAbs + "giorno rimanenti";
			else
				return nAbs + "giorni rimanenti";
		}
		else if (lan.equals("fr")){
			if(nAbs == 1)
				return nAbs + "jour restants";
			else
				return nAbs + "jours restants";
		}
		else if (lan.equals("es")){
			if(nAbs == 1)
				return "Falta" + nAbs + "día";
			else
				return "Faltan" + nAbs + "días";
		}
		else if (lan.equals("de")){
			if(nAbs == 1)
				return "Noch" + nAbs + "Tag";
			else
				return "Noch" + nAbs + "Tage";
		}

		// The English text is the fallback for every language not matched above.
		if(nAbs == 1)
			return nAbs + "day left";
		else
			return nAbs + "days left";
	}

	// Counts app starts until the review prompt is due; wraps back to 0 after 4.
	public static void initReview(DataMgr dataMgr){
		Locale.getDefault().getLanguage();
		// The counter changes only while FLAG_REVIEW_END reads 0, and 0 is also the default when
		// it was never stored. Once that flag is nonzero, the margin stays frozen.
		if(dataMgr.getFlagData(DataMgr.FLAG_REVIEW_END, 0) == 0){
			int nMargin = dataMgr.getFlagData(DataMgr.FLAG_REVIEW_MAGIN, 0);
			// A stored value of 4 or more resets to 0, so the values cycle through 0, 1, 2, 3, 4
			// and back to 0.
			if(nMargin >= 4)
				dataMgr.setFlagData(DataMgr.FLAG_REVIEW_MAGIN, 0);
			else
				dataMgr.setFlagData(DataMgr.FLAG_REVIEW_MAGIN, nMargin + 1);
		}
	}

	/**
	 * Returns only the unit word, with no number, chosen by cnt and the default language.
	 */
	public static String getDayString(Context context, int cnt){
		String lan = Locale.getDefault().getLanguage();

		if (lan.equals("ko"))
			return "일";
		else if (lan.equals("ja"))
			return "日";
		else if (lan.equals("zh") || lan.equals("zh-rTW"))
			return "天";
		else if (lan.equals("ru")) {
			// Russian has three forms: one for 0 or 1, one for 2 to 4, and one for every other
			// count, including 11 to 14 and negative counts.
			if(cnt == 1 || cnt == 0)
				return "день";
			else if(cnt == 2 || cnt == 3 || cnt == 4)
				return "дня";
			else
				return "дней";
		}else if(lan.equals("de")){
			// German and the default branch treat any cnt of 1 or below, including 0 and
			// negatives, as singular.
			if(cnt <= 1)
				return "Tag";
			else
				return "Tage";
			
		}
		// Other languages take the unit from string resources, so their singular and plural text
		// depends on the resource files.
		if(cnt <= 1)
			return context.getString(R.string.a_day);
		else
			return context.getString(R.string.a_days);
	}

	/**
	 * Same structure as getDayString, but for months. Here the Russian singular covers every cnt
	 * of 1 or below.
	 */
	public static String getMonthString(Context context, int cnt){
		String lan = Locale.getDefault().getLanguage();

		if (lan.equals("ko"))
			return "개월";
		else if (lan.equals("ja"))
			return "ヶ月";
		else if (lan.equals("zh") || lan.equals("zh-rTW"))
			return "個月";
		else if (lan.equals("ru")) {
			// cnt values of 0 or below also take the Russian singular here, while getDayString
			// uses that form only for exactly 0 and 1.
			if(cnt <= 1)
				return "месяц";
			if((cnt == 2 || cnt == 3 || cnt == 4))
				return "месяца";
			return "месяцев";
		}else if(lan.equals("de")){
			if(cnt <= 1)
				return "Monat";
			else
				return "Monate";
			
		}
		
		if(cnt <= 1)
			return context.getString(R.string.a_month);
		else
			return context.getString(R.string.a_months);
		
	}
	
	/**
	 * Formats an elapsed time for display. When nMonths is 0, only nDiffDay is printed, as a day
	 * count. Otherwise nMonths and nDays are shown, with nMonths split into years and months once
	 * it reaches 12. Russian is handled in its own branch. Korean, Japanese, Chinese and German
	 * use literal unit words, and everything else uses string resources.
	 */
	public static String getYMDDisplayString(Context context, int nMonths, int nDays, int nDiffDay){
		
		String lan = Locale.getDefault().getLanguage();
		
		// In this branch nDays is ignored and nDiffDay supplies the count. In the month branches
		// below, nDiffDay is ignored.
		if(nMonths == 0){
			if (lan.equals("ko"))
				return nDiffDay + "일째";
			else if (lan.equals("ja"))
				return nDiffDay + "日";
			else if (lan.equals("zh") || lan.equals("zh-rTW"))
				return nDiffDay + "天";
			else if (lan.equals("ru")) {
				if(nDiffDay == 1 || nDiffDay == 0)
					return nDiffDay + "день";
				else if(nDiffDay == 2 || nDiffDay == 3 || nDiffDay == 4)
					return nDiffDay + "дня";
				else
					return nDiffDay + "дней";
			}
			else if (lan.equals("de")){
				if(nDiffDay == 1)
					return nDiffDay + "Tag";
				else
					return nDiffDay + "Tage";
				
			}
			
			if(nDiffDay == 1)
				return nDiffDay + context.getString(R.string.a_day);
			else
				return nDiffDay + context.getString(R.string.a_days);
			
		} else
			if(lan.equals("ru")){
				// The Russian branch builds the whole text in sTxt and returns it at the end,
				// instead of returning early from each case.
				String sTxt = "";
				// For example, nMonths = 26 gives t1 = 2 years and t2 = 2 months.
				if(nMonths >= 12){
									
					int t1 = nMonths/12;
					int t2 = nMonths%12;
					
					// The year word depends on t1: one form for 1, another for 2 to 4, and "лет"
					// for any other count.
					String sM = "лет";
					
					if(t1 == 1)
						sM = "год";
					else if(t1 == 2 || t1 == 3 || t1 == 4)
						sM = "года";
				
					// sTxt2 starts as a single space. With t2 = 0 the day count follows that space
					// directly. With t2 > 0, sTxt2 carries its own leading space and the day
					// branches add a second " " before the days.
					String sTxt2 = " ";
					if(t2 > 0){
						
						if(t2 == 1)
							sTxt2 = " "+t2 + "месяц";
						else if(t2 == 2 || t2 == 3 || t2 == 4)
							sTxt2 = " "+t2 + "месяца";
						else
							sTxt2 = " "+t2 + "месяцев";
					}
					
					// nDays = 0 leaves out the day part entirely. The other branches choose the
					// Russian day form: 1, then 2 to 4, then everything else.
					if(nDays == 1){
						if(t2 == 0)
							sTxt = t1 + sM + sTxt2 + nDays +"день";
						else
							sTxt = t1 + sM + sTxt2 + " " +nDays +"день";
					}
					else if(nDays == 0)
						if(t2 == 0)
							sTxt = t1 + sM;
						else
							sTxt = t1 + sM + sTxt2;
					else if(nDays == 2 || nDays == 3 || nDays == 4)
						if(t2 == 0)
							sTxt = t1 + sM + sTxt2 + nDays +"дня";
						else
							sTxt = t1 + sM + sTxt2 + " " +nDays +"дня";
					else
						if(t2 == 0)
							sTxt = t1 + sM + sTxt2 + nDays +"дней";
						else
							sTxt = t1 + sM + sTxt2 + " " +nDays +"дней";
					
				}else{
					// Under 12 months, each month form ends with a space, so the day part can be
					// appended directly after it.
					if(nMonths > 0){
						if(nMonths == 1)
							sTxt = nMonths + "месяц ";
						else if(nMonths == 2 || nMonths == 3 || nMonths == 4)
							sTxt = nMonths + "месяца ";
						else
							sTxt = nMonths + "месяцев ";
					}
					
					// nDays = 0 appends nothing, so the returned text keeps the trailing space
					// after the month word.
					if(nDays == 1)
						sTxt += nDays +"день";
					else if(nDays == 0){
						
					}
					else if(nDays == 2 || nDays == 3 || nDays == 4)
						sTxt += nDays +"дня";
					else
						sTxt += nDays +"дней";
					
				}
				// This return covers both Russian cases, at least a year and under a year.
				return sTxt;
			}else {
				
				// For example, in English nMonths = 14 with nDays = 3 gives "1" plus the singular
				// year resource, " 2" plus the plural month resource, and " 3" plus the plural day
				// resource.
				if(nMonths >= 12){
					
					int t1 = nMonths/12;
					int t2 = nMonths%12;
					
					// The text starts with the year count and then adds a unit word that depends
					// on the language, with singular and plural chosen only for German and the
					// default.
					String sTxt = t1 + "";
					if (lan.equals("ko"))
						sTxt += "년" ;
					else if (lan.equals("ja"))
						sTxt += "年" ;
					else if (lan.equals("zh") || lan.equals("zh-rTW"))
						sTxt += "年" ;
					else if (lan.equals("de"))
						if(t1 == 1)
							sTxt += "Jahr" ;
						else
							sTxt += "Jahre" ;
					else
						if(t1 == 1)
							sTxt += context.getString(R.string.a_year) ;
						else
							sTxt += context.getString(R.string.a_years) ;
					
					// The month part is added only when the remainder t2 is positive, so whole
					// years show no "0 months".
					if(t2 > 0){
						if (lan.equals("ko"))
							sTxt += " "+t2 + "개월";
						else if (lan.equals("ja"))
							sTxt += t2 + "ヶ月";
						else if (lan.equals("zh") || lan.equals("zh-rTW"))
							sTxt += t2 + "個月";
						else if (lan.equals("de"))
							if(t2 == 1)
								sTxt += " "+t2 + "Monat";
							else
								sTxt += " "+t2 + "Monate";
						else
							if(t2 == 1)
								sTxt += " "+t2 + context.getString(R.string.a_month);
							else
								sTxt += " "+t2 + context.getString(R.string.a_months);
						
					}
					
					// The day part is added only for a positive nDays, so 0 or negative values add
					// nothing.
					if(nDays > 0){
						if (lan.equals("ko"))
							sTxt += " "+nDays + "일째";
						else if (lan.equals("ja"))
							sTxt += nDays + "日";
						else if (lan.equals("zh") || lan.equals("zh-rTW"))
							sTxt += nDays + "天";
						else if (lan.equals("de"))
							if(nDays == 1)
								sTxt += " "+nDays + "Tag";
							else
								sTxt += " "+nDays + "Tage";
						else
							if(nDays == 1)
								sTxt += " "+nDays + context.getString(R.string.a_day);
							else
								sTxt += " "+nDays + context.getString(R.string.a_days);
						
					}
					
					return sTxt;
					
				}else{
					
					
					// Under 12 months with nDays = 0, every branch below returns only the month
					// count and its unit.
					if(nDays == 0){
						if (lan.equals("ko"))
							return nMonths + "개월";
						else if (lan.equals("ja"))
							return nMonths + "ヶ月";
						else if (lan.equals("zh") || lan.equals("zh-rTW"))
							return nMonths + "個月";
						else if (lan.equals("de")){
							String sM ="Monat";
							String sD ="Tag";
							
							if(nMonths != 1){
								sM ="Monate";
							}
							
							if(nDays==1 || nDays == 0){
								sD ="Tag";
							}else
								sD ="Tage";
							
							if(nDays == 0)
								return nMonths + sM;
							else
								return nMonths + sM + " " +nDays+sD;
							
						}
						
						
						// Resource-based units: the plural month word is used unless nMonths is
						// exactly 1. For days, both 0 and 1 take the singular word.
						String sM = context.getString(R.string.a_months);
						String sD = context.getString(R.string.a_days);
						
						if(nMonths == 1){
							sM = context.getString(R.string.a_month);
						}
						
						if(nDays==1 || nDays == 0){
							sD =  context.getString(R.string.a_day);
						}
						
						if(nDays == 0)
							return nMonths + sM;
						else
							return nMonths + sM + " " +nDays+sD;
						
					}else{
						
						// This branch covers nDays other than 0, including negative values, and
						// always prints both the month count and the day count.
						if (lan.equals("ko"))
							return nMonths + "개월 " + nDays + "일째";
						else if (lan.equals("ja"))
							return nMonths + "ヶ月" + nDays + "日";
						else if (lan.equals("zh") || lan.equals("zh-rTW"))
							return nMonths + "個月" + nDays + "天";
						else if (lan.equals("de")){
							String sM ="Monat";
							String sD ="Tag";
							
							if(nMonths != 1){
								sM ="Monate";
							}
							
							if(nDays==1 || nDays == 0){
								sD ="Tag";
							}else
								sD ="Tage";
							
							if(nDays == 0)
								return nMonths + sM;
							else
								return nMonths + sM + " " +nDays+sD;
							
						}
						
						String sM = context.getString(R.string.a_months);
						String sD = context.getString(R.string.a_days);
						
						if(nMonths == 1){
							sM = context.getString(R.string.a_month);
						}
						
						if(nDays==1 || nDays == 0){
							sD =  context.getString(R.string.a_day);
						}
						
						if(nDays == 0)
							return nMonths + sM;
						else
							return nMonths + sM + " " +nDays+sD;
					}
					
					
				}
			}
		
		
	}

	/**
	 * Returns a market: scheme URI built from the same package id that PACKAGE_NAME holds.
	 */
	public static String getTalkString() {

		return "market://details?id=princ.lifestyle.CoupleWidget";
	}

	/**
	 * Written only by setThemeColor. It stays 0 until a theme between 0 and 15 is applied.
	 */
	public static int mThemeColor;

	public static int ViewCnt = 0;

	public static int TEST_DAY = 10;
	public static int TEST_MONTH = 3;
	public static int TEST_YEAR = 2020;

	public static boolean IS_TEST = false;
	public static boolean isFirst = false;
	
	
	public static boolean mbBirthAdd = false;

	/**
	 * Returns the number of whole months between two dates, regardless of which comes first, by
	 * stepping the earlier date forward one month at a time until its year and month reach the
	 * later date. The result is never negative.
	 */
	public static int getMonths(Calendar start, Calendar end) {
		// The arguments are swapped so that start is always the later instant and end the earlier
		// one.
		if (end.getTimeInMillis() > start.getTimeInMillis()) {
			return getMonths(end, start);
		}

		// temp is set to the earlier date at midnight. Every step restarts from this date, instead
		// of adding one month to the previous step, so the day of month is clamped only once per
		// step.
		Calendar temp = Calendar.getInstance();
		temp.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
				end.get(Calendar.DATE), 0, 0, 0);

		int year = start.get(Calendar.YEAR);
		int month = start.get(Calendar.MONTH);
		int day = start.get(Calendar.DATE);
		// When both dates fall in the same calendar month, the result is 0, even if the days
		// differ.
		if (year == temp.get(Calendar.YEAR) && month == temp.get(Calendar.MONTH)) {
			return 0;
		}

		int months = 0;

		// The loop has no bound. It ends because start lies in a later month than end, so some i +
		// 1 months after end reaches start's year and month.
		for (int i = 0;; i++) {
			temp.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
					end.get(Calendar.DATE), 0, 0, 0);
			// Calendar.add clamps to the month's length. For example, 31 January 2020 plus 1 month
			// is 29 February 2020.
			temp.add(Calendar.MONTH, i + 1);
			months++;
			if (year == temp.get(Calendar.YEAR) && month == temp.get(Calendar.MONTH)) {
				// The last month counts only if start's day has reached the shifted day. For
				// example, with end = 31 Jan 2020 and start = 15 Mar 2020, the search reaches 31
				// Mar with months = 2, and 15 < 31 returns 1.
				return (day >= temp.get(Calendar.DATE)) ? months : (months - 1);
			}
		}

	}

	/**
	 * Counts the days left after adding months to the earlier date, by stepping one day at a time
	 * until that date reaches the later one. The months argument is meant to be the result of
	 * getMonths for the same two dates.
	 */
	public static int getMonthDays(Calendar start, Calendar end, int months) {
		// The same swap as getMonths: start becomes the later date.
		if (end.getTimeInMillis() > start.getTimeInMillis()) {
			return getMonthDays(end, start, months);
		}

		// temp starts at the earlier date at midnight and is moved forward by the whole months
		// already counted.
		Calendar temp = Calendar.getInstance();
		temp.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
				end.get(Calendar.DATE), 0, 0, 0);
		// For example, with end = 20 Jan 2020, start = 5 Mar 2020 and months = 1, temp becomes 20
		// Feb 2020.
		temp.add(Calendar.MONTH, months);

		int month = start.get(Calendar.MONTH);
		int day = start.get(Calendar.DATE);
		int days = 0;

		// The loop stops on the first day where the year, the 0-based month and the day of temp
		// are each at least those of start, with each field checked on its own. In the example,
		// February days fail the month check and 1 to 4 March fail the day check, so it stops on 5
		// March with days = 14.
		while (!(start.get(Calendar.YEAR) <= temp.get(Calendar.YEAR)
				&& month <= temp.get(Calendar.MONTH) && day <= temp.get(Calendar.DATE))) {
			temp.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}

		return days;
	}

	public static int mImgLocation = 0;

	public static boolean mbDiaryChanged = false;
	public static boolean isFirstSetting = false; // 처음 만드는지

	public static int MarketType = 0;

	public static StickerItem mSelectSticker = null;
	public static int mSelectDefaultImageIdx;
	
	public static MainActivity mMainAct;

	/**
	 * Holds the image location: resizeImg2 reads it as its input, and createTempFileFromBitmap2
	 * points it at the temp file it writes.
	 */
	public static Uri mImageCaptureUri2;

	public static Bitmap mCropBitmap = null;

	/**
	 * month is taken as 1-based, as given. The month and day are padded to two digits and the year
	 * is not padded, so (2020, 3, 5) gives "20200305".
	 */
	public static String convertYYYYMMDD(int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		if (month < 10)
			sb.append("0");
		sb.append(month);
		if (day < 10)
			sb.append("0");
		sb.append(day);

		return sb.toString();
	}

	/**
	 * Same output as the int overload. One is added to Calendar's 0-based MONTH before padding.
	 */
	public static String convertYYYYMMDD(Calendar calendar) {

		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR));
		if (calendar.get(Calendar.MONTH) + 1 < 10)
			sb.append("0");
		sb.append(calendar.get(Calendar.MONTH) + 1);
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
			sb.append("0");
		sb.append(calendar.get(Calendar.DAY_OF_MONTH));

		return sb.toString();
	}

	public static MainActivity mMainListActivity;

	/**
	 * Maps theme indexes 0 to 15 to fixed colors. Any other index leaves mThemeColor unchanged.
	 */
	public static void setThemeColor(int theme) {
		if (theme == 0) {
			mThemeColor = Color.parseColor("#3bbec0");
		} else if (theme == 1) {
			mThemeColor = Color.parseColor("#ea4c88");
		} else if (theme == 2) {
			mThemeColor = Color.parseColor("#4d6db0");
		} else if (theme == 3) {
			mThemeColor = Color.parseColor("#a35a9b");
		} else if (theme == 4) {
			mThemeColor = Color.parseColor("#825e51");
		} else if(theme == 5){
			mThemeColor = Color.parseColor("#eac248");
		} else if(theme == 6){
			mThemeColor = Color.parseColor("#bd4036");
		} else if(theme == 7){
			mThemeColor = Color.parseColor("#e16088");
		} else if(theme == 8){
			mThemeColor = Color.parseColor("#009688");
		} else if(theme == 9){
			mThemeColor = Color.parseColor("#65b068");
		} else if(theme == 10){
			mThemeColor = Color.parseColor("#ffb343");
		} else if(theme == 11){
			mThemeColor = Color.parseColor("#607d8b");
		} else if(theme == 12){
			mThemeColor = Color.parseColor("#2e3641");
		} else if(theme == 13){
			mThemeColor = Color.parseColor("#3da1d8");
		} else if(theme == 14){
			mThemeColor = Color.parseColor("#dd5c5c");
		} else if(theme == 15){
			mThemeColor = Color.parseColor("#96525c");
		}
	}

	/**
	 * A null view is ignored. mSelectThemeIdx = 0 always shows the disabled check. Otherwise, a
	 * theme outside 0 to 15 leaves the current image unchanged.
	 */
	public static void setCheck(ImageView img, int theme, int mSelectThemeIdx) {
		if (img == null)
			return;

		// This check comes before the theme, so the theme has no effect while mSelectThemeIdx is
		// 0.
		if (mSelectThemeIdx == 0) {
			img.setImageResource(R.drawable.check_disable);
		} else {
			if (theme == 0) {
				img.setImageResource(R.drawable.check_enable);
			} else if (theme == 1) {
				img.setImageResource(R.drawable.pink_check_enable);
			} else if (theme == 2) {
				img.setImageResource(R.drawable.blue_check_enable);
			} else if (theme == 3) {
				img.setImageResource(R.drawable.default_check_enable);
			}  else if (theme == 4) {
				img.setImageResource(R.drawable.coffee_check_enable);
			} else if (theme == 5) {
				img.setImageResource(R.drawable.yellow_check_enable);
			} else if (theme == 6) {
				img.setImageResource(R.drawable.red_check_enable);
			} else if (theme == 7) {
				img.setImageResource(R.drawable.b_check_enable);
			} else if (theme == 8) {
				img.setImageResource(R.drawable.teal_check_enable);
			} else if (theme == 9) {
				img.setImageResource(R.drawable.green_check_enable);
			} else if (theme == 10) {
				img.setImageResource(R.drawable.orange_check_enable);
			} else if (theme == 11) {
				img.setImageResource(R.drawable.gray_check_enable);
			} else if (theme == 12) {
				img.setImageResource(R.drawable.black_check_enable);
			} else if (theme == 13) {
				img.setImageResource(R.drawable.sky_check_enable);
			} else if (theme == 14) {
				img.setImageResource(R.drawable.red2_check_enable);
			} else if (theme == 15) {
				img.setImageResource(R.drawable.bam_check_enable);
			}
		}
	}

	/**
	 * Returns the solid heart drawable for theme indexes 0 to 15.
	 */
	public static int getThemeHeartRes(int theme) {
		if (theme == 0) {
			return R.drawable.mint_heart;
		} else if (theme == 1) {
			return R.drawable.pink_heart;
		} else if (theme == 2) {
			return R.drawable.blue_heart;
		} else if (theme == 3) {
			return R.drawable.default_heart;
		}  else if (theme == 4) {
			return R.drawable.coffee_heart;
		} else if (theme == 5) {
			return R.drawable.yellow_heart;
		} else if (theme == 6) {
			return R.drawable.red_heart;
		} else if (theme == 7) {
			return R.drawable.b_heart;
		} else if (theme == 8) {
			return R.drawable.teal_heart;
		} else if (theme == 9) {
			return R.drawable.green_heart;
		} else if (theme == 10) {
			return R.drawable.orange_heart;
		} else if (theme == 11) {
			return R.drawable.gray_heart;
		} else if (theme == 12) {
			return R.drawable.black_heart;
		} else if (theme == 13) {
			return R.drawable.sky_heart;
		} else if (theme == 14) {
			return R.drawable.red2_heart;
		} else if (theme == 15) {
			return R.drawable.bam_heart;
		}
		// 0 is returned for an unknown theme, and it is not a drawable id.
		return 0;
	}

	/**
	 * Starts from the drawable for drawHeartType and clears any tint. Then, for themes 0 to 15,
	 * types below 17 are replaced by the theme's own solid heart, and types 17 to 67 keep their
	 * shape drawable and are tinted with the theme color. Types above 67 keep their drawable with
	 * no tint.
	 */
	public static void setThemeHeartImg(ImageView img, int theme, int drawHeartType) {
		// This base image and cleared filter remain in place for a theme outside 0 to 15.
		img.setImageResource(getWidgetHeartRes(drawHeartType));
		img.setColorFilter(Color.parseColor("#00000000"));
		if (theme == 0) {
			// The 17 and 67 limits match the ranges in getWidgetHeartRes: 0 to 16 are solid hearts
			// and 17 to 67 are the three tintable shapes.
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.mint_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#3bbec0"));
			}

		} else if (theme == 1) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.pink_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#ea4c88"));
			}
		} else if (theme == 2) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.blue_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#4d6db0"));
			}
		} else if (theme == 3) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.default_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#a35a9b"));
			}
		}  else if (theme == 4) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.coffee_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#825e51"));
			}
		} else if(theme == 5) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.yellow_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#eac248"));
			}
		}else if(theme == 6) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.red_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#bd4036"));
			}
		} else if(theme == 7) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.b_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#e16088"));
			}
		} else if(theme == 8) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.teal_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#009688"));
			}
		} else if(theme == 9) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.green_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#65b068"));
			}
		} else if(theme == 10) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.orange_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#ffb343"));
			}
		} else if(theme == 11) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.gray_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#607d8b"));
			}
		} else if(theme == 12) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.black_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#000000"));
			}
		} else if(theme == 13) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.sky_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#3da1d8"));
			}
		} else if(theme == 14) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.red2_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#dd5c5c"));
			}
		} else if(theme == 15) {
			if (drawHeartType < 17) {
				img.setImageResource(R.drawable.bam_heart);
			} else if (drawHeartType <= 67){
				img.setColorFilter(Color.parseColor("#96525c"));
			}
		}
	}

	/**
	 * Maps a heart type to a drawable. 0 to 16 are individual solid hearts. 17 to 33, 34 to 50 and
	 * 51 to 67 each share one shape drawable, and the position within the band picks the tint in
	 * setHeartImg and setUpdateViewHeartColor. 68 to 71 are individual drawables.
	 */
	public static int getWidgetHeartRes(int heartType) {
		if (heartType == 0)
			return R.drawable.white_heart;
		else if (heartType == 1)
			return R.drawable.mint_heart;
		else if (heartType == 2)
			return R.drawable.pink_heart;
		else if (heartType == 3)
			return R.drawable.blue_heart;
		else if (heartType == 4)
			return R.drawable.default_heart;
		else if (heartType == 5)
			return R.drawable.coffee_heart;
		else if (heartType == 6)
			return R.drawable.yellow_heart;
		else if (heartType == 7)
			return R.drawable.black_heart;
		else if (heartType == 8)
			return R.drawable.red_heart;
		else if (heartType == 9)
			return R.drawable.b_heart;
		else if (heartType == 10)
			return R.drawable.teal_heart;
		else if (heartType == 11)
			return R.drawable.green_heart;
		else if (heartType == 12)
			return R.drawable.orange_heart;
		else if (heartType == 13)
			return R.drawable.gray_heart;
		else if (heartType == 14)
			return R.drawable.sky_heart;
		else if (heartType == 15)
			return R.drawable.red2_heart;
		else if (heartType == 16)
			return R.drawable.bam_heart;
		else if (heartType >= 17 && heartType <= 33)
			return R.drawable.new_heart1;
		else if (heartType >= 34 && heartType <= 50)
			return R.drawable.new_heart2_;
		else if (heartType >= 51 && heartType <= 67)
			return R.drawable.new_heart3_;
		else if (heartType == 68)
			return R.drawable.new_heart4_;
		else if (heartType == 69)
			return R.drawable.new_heart5_;
		else if (heartType == 70)
			return R.drawable.new_heart6_;
		else if (heartType == 71)
			return R.drawable.new_heart7_;

		// Negative types and types above 71 return 0, which is not a drawable id.
		return 0;
	}

	/**
	 * Returns true when instance falls on sDate plus a whole number of months (zero or more),
	 * comparing only year, month and day. It returns false once the candidate passes instance, and
	 * at once when instance is before sDate.
	 */
	public static boolean checkRepeatMonth(Calendar sDate, Calendar instance) {
		// The candidate is set to 00:00:01 on sDate's day. So an instance earlier on that same
		// calendar day is already handled by the date-field match, not by the time comparison.
		Calendar temp = Calendar.getInstance();
		temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
				sDate.get(Calendar.DATE), 0, 0, 1);

		int sDay = sDate.get(Calendar.DATE);

		for (int i = 1;; i++) {
			if (instance.get(Calendar.YEAR) != temp.get(Calendar.YEAR)
					|| instance.get(Calendar.MONTH) != temp.get(Calendar.MONTH)
					|| instance.get(Calendar.DATE) != temp.get(Calendar.DATE)) {
				// Both are compared as instants, so instance's time of day matters only on days
				// that did not match.
				if (instance.getTimeInMillis() < temp.getTimeInMillis())
					return false;

				temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
						sDate.get(Calendar.DATE), 0, 0, 1);
				// Each candidate is sDate plus i months, recomputed from sDate. So 31 January 2020
				// gives 29 February, then 31 March, and the clamping does not accumulate.
				temp.add(Calendar.MONTH, i);
			} else {
				return true;
			}
		}
	}

	/**
	 * Finds the first date sDate + k × nOffsets months (k ≥ 0) that is on or after today at
	 * midnight. It writes that year, month and day back into the caller's sDate and also returns
	 * the candidate. nOffsets must be positive for the search to move forward.
	 */
	public static Calendar getRepeatMonthDate(Calendar sDate, int nOffsets) {
		Calendar temp2 = Calendar.getInstance();
		Calendar temp = Calendar.getInstance();
		// temp2 is today at 00:00:00. Because the candidate is at 00:00:01, a date falling on
		// today already satisfies the check.
		temp2.set(temp2.get(Calendar.YEAR), temp2.get(Calendar.MONTH),
				temp2.get(Calendar.DATE), 0, 0, 0);
		temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
				sDate.get(Calendar.DATE), 0, 0, 1);

		int sDay = sDate.get(Calendar.DATE);

		// For example, sDate = 15 Jan 2020, today = 20 May 2020 and nOffsets = 3: 15 Jan and 15
		// Apr are earlier, so the loop stops at 15 Jul 2020.
		for (int i = nOffsets;; i += nOffsets) {
			if (temp2.getTimeInMillis() <= temp.getTimeInMillis()) {
				break;
			} else {
				temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
						sDate.get(Calendar.DATE), 0, 0, 1);
				temp.add(Calendar.MONTH, i);
			}
		}

		// This changes the sDate object passed in. Its time-of-day fields are left as they were,
		// and only the date moves.
		sDate.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH),
				temp.get(Calendar.DATE));

		return temp;

	}

	/**
	 * Same search as getRepeatMonthDate, but in whole years with a step of 1. It also writes the
	 * result back into sDate.
	 */
	public static Calendar getRepeatYearDate(Calendar sDate) {
		Calendar temp2 = Calendar.getInstance();
		Calendar temp = Calendar.getInstance();
		temp2.set(temp2.get(Calendar.YEAR), temp2.get(Calendar.MONTH),
				temp2.get(Calendar.DATE), 0, 0, 0);
		temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
				sDate.get(Calendar.DATE), 0, 0, 1);

		for (int i = 1;; i += 1) {
			if (temp2.getTimeInMillis() <= temp.getTimeInMillis()) {
				break;
			} else {
				temp.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH),
						sDate.get(Calendar.DATE), 0, 0, 1);
				// Adding years clamps 29 February: from 29 Feb 2016 with today = 1 Mar 2021, the
				// first candidate on or after today is 28 Feb 2022.
				temp.add(Calendar.YEAR, i);
			}
		}

		// As in the monthly version, only the date of sDate changes, not its time of day.
		sDate.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH),
				temp.get(Calendar.DATE));

		return temp;
	}

	/**
	 * The table has 150 entries, for indexes 0 to 149.
	 */
	public static int getStikerResId(int idx){
		int res = R.drawable.icon3_0;
		
		int[] icons = {R.drawable.icon3_0, R.drawable.icon3_1, R.drawable.icon3_2, R.drawable.icon3_3,
				R.drawable.icon3_4, R.drawable.icon3_5, R.drawable.icon3_6, R.drawable.icon3_7,
				R.drawable.icon3_8, R.drawable.icon3_9, R.drawable.icon3_10, R.drawable.icon3_11,
				R.drawable.icon3_12, R.drawable.icon3_13, R.drawable.icon3_14, R.drawable.icon3_15,
				R.drawable.icon3_16, R.drawable.icon3_17, R.drawable.icon3_18, R.drawable.icon3_19,
				R.drawable.icon3_20, R.drawable.icon3_21, R.drawable.icon3_22, R.drawable.icon3_23,
				R.drawable.icon3_24, R.drawable.icon3_25, R.drawable.icon3_26, R.drawable.icon3_27,
				R.drawable.icon3_28, R.drawable.icon3_29, R.drawable.icon3_30, R.drawable.icon3_31,
				R.drawable.icon3_32, R.drawable.icon3_33, R.drawable.icon3_34, R.drawable.icon3_35,
				R.drawable.icon3_36, R.drawable.icon3_37, R.drawable.icon3_38, R.drawable.icon3_39,
				R.drawable.icon3_40, R.drawable.icon3_41, R.drawable.icon3_42, R.drawable.icon3_43,
				R.drawable.icon3_44, R.drawable.icon3_45, R.drawable.icon3_46, R.drawable.icon3_47,
				R.drawable.icon3_48, R.drawable.icon3_49, R.drawable.icon3_50, R.drawable.icon3_51,
				R.drawable.icon3_52, R.drawable.icon3_53, R.drawable.icon3_54, R.drawable.icon3_55,
				R.drawable.icon3_56, R.drawable.icon3_57, R.drawable.icon3_58, R.drawable.icon3_59,
				R.drawable.icon3_60, R.drawable.icon3_61, R.drawable.icon3_62, R.drawable.icon3_63,
				R.drawable.icon3_64, R.drawable.icon3_65, R.drawable.icon3_66, R.drawable.icon3_67,
				R.drawable.icon3_68, R.drawable.icon3_69, R.drawable.icon3_70, R.drawable.icon3_71,
				R.drawable.icon3_72, R.drawable.icon3_73, R.drawable.icon3_74, R.drawable.icon3_75,
				R.drawable.icon3_76, R.drawable.icon3_77, R.drawable.icon3_78, R.drawable.icon3_79,
				R.drawable.icon3_80, R.drawable.icon3_81, R.drawable.icon3_82, R.drawable.icon3_83,
				R.drawable.icon3_84, R.drawable.icon3_85, R.drawable.icon3_86, R.drawable.icon3_87,
				R.drawable.icon3_88, R.drawable.icon3_89, R.drawable.icon3_90, R.drawable.icon3_91,
				R.drawable.icon3_92, R.drawable.icon3_93, R.drawable.icon3_94, R.drawable.icon3_95,
				R.drawable.icon3_96, R.drawable.icon3_97, R.drawable.icon3_98, R.drawable.icon3_99,
				R.drawable.icon3_100, R.drawable.icon3_101, R.drawable.icon3_102, R.drawable.icon3_103,
				R.drawable.icon3_104, R.drawable.icon3_105, R.drawable.icon3_106, R.drawable.icon3_107,
				R.drawable.icon3_108, R.drawable.icon3_109, R.drawable.icon3_110, R.drawable.icon3_111,
				R.drawable.icon3_112, R.drawable.icon3_113, R.drawable.icon3_114, R.drawable.icon3_115,
				R.drawable.icon3_116, R.drawable.icon3_117, R.drawable.icon3_118, R.drawable.icon3_119,
				R.drawable.icon3_120, R.drawable.icon3_121, R.drawable.icon3_122, R.drawable.icon3_123,
				R.drawable.icon3_124, R.drawable.icon3_125, R.drawable.icon3_126, R.drawable.icon3_127,
				R.drawable.icon3_128, R.drawable.icon3_129, R.drawable.icon3_130, R.drawable.icon3_131,
				R.drawable.icon3_132, R.drawable.icon3_133, R.drawable.icon3_134, R.drawable.icon3_135,
				R.drawable.icon3_136, R.drawable.icon3_137, R.drawable.icon3_138, R.drawable.icon3_139,
				R.drawable.icon3_140, R.drawable.icon3_141, R.drawable.icon3_142, R.drawable.icon3_143,
				R.drawable.icon3_144, R.drawable.icon3_145, R.drawable.icon3_146, R.drawable.icon3_147,
				R.drawable.icon3_148, R.drawable.icon3_149};
		
		// An index outside 0 to 149 falls back to the first sticker and does not throw.
		if(idx >= 0 && idx <= 149)
			res = icons[idx];
		return res;
	}
	
	
	
	/**
	 * Maps an icon index to one of 135 drawables. -1 returns -1, which is not a resource id.
	 * bDefIcon forces the first icon. Indexes from 10000 are shifted down by 10000. Out-of-range
	 * values fall back to the last icon.
	 */
	public static int getIconResId(boolean bDefIcon, int iconIdx){
		
		// This check comes first, so -1 returns -1 even when bDefIcon is true.
		if(iconIdx == -1)
			return -1;
		
		int res = R.drawable.icon2_134;
		
		int[] icons = { R.drawable.icon2_0, R.drawable.icon2_1, R.drawable.icon2_2, R.drawable.icon2_3,
				R.drawable.icon2_4, R.drawable.icon2_5, R.drawable.icon2_6, R.drawable.icon2_7,
				R.drawable.icon2_8, R.drawable.icon2_9, R.drawable.icon2_10, R.drawable.icon2_11,
				R.drawable.icon2_12, R.drawable.icon2_13, R.drawable.icon2_14, R.drawable.icon2_15,
				R.drawable.icon2_16, R.drawable.icon2_17, R.drawable.icon2_18, R.drawable.icon2_19,
				R.drawable.icon2_20, R.drawable.icon2_21, R.drawable.icon2_22, R.drawable.icon2_23,
				R.drawable.icon2_24, R.drawable.icon2_25, R.drawable.icon2_26, R.drawable.icon2_27,
				R.drawable.icon2_28, R.drawable.icon2_29, R.drawable.icon2_30, R.drawable.icon2_31,
				R.drawable.icon2_32, R.drawable.icon2_33, R.drawable.icon2_34, R.drawable.icon2_35,
				R.drawable.icon2_36, R.drawable.icon2_37, R.drawable.icon2_38, R.drawable.icon2_39,
				R.drawable.icon2_40, R.drawable.icon2_41, R.drawable.icon2_42, R.drawable.icon2_43,
				R.drawable.icon2_44, R.drawable.icon2_45, R.drawable.icon2_46, R.drawable.icon2_47,
				R.drawable.icon2_48, R.drawable.icon2_49, R.drawable.icon2_50, R.drawable.icon2_51,
				R.drawable.icon2_52, R.drawable.icon2_53, R.drawable.icon2_54, R.drawable.icon2_55,
				R.drawable.icon2_56, R.drawable.icon2_57, R.drawable.icon2_58, R.drawable.icon2_59,
				R.drawable.icon2_60, R.drawable.icon2_61, R.drawable.icon2_62, R.drawable.icon2_63,
				R.drawable.icon2_64, R.drawable.icon2_65, R.drawable.icon2_66, R.drawable.icon2_67,
				R.drawable.icon2_68, R.drawable.icon2_69, R.drawable.icon2_70, R.drawable.icon2_71,
				R.drawable.icon2_72, R.drawable.icon2_73, R.drawable.icon2_74, R.drawable.icon2_75,
				R.drawable.icon2_76, R.drawable.icon2_77, R.drawable.icon2_78, R.drawable.icon2_79,
				R.drawable.icon2_80, R.drawable.icon2_81, R.drawable.icon2_82, R.drawable.icon2_83,
				R.drawable.icon2_84, R.drawable.icon2_85, R.drawable.icon2_86, R.drawable.icon2_87,
				R.drawable.icon2_88, R.drawable.icon2_89, R.drawable.icon2_90, R.drawable.icon2_91,
				R.drawable.icon2_92, R.drawable.icon2_93, R.drawable.icon2_94, R.drawable.icon2_95,
				R.drawable.icon2_96, R.drawable.icon2_97, R.drawable.icon2_98, R.drawable.icon2_99,
				R.drawable.icon2_100, R.drawable.icon2_101, R.drawable.icon2_102, R.drawable.icon2_103,
				R.drawable.icon2_104, R.drawable.icon2_105, R.drawable.icon2_106, R.drawable.icon2_107,
				R.drawable.icon2_108, R.drawable.icon2_109, R.drawable.icon2_110, R.drawable.icon2_111,
				R.drawable.icon2_112, R.drawable.icon2_113, R.drawable.icon2_114, R.drawable.icon2_115,
				R.drawable.icon2_116, R.drawable.icon2_117, R.drawable.icon2_118, R.drawable.icon2_119,
				R.drawable.icon2_120, R.drawable.icon2_121, R.drawable.icon2_122, R.drawable.icon2_123,
				R.drawable.icon2_124, R.drawable.icon2_125, R.drawable.icon2_126, R.drawable.icon2_127,
				R.drawable.icon2_128, R.drawable.icon2_129, R.drawable.icon2_130, R.drawable.icon2_131,
				R.drawable.icon2_132, R.drawable.icon2_133, R.drawable.icon2_134 }; 		   
		
		if(bDefIcon){
			res = R.drawable.icon2_0; 
		}
		else if(iconIdx >= 10000){
			if(iconIdx >= 10134)
				res = R.drawable.icon2_134;
			else
				res = icons[iconIdx - 10000];
		}else if(iconIdx >= 134){
			res = R.drawable.icon2_134;
		}
		else if(iconIdx < 0){
			res = R.drawable.icon2_134;
		}else{
		
			res = icons[iconIdx];
		}

		return res;

	}

	/**
	 * A fully transparent value (0) hides the view. Any other value shows it and tints it.
	 */
	public static void setImageColorFilter(ImageView img, int nColorValue){
		
		// Only the exact value 0 hides the view. A color with alpha 0 and nonzero RGB still takes
		// the tint path.
		if(nColorValue == Color.parseColor("#00000000")){
			img.setVisibility(View.INVISIBLE);
		}else{
			img.setVisibility(View.VISIBLE);
			
			// The round trip through HSV keeps hue, saturation and value but always returns an
			// opaque color. So 0x80FF0000 is applied as 0xFFFF0000, and the alpha is dropped.
			float[] src = new float[3];
			Color.colorToHSV(nColorValue, src);
			img.setColorFilter(Color.HSVToColor(src));
		}
	}
	public static void setImageColorFilterDelete(ImageView img){
		img.setColorFilter(null);
	}
	
	/**
	 * Types below 17 are shown as the white solid heart. Other types keep their own drawable, and
	 * only type 71 also gets a white color filter.
	 */
	public static void setWhiteThemeHeartImg(ImageView img, int theme, int drawHeartType) {
		img.setImageResource(getWidgetHeartRes(drawHeartType));
		if (drawHeartType < 17) {
			img.setImageResource(R.drawable.white_heart);
		}
		
		if (drawHeartType == 71) {
			img.setColorFilter(Color.parseColor("#ffffff"));
		}
	}
	/**
	 * Applies a color to a widget image in two parts: the RGB as a color filter (made opaque by
	 * the HSV round trip) and the alpha as the image alpha. For example, 0x80FFFFFF becomes a
	 * white filter with alpha 128.
	 */
	public static void setUpdateViewImgColor(RemoteViews views,int resId, int nValue){
		// The alpha is read before the conversion, because HSVToColor returns a fully opaque
		// color.
		int alpha = Color.alpha(nValue);
		float[] src = new float[3];
		Color.colorToHSV(nValue, src);
		views.setInt(resId, "setColorFilter", Color.HSVToColor(src));
		// setImageAlpha is called on API 16 and above. Older versions get setAlpha through
		// reflection instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			views.setInt(resId, "setImageAlpha", alpha);
		else
			views.setInt(resId, "setAlpha", alpha);
	}
	/**
	 * Clears the tint first, then tints types 17 to 67 by their position within a band of 17. Each
	 * color repeats at an offset of 17, so 19, 36 and 53 all share the same pink.
	 */
	public static void setUpdateViewHeartColor(RemoteViews views,int resId, int nVal){
		
		// A type outside 17 to 67 keeps this transparent filter, so its drawable shows untinted.
		views.setInt(resId, "setColorFilter", Color.parseColor("#00000000"));
		// For example, nVal = 36 is 36 − 34 = offset 2 in the second band, the same color as 19
		// and 53.
		if (nVal == 17 || nVal == 34 || nVal == 51){
			views.setInt(resId, "setColorFilter", Color.parseColor("#ffffff"));
		}else if(nVal == 18 || nVal == 35 || nVal == 52){
			views.setInt(resId, "setColorFilter", Color.parseColor("#3bbec0"));
		}else if(nVal == 19 || nVal == 36 || nVal == 53){
			views.setInt(resId, "setColorFilter", Color.parseColor("#ea4c88"));
		}else if(nVal == 20 || nVal == 37 || nVal == 54){
			views.setInt(resId, "setColorFilter", Color.parseColor("#4d6db0"));
		}else if(nVal == 21 || nVal == 38 || nVal == 55){
			views.setInt(resId, "setColorFilter", Color.parseColor("#a35a9b"));
		}else if(nVal == 22 || nVal == 39 || nVal == 56){
			views.setInt(resId, "setColorFilter", Color.parseColor("#825e51"));
		}else if(nVal == 23 || nVal == 40 || nVal == 57){
			views.setInt(resId, "setColorFilter", Color.parseColor("#eac248"));
		}else if(nVal == 24 || nVal == 41 || nVal == 58){
			views.setInt(resId, "setColorFilter", Color.parseColor("#000000"));
		}else if(nVal == 25 || nVal == 42 || nVal == 59){
			views.setInt(resId, "setColorFilter", Color.parseColor("#bd4036"));
		}else if(nVal == 26 || nVal == 43 || nVal == 60){
			views.setInt(resId, "setColorFilter", Color.parseColor("#e16088"));
		}else if(nVal == 27 || nVal == 44 || nVal == 61){
			views.setInt(resId, "setColorFilter", Color.parseColor("#009688"));
		}else if(nVal == 28 || nVal == 45 || nVal == 62){
			views.setInt(resId, "setColorFilter", Color.parseColor("#65b068"));
		}else if(nVal == 29 || nVal == 46 || nVal == 63){
			views.setInt(resId, "setColorFilter", Color.parseColor("#ffb343"));
		}else if(nVal == 30 || nVal == 47 || nVal == 64){
			views.setInt(resId, "setColorFilter", Color.parseColor("#607d8b"));
		}else if(nVal == 31 || nVal == 48 || nVal == 65){
			views.setInt(resId, "setColorFilter", Color.parseColor("#3da1d8"));
		}else if(nVal == 32 || nVal == 49 || nVal == 66){
			views.setInt(resId, "setColorFilter", Color.parseColor("#dd5c5c"));
		}else if(nVal == 33 || nVal == 50 || nVal == 67){
			views.setInt(resId, "setColorFilter", Color.parseColor("#96525c"));
		}
	}
	
	
	/**
	 * The same band-of-17 tint mapping as setUpdateViewHeartColor, but applied to a live ImageView
	 * together with the drawable from getWidgetHeartRes.
	 */
	public static void setHeartImg(ImageView img, int drawHeartType) {
		img.setImageResource(getWidgetHeartRes(drawHeartType));
		img.setColorFilter(Color.parseColor("#00000000"));
	
		if (drawHeartType == 17 || drawHeartType == 34 || drawHeartType == 51){
			img.setColorFilter(Color.parseColor("#ffffff"));
		}else if(drawHeartType == 18 || drawHeartType == 35 || drawHeartType == 52){
			img.setColorFilter(Color.parseColor("#3bbec0"));
		}else if(drawHeartType == 19 || drawHeartType == 36 || drawHeartType == 53){
			img.setColorFilter(Color.parseColor("#ea4c88"));
		}else if(drawHeartType == 20 || drawHeartType == 37 || drawHeartType == 54){
			img.setColorFilter(Color.parseColor("#4d6db0"));
		}else if(drawHeartType == 21 || drawHeartType == 38 || drawHeartType == 55){
			img.setColorFilter(Color.parseColor("#a35a9b"));
		}else if(drawHeartType == 22 || drawHeartType == 39 || drawHeartType == 56){
			img.setColorFilter(Color.parseColor("#825e51"));
		}else if(drawHeartType == 23 || drawHeartType == 40 || drawHeartType == 57){
			img.setColorFilter(Color.parseColor("#eac248"));
		}else if(drawHeartType == 24 || drawHeartType == 41 || drawHeartType == 58){
			img.setColorFilter(Color.parseColor("#000000"));
		}else if(drawHeartType == 25 || drawHeartType == 42 || drawHeartType == 59){
			img.setColorFilter(Color.parseColor("#bd4036"));
		}else if(drawHeartType == 26 || drawHeartType == 43 || drawHeartType == 60){
			img.setColorFilter(Color.parseColor("#e16088"));
		}else if(drawHeartType == 27 || drawHeartType == 44 || drawHeartType == 61){
			img.setColorFilter(Color.parseColor("#009688"));
		}else if(drawHeartType == 28 || drawHeartType == 45 || drawHeartType == 62){
			img.setColorFilter(Color.parseColor("#65b068"));
		}else if(drawHeartType == 29 || drawHeartType == 46 || drawHeartType == 63){
			img.setColorFilter(Color.parseColor("#ffb343"));
		}else if(drawHeartType == 30 || drawHeartType == 47 || drawHeartType == 64){
			img.setColorFilter(Color.parseColor("#607d8b"));
		}else if(drawHeartType == 31 || drawHeartType == 48 || drawHeartType == 65){
			img.setColorFilter(Color.parseColor("#3da1d8"));
		}else if(drawHeartType == 32 || drawHeartType == 49 || drawHeartType == 66){
			img.setColorFilter(Color.parseColor("#dd5c5c"));
		}else if(drawHeartType == 33 || drawHeartType == 50 || drawHeartType == 67){
			img.setColorFilter(Color.parseColor("#96525c"));
		}
	}
	
	/**
	 * Moves three settings from the "couplewidget" SharedPreferences into DataMgr flags. Each
	 * preference is reset to its default after copying, so a later call finds nothing to move and
	 * changes nothing.
	 */
	public static void checkZeroFlag(Context context, DataMgr dataMgr){
		SharedPreferences priPrefer = context.getSharedPreferences("couplewidget", Context.MODE_PRIVATE);
		
		// Only the value 1 is moved, and it sets FLAG_START_ZERO_DAY_ON to 1. Any other stored
		// value is left as is.
		int nZeroDayOn = priPrefer.getInt("ZERO_DAY", 0);
		if(nZeroDayOn == 1){
			dataMgr.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 1);
			SharedPreferences.Editor editor = priPrefer.edit();
			editor.putInt("ZERO_DAY", 0);
			editor.commit();
		}
		
		// Any nonzero alarm value is copied as it is, then the preference is cleared to 0.
		int alarms = priPrefer.getInt("alarms", 0);
		if(alarms != 0){
			dataMgr.setFlagData(DataMgr.FLAG_ALARM_TYPE, alarms);
			SharedPreferences.Editor editor = priPrefer.edit();
			editor.putInt("alarms", 0);
			editor.commit();
		}
		
		// A stored topbar other than 1 (the default) turns FLAG_TAP_BAR off, then the preference
		// is reset to 1. commit() writes synchronously before the method returns.
		int tapbar = priPrefer.getInt("topbar", 1);
		if(tapbar != 1){
			dataMgr.setFlagData(DataMgr.FLAG_TAP_BAR, 0);
			SharedPreferences.Editor editor = priPrefer.edit();
			editor.putInt("topbar", 1);
			editor.commit();
		}
	}
	
	/**
	 * Schedules one wake-up broadcast to AlwaysReceiver with action UPDATE_ALARM, at today's
	 * 23:59:59 plus 1001 ms. It is a single alarm, so it has to be scheduled again each day.
	 */
	public static void startOneDayAlarm(Context context){
		Intent alarmIntent = new Intent(context, AlwaysReceiver.class);
		alarmIntent.setAction("UPDATE_ALARM");
        // The PendingIntent uses request code 0 and the same intent each time. AlarmManager
        // replaces an alarm with a matching PendingIntent, so calling this again moves the alarm
        // and does not add another one.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
        Calendar cal = Calendar.getInstance();
        // fires just after midnight
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        
        // On API 23 and above, setExactAndAllowWhileIdle still fires during Doze. On API 19 to 22
        // setExact keeps the time exact. Older versions use set, which is exact there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 1001, sender);
	
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 1001, sender);
        
        }else{
        	am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + 1001, sender);
        }
	}
	
	
	/**
	 * On API 26 and above, registers the channel used by barAlarm and puts its id on the builder.
	 * Below API 26 it does nothing, because notifications there have no channels.
	 */
	public static void createNotiChannel(NotificationManager manager, NotificationCompat.Builder builder){
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        	String channelId 		= "75757472";
            String channelDescription 	= "♡";
            int importance 				= NotificationManager.IMPORTANCE_DEFAULT;
            	
        	// The channel is silent, shows no badge, no lights and no vibration. Creating a
        	// channel with an existing id does not change these settings, so they apply only on
        	// first creation.
        	NotificationChannel channel = new NotificationChannel(channelId, "Couple Widget", importance);
        	channel.setDescription(channelDescription);
        	channel.setSound(null, null);
        	channel.setShowBadge(false);
        	channel.enableLights(false);
            channel.setLightColor(Color.GREEN);
        	channel.enableVibration(false);
        	
        	manager.createNotificationChannel(channel);
            
            // This id is the same string passed to the Builder constructor in barAlarm.
            builder.setChannelId(channelId);

        }
	}
	
	/**
	 * Posts or removes the ongoing notification with id 10000. It returns early without posting
	 * when there is no couple data, and it cancels the notification when FLAG_TAP_BAR is 0.
	 * Otherwise it fills a custom RemoteViews layout with the day count, colors, nicknames,
	 * pictures and heart, then calls notify. The arr parameter is not read here.
	 */
	public static void barAlarm(Context context, DataMgr dataMgr, ArrayList<aniversaryData> arr){
		String lan = Locale.getDefault().getLanguage();
		
		CoupleData coupleData = dataMgr.getCoupleWidgetData();
		
		// Without couple data, an existing notification is left in place, unlike the tap-bar case
		// below, which cancels it.
		if(coupleData == null)
			return;
		
		// FLAG_TAP_BAR defaults to 1 here, so the notification is shown unless the flag was
		// explicitly set to 0, as checkZeroFlag can do.
		if(dataMgr.getFlagData(DataMgr.FLAG_TAP_BAR, 1) == 0){
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    		manager.cancel(10000);
			return;
		}
		
		// FLAG_WIDGETS_STYLE = 0 selects noti_layer. Every other value, including the default 1,
		// selects noti_layer2.
		int nWidgetStyle = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_STYLE, 1);
		int nHeartColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_HEART_COLOR, 9);
		int nDayColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_DAY_COLOR, Color.parseColor("#ffffff"));
		
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent myIntent = new Intent(context, LoadingActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
		
		int backColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, Color.parseColor("#00000000"));
		
		RemoteViews rv;
		
		if(nWidgetStyle == 0)
			 rv = new RemoteViews(context.getPackageName(), R.layout.noti_layer);
		else
		 	 rv = new RemoteViews(context.getPackageName(), R.layout.noti_layer2);
		 
		// Ongoing and not auto-cancelled, so the notification stays until it is cancelled. The
		// heart type in nHeartColor also picks the small icon.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "75757472")
        .setLocalOnly(true)
        .setAutoCancel(false)
        .setOngoing(true)
        .setSmallIcon(getWidgetHeartRes(nHeartColor))
        .setSound(null)
        .setVibrate(null)
        .setContentIntent(pIntent)
        .setWhen(System.currentTimeMillis())
        .setContent(rv);
		
		// The channel is set up before build(), so that on API 26 and above the built notification
		// has a registered channel.
		createNotiChannel(manager, builder);
		
		Notification notification = builder.build();
		
 		// All RemoteViews changes below happen before manager.notify, the call that posts the
 		// notification.
 		rv.setInt(R.id.RelativeLayout01, "setBackgroundColor", backColor);
		
		// The fourth argument comes from the DataMgr flag, while the choice of text format below
		// depends on coupleData.nZeroDayOn.
		int nDay = BabyMCCalculator.getPassDay(
				coupleData.dDate.get(Calendar.YEAR),
				coupleData.dDate.get(Calendar.MONTH) + 1, coupleData.dDate.get(Calendar.DATE),
				dataMgr.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0));
		 
		// When nZeroDayOn is 0, the notification shows a plain day count with a unit word that
		// depends on the language. Any other value shows months and days.
		if(coupleData.nZeroDayOn == 0){

			if (lan.equals("ko"))
				rv.setTextViewText(R.id.textView1, nDay + "일");
			else if (lan.equals("ja"))
				rv.setTextViewText(R.id.textView1, nDay + "日");
			else if (lan.equals("zh") || lan.equals("zh-rTW"))
				rv.setTextViewText(R.id.textView1, nDay + "天");
			else if (lan.equals("ru")) {
				if(nDay == 1 || nDay == 0)
					rv.setTextViewText(R.id.textView1,nDay + "день");
				else if(nDay == 2 || nDay == 3 || nDay == 4)
					rv.setTextViewText(R.id.textView1,nDay + "дня");
				else
					rv.setTextViewText(R.id.textView1,nDay + "дней");
			}
			else if (lan.equals("de")){
				if(nDay == 1)
					rv.setTextViewText(R.id.textView1,nDay + "Tag");
				else
					rv.setTextViewText(R.id.textView1,nDay + "Tage");
				
			}
			else{

				if(nDay == 1)
					rv.setTextViewText(R.id.textView1,nDay + context.getString(R.string.a_day));
				else
					rv.setTextViewText(R.id.textView1,nDay + context.getString(R.string.a_days));
			}
			
		}else{
			// Example: couple date 20 Jan 2020 and today 5 Mar 2020 give nMonths = 1 and mDays =
			// 14, which in English reads "1" plus the month resource, then " 14" plus the day
			// resource.
			Calendar today = Calendar.getInstance();
			
			Calendar eDate = Calendar.getInstance();
			eDate.set(coupleData.dDate.get(Calendar.YEAR), coupleData.dDate.get(Calendar.MONTH), coupleData.dDate.get(Calendar.DATE));
			
			// getMonths and getMonthDays swap their arguments internally, so the result is the
			// same whether the couple date is in the past or the future.
			int nMonths = PR.getMonths(today, eDate);
			
			Calendar sDate2 = Calendar.getInstance();
			sDate2.set(coupleData.dDate.get(Calendar.YEAR), coupleData.dDate.get(Calendar.MONTH), coupleData.dDate.get(Calendar.DATE));
			
			// getMonthDays takes the month count from getMonths, so mDays is the remainder after
			// the whole months.
			int mDays = PR.getMonthDays(today, sDate2, nMonths);
			
			String sDay = PR.getYMDDisplayString(context, nMonths, mDays, nDay);
			
			rv.setTextViewText(R.id.textView1,sDay);
		
			// A minus sign is added only for a future couple date that is at least one month away.
			// A future date less than a month away shows no sign.
			if(eDate.getTimeInMillis() > today.getTimeInMillis() && nMonths > 0)
				rv.setTextViewText(R.id.textView1,"-"+sDay);
		}

		rv.setTextColor(R.id.textView1, nDayColor);
		
		// Both border images use the same color. Its alpha goes to the image alpha and its RGB to
		// the color filter, through setUpdateViewImgColor.
		int nWhiteBorderColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, Color.parseColor("#ffffffff"));
		PR.setUpdateViewImgColor(rv, R.id.imageView1back, nWhiteBorderColor);
		PR.setUpdateViewImgColor(rv, R.id.imageView2back, nWhiteBorderColor);
		
		// With nicknames off, both text views are set to empty strings, so any earlier text is
		// cleared.
		int nicknameEnable = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, 0);
		if(nicknameEnable == 0){
			rv.setTextViewText(R.id.textView13, "");
			rv.setTextViewText(R.id.TextView10, "");
		}
		else{
			rv.setTextViewText(R.id.textView13, coupleData.sNickName1);
			rv.setTextViewText(R.id.TextView10, coupleData.sNickName2);
			int nicoColor = dataMgr.getFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, Color.parseColor("#bbbbbb"));
			rv.setTextColor(R.id.textView13, nicoColor);
			rv.setTextColor(R.id.TextView10, nicoColor);
		}
		
		
		// A null picture leaves the layout's own image in place.
		if(coupleData.bmPicture1 != null)
			rv.setImageViewBitmap(R.id.ImageView01, coupleData.bmPicture1);
		
		if(coupleData.bmPicture2 != null)
			rv.setImageViewBitmap(R.id.ImageView011, coupleData.bmPicture2);
		
		// Sets the heart drawable first, then its tint. Types outside 17 to 67 end up with a
		// transparent filter.
		rv.setImageViewResource(R.id.imageView1, getWidgetHeartRes(nHeartColor));
		setUpdateViewHeartColor(rv, R.id.imageView1, nHeartColor);

		// Reusing id 10000 replaces the notification already shown, and the same id is used by the
		// cancel call above.
		manager.notify(10000, notification);
	}


	/**
	 * Only the three rotation tags are mapped. Normal, flipped, transposed and unknown values all
	 * give 0 degrees.
	 */
	public static int exifOrientationToDegrees(int exifOrientation) {
        if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        // The result feeds rotate2, where 0 means "leave the bitmap as it is".
        return 0;
    }
	
	/**
	 * Returns the input unchanged when degrees is 0 or the bitmap is null. Otherwise it returns a
	 * new bitmap rotated about its centre and recycles the source. When memory runs out it returns
	 * null, and the caller must treat null as failure.
	 */
	public static Bitmap rotate2(Bitmap bitmap, int degrees) {
        if(degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotating about the centre lets createBitmap place the result within its new bounds.
            // For 90 or 270 degrees, width and height swap.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                // createBitmap can return the same object. The source is recycled only when a
                // different bitmap came back, so the returned bitmap is never one that has been
                // recycled.
                if(bitmap.hashCode() != converted.hashCode()) {
                    bitmap.recycle();
                    bitmap = null;
                    bitmap = converted;
                }
            }
            catch(OutOfMemoryError ex) {
                // not enough memory to rotate: report failure with null
                bitmap = null;
            }
        }
        return bitmap;
    }
	
	
	/**
	 * Decodes the image at mImageCaptureUri2, downsampled toward a 2000 px longest side, rotates
	 * it according to its EXIF orientation and saves it through createTempFileFromBitmap2. It
	 * returns false when decoding or rotation fails, and lets I/O exceptions from ExifInterface
	 * propagate. The data argument is not read here.
	 */
	public static boolean resizeImg2(Context context, Intent data)
			throws FileNotFoundException, IOException {

		long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);

		int sampleSize = 1;
		int maxLength = 2000;
		// mImageCaptureUri2 must point to a readable image before this call. It is changed later
		// by the save step.
		String path = MyBabyBitmap.getImagePath(context, mImageCaptureUri2);
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bfo);
		// Integer division: 4032 × 3024 gives 4032 / 2000 = 2, so the image decodes at 2016 ×
		// 1512. The decoder rounds inSampleSize down to a power of two, so 7000 / 2000 = 3 acts as
		// 2.
		sampleSize = Math.max(bfo.outWidth, bfo.outHeight)
				/ (maxLength);
		// Images whose longest side is under 2000 px give 0, which is raised to 1 so they decode
		// at full size.
		if (sampleSize < 1)
			sampleSize = 1;
		bfo.inJustDecodeBounds = false;
		bfo.inSampleSize = sampleSize;

		Bitmap bm = BitmapFactory.decodeFile(path, bfo);

		// A null result means the file could not be decoded, for example when the path is missing
		// or not an image.
		if (bm == null) {
			return false;
		}

		ExifInterface exifInterface = new ExifInterface(path);

		// An image without an orientation tag defaults to normal, which maps to 0 degrees and
		// skips rotation.
		int exifDegree = exifOrientationToDegrees(exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

		bm = rotate2(bm,exifDegree);

		if (bm == null) {
			return false;

		}
		// The bitmap is recycled only after the file has been written from it.
		boolean d = createTempFileFromBitmap2(bm);

		// rotate2 has already recycled the pre-rotation bitmap when it created a new one, so this
		// frees the only remaining copy.
		bm.recycle();
		return d;
	}

	/**
	 * Writes the bitmap to a fixed PNG file name under the external storage root and points
	 * mImageCaptureUri2 at that file. It returns false without writing when external storage is
	 * not mounted.
	 */
	public static boolean createTempFileFromBitmap2(Bitmap resizeBm) {
        // Storage that is read-only or absent is not MEDIA_MOUNTED, so no write is attempted in
        // those cases.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filename = "mybaby_temp2.png";

            String sdcard_path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dstDir = new File(sdcard_path, "myBabyW");
            if (!dstDir.exists()) {
                dstDir.mkdirs();
                Log.d("test", "else");
            }

            // The file name is fixed, so each call replaces the previous temp image.
            File output = new File(sdcard_path + "/myBabyW/" +filename);
            // The shared URI is replaced before copyFile runs, so it points at the new path even
            // when the write fails.
            mImageCaptureUri2 = Uri.fromFile(output);
            return MyBabyBitmap.copyFile(resizeBm, output);
        } else {
            return false;
        }
    }
}
