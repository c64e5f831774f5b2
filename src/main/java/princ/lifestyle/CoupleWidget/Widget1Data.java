package princ.lifestyle.CoupleWidget;

// 위젯 기타 설정 정보
class Widget1Data {
    int nWidgetHeartC;
    int nWidgetDayC;
    int nDay;

    Widget1Data()
    {
        // The day count starts at 0.
        nDay = 0;
    }
}
