package princ.lifestyle.CoupleWidget;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;

/**
 * Plain holder for one couple's settings; it has no validation and no methods, so fields carry raw
 * values as stored.
 */
class CoupleData
{

	int nId;
	int nTheme = 0;					// 테마 정보
	String 	   	sImgPath1 = ""; 	// 사진1
	String         sImgPath2 = ""; 	// 사진2
	String         sNickName1 = "";  // 닉네임1
	String         sNickName2 = "";  // 닉네임2
	Calendar      dDate = Calendar.getInstance(); // 날짜

	String         sCoupleImgPath = "";				// 커플이미지경로
	/**
	 * The On fields are int flags; the defaults show 1 as on and 0 as off.
	 */
	int           nCoupleImgOn = 1;					// 커플이미지On/off
	int           nZeroDayOn = 0;						// 0Day On/off
	int           nMonthsOn = 1;						// 몇주/몇달 On/off
	int           nPasswordOn = 0;
	
	/**
	 * This is a numeric value, not an ARGB color like nWidgetDayC below; 49 is kept as given.
	 */
	int      nWidgetHeartC = 49; // 위젯 하트 색상
	int      nWidgetDayC = Color.parseColor("#777777"); //위젯 날짜 색상

	
	/**
	 * In-memory bitmaps start null; the image paths above are what holds the pictures when nothing
	 * is loaded.
	 */
	Bitmap 		bmPicture1 = null;
	Bitmap 		bmPicture2 = null;
	Bitmap          bmPicture3 = null;
}
