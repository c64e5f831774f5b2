/*
 * Places the calendar widget through Robolectric's AppWidgetManager shadow and checks what it
 * draws in Korean. It covers the year/month header, the month's diary, sticker and anniversary
 * entries, paging across a year end, and the tap that opens the app. shown() reads the two header
 * texts of the widget's current view. click() taps a widget view and idles the main looper before
 * anything is read.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static princ.lifestyle.CoupleWidget.SettingsAndLockTest.*;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class CalendarWidgetTest {

    static AppWidgetManager awm() {
        return AppWidgetManager.getInstance(AppHost.app());
    }

    /**
     * Current year and month, with the day of month set to d.
     */
    static Calendar day(int d) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, d);
        return c;
    }

    static String shown(int wid) {
        View v = shadowOf(awm()).getViewFor(wid);
        // Header text as year/month, e.g. 2026/12.
        return text(v, R.id.textView13) + "/" + text(v, R.id.TextView01);
    }

    @Test
    public void monthWithEntriesAndAnniversaries() throws Exception {
        // Checks that the class-wide ko qualifier set the default locale the expected texts rely
        // on.
        assertEquals("ko", Locale.getDefault().getLanguage());
        DataMgr dm = saveCouple(5);
        Diary diary = new Diary();
        diary.dDate = day(3);
        diary.sBody = "영화 데이트";
        dm.addDiary(diary);
        StickerItem st = new StickerItem();
        st.dDate = day(10);
        st.nIconId = 3;
        dm.setStickerData(st);
        aniversaryData an = new aniversaryData();
        an.sName = "첫여행";
        an.dDate = day(20);
        dm.addAniversary(an);

        // The widget is read right after creation, with the month holding the entries above as the
        // one shown.
        int wid = shadowOf(awm()).createWidget(CalendarWidget.class, R.layout.widget_calendar);
        View w = shadowOf(awm()).getViewFor(wid);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1), shown(wid));
        String all = AppHost.screenText(w);
        assertTrue(all, all.contains("영화 데이트"));
        assertTrue(all, all.contains("첫여행"));
    }

    @Test
    public void storedMonthPagesAcrossTheYearEndAndTapOpensTheApp() throws Exception {
        DataMgr dm = saveCouple(400);
        dm.setFlagData(DataMgr.CALENDAR_WIDGET_YEAR, 2026);
        // The stored month is 0-based: 11 here shows as 2026/12.
        dm.setFlagData(DataMgr.CALENDAR_WIDGET_MONTH, 11);
        StickerItem st = new StickerItem();
        st.dDate.set(2026, Calendar.DECEMBER, 10);
        st.nIconId = 3;
        st.nColor = 0xff3bbec0;
        dm.setStickerData(st);
        int wid = shadowOf(awm()).createWidget(CalendarWidget.class, R.layout.widget_calendar);
        assertEquals("2026/12", shown(wid));
        // The holiday label for 25 December is drawn in the month as well.
        assertTrue(AppHost.screenText(shadowOf(awm()).getViewFor(wid)).contains("성탄절"));
        // 12월 10일은 12번째 칸(1일이 화요일), 1월에는 그 칸이 스티커 없는 7일
        ImageView cell = shadowOf(awm()).getViewFor(wid).findViewById(R.id.ws_icon12);
        assertTrue(cell.getVisibility() == View.VISIBLE && cell.getDrawable() != null);

        click(wid, R.id.rightBtn);
        // Paging right from December rolls into January of the next year.
        assertEquals("2027/1", shown(wid));
        assertEquals(View.INVISIBLE, shadowOf(awm()).getViewFor(wid).findViewById(R.id.ws_icon12).getVisibility());
        click(wid, R.id.leftBtn);
        // Two steps back from January land on November 2026.
        click(wid, R.id.leftBtn);
        assertEquals("2026/11", shown(wid));

        click(wid, R.id.cal_view);
        Intent started = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void click(int wid, int id) {
        shadowOf(awm()).getViewFor(wid).findViewById(id).performClick();
        // Idles so the update posted by the click is drawn before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
