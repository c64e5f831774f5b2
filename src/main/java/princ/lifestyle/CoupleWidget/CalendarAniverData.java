/*
 * Only the constructor assigns these fields, and nothing checks that the date is valid.
 */
package princ.lifestyle.CoupleWidget;

// 달력에 표시할 공휴일, 절기
class CalendarAniverData {
    int year;
    int month;
    int day;
    String sDes;
    boolean bHoliday;

    CalendarAniverData(int year, int month, int day, String sDes, boolean bHoliday) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.sDes = sDes;
        this.bHoliday = bHoliday;
    }
}
