/*
 * Plain anniversary record. The constructor sets empty strings, -1 for nId and nRepeatType, type
 * 0, bPassed false and dDate to now, so no field starts null.
 */
package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

class aniversaryData {
    int nId;
    String sName;
    String sDate;
    String sDDay;
    int nType;
    int nRepeatType;
    boolean bPassed;
    Calendar dDate;

    aniversaryData() {
        nId = -1;
        sName = "";
        sDate = "";
        sDDay = "";
        nType = 0;
        nRepeatType = -1;
        dDate = Calendar.getInstance();
        bPassed = false;
    }
}
