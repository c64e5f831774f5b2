/*
 * Holds paired pass-day counts, date strings and Calendars. Both Calendars start at the moment of
 * construction; the strings start null and the counts start at 0.
 */
package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

// 메인화면에서 좌/우측 날짜에 대한 정보를 저장한다.
class coupleDate {
    int nLeftPassDay;
    int nRightPassDay;
    String slDate;
    String srDate;
    Calendar calLeft;
    Calendar calRight;

    coupleDate() {
        calLeft = Calendar.getInstance();
        calRight = Calendar.getInstance();
    }
}
