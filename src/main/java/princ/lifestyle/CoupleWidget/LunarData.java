/*
 * Carries one lunar date, its leap flag, solar date and text fields.
 */
package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

class LunarData 
{
	int			nLunarYear;
	int			nLunarMonth;
	int			nLunarDay;
	int			nYun;									// 0 -> 평달, 1 -> 윤달
	Calendar	calSolar;								// 양력
	String		sLunar;
	String		sGanji;
}
