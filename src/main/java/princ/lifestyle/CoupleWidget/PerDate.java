/*
 * Data holder with two Calendar dates, two strings and two ints, and no behavior.
 */
package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

class PerDate {
	Calendar dStartDate;
	Calendar dEndDate;
	String sAniversaryName;
    String sDate;
	int nDayPer;
	int nRemainDay;
}
