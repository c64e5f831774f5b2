/*
 * Robolectric tests that drive the calendar page as a user would. Each test seeds diaries and
 * stickers through DataMgr, launches MainActivity through AppHost, turns to the calendar page and
 * reads the 42-cell grid through DiaryActivity's static view-id tables. The cell for a date comes
 * from cellOf, so every grid assertion depends on that helper's column rule. The static helpers
 * are also used by DiaryEntryTest. The tests store their data before opening the page, and they
 * pick months through the month chooser, the arrows or swipes.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The calendar page (MainActivity's second page, built by DiaryActivity). */
@RunWith(RobolectricTestRunner.class)
public class DiaryCalendarTest {

	/** Saves the couple as the tutorial does, starts the app and turns to the calendar page. */
	static DiaryActivity openCalendar(AppHost host, int y, int m1, int d) {
		CoupleData cd = new CoupleData();
		// Helper parameters take 1-based months, so m1 - 1 converts to Calendar's 0-based month;
		// the same conversion appears in every helper here.
		cd.dDate.set(y, m1 - 1, d);
		new DataMgr(AppHost.app()).addCoupleData(cd);
		MainActivity main = (MainActivity) host.launch(true);
		main.findViewById(R.id.calendarBtn).performClick();
		// Draining the main looper lets work posted by the page switch finish before callers read
		// mCalendarPage or its views.
		shadowOf(Looper.getMainLooper()).idle();
		return main.mCalendarPage;
	}

	static void addEntry(int y, int m1, int d, String body, int iconId, int color) {
		DataMgr dm = new DataMgr(AppHost.app());
		Diary diary = new Diary();
		diary.dDate.set(y, m1 - 1, d);
		diary.sBody = body;
		dm.addDiary(diary);
		// A negative icon id stores only the diary, with no sticker row; the tests pass -1 for
		// plain entries.
		if (iconId < 0) return;
		StickerItem st = new StickerItem();
		st.dDate.set(y, m1 - 1, d);
		st.nIconId = iconId;
		st.nColor = color;
		dm.setStickerData(st);
	}

	/** Picks a month in the month chooser (PRSelectMonthPopup), as a user does. */
	static void chooseMonth(DiaryActivity page, int y, int m1) {
		// The chooser is found as the latest dialog, so no other dialog may open between this
		// click and the lookup.
		page.mView.findViewById(R.id.button6).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		((NumberPicker) dlg.findViewById(R.id.selYearPicker)).setValue(y);
		((NumberPicker) dlg.findViewById(R.id.selMonthPicker)).setValue(m1);
		dlg.findViewById(R.id.selOkBtn).performClick();
		// OK must both apply the picked month and dismiss the chooser; otherwise later clicks
		// would land on a stale dialog.
		assertTrue(!dlg.isShowing());
	}

	/**
	 * Maps a date to its grid index with Sunday in column 0: March 2024 starts on a Friday
	 * (DAY_OF_WEEK 6), so the 5th is cell 6 - 1 + 5 - 1 = 9.
	 */
	static int cellOf(int y, int m1, int d) {
		Calendar c = Calendar.getInstance();
		c.set(y, m1 - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
	}

	static String text(DiaryActivity page, int id) {
		return ((TextView) page.mView.findViewById(id)).getText().toString();
	}

	static String shownMonth(DiaryActivity page) {
		// Month and year sit in two separate views whose order follows the locale: English pages
		// read "3/2024" and the Korean page reads "2025/1".
		return text(page, R.id.textView1) + "/" + text(page, R.id.TextView01);
	}

	private static void swipe(View cell, float fromY, float toY) {
		// DOWN, MOVE and UP share one down time and fall 50 ms apart at x = 10, so only the y
		// distance decides the gesture; the idle afterwards runs any month change that the page
		// posts.
		long t = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void monthPageShowsEntriesAndMovesBetweenMonths() {
		addEntry(2024, 3, 5, "Picnic", 10003, 0xffff0000);
		addEntry(2024, 3, 20, "Movie", -1, 0);
		addEntry(2024, 4, 5, "April", 7, 0xff00ff00);
		AppHost host = new AppHost();
		DiaryActivity page = openCalendar(host, 2024, 1, 1);
		Calendar now = Calendar.getInstance();
		// The page opens on today's month, not on the couple's date, so the expected text is built
		// from the clock.
		assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), shownMonth(page));

		chooseMonth(page, 2024, 3);
		assertEquals("3/2024", shownMonth(page));
		int c5 = cellOf(2024, 3, 5);
		// Day numbers in the grid are zero-padded to two digits.
		assertEquals("05", text(page, DiaryActivity.selTextViewId[c5]));
		assertEquals("Picnic", text(page, DiaryActivity.selImageViewId[c5]));
		// Slot 1 of the 5th's sticker views is shown for icon 10003, while the sticker-free 20th
		// keeps slot 2 hidden.
		assertEquals(View.VISIBLE, page.mView.findViewById(DiaryActivity.selStickerId[c5][1]).getVisibility());
		assertEquals("Movie", text(page, DiaryActivity.selImageViewId[cellOf(2024, 3, 20)]));
		assertEquals(View.INVISIBLE, page.mView.findViewById(DiaryActivity.selStickerId[cellOf(2024, 3, 20)][2]).getVisibility());
		// 3월 5일은 1월 1일부터 65일째
		assertEquals("65 days", text(page, DiaryActivity.selTextViewId2[c5][0]));

		// The arrows move one month; April is checked and then left again for March, which the
		// swipes below start from.
		page.mView.findViewById(R.id.rightBtn).performClick();
		assertEquals("4/2024", shownMonth(page));
		int a5 = cellOf(2024, 4, 5);
		assertEquals("April", text(page, DiaryActivity.selImageViewId[a5]));
		// 스티커(id<10000)는 배경 없이 그림만 보인다
		assertEquals(View.INVISIBLE, page.mView.findViewById(DiaryActivity.selStickerId[a5][1]).getVisibility());
		assertEquals(View.VISIBLE, page.mView.findViewById(DiaryActivity.selStickerId[a5][2]).getVisibility());
		page.mView.findViewById(R.id.leftBtn).performClick();
		assertEquals("3/2024", shownMonth(page));

		// 아래로 밀면 이전 달, 위로 밀면 다음 달; 밀고 뗀 손가락은 그 날을 열지 않는다
		View cell = page.mView.findViewById(DiaryActivity.selLayoutId[c5]);
		while (shadowOf(host.current).getNextStartedActivity() != null) ;
		swipe(cell, 100, 200);
		assertEquals("2/2024", shownMonth(page));
		// Two upward swipes go from February through March to April.
		swipe(cell, 200, 100);
		swipe(cell, 200, 100);
		assertEquals("4/2024", shownMonth(page));
		// The lifted finger after a swipe must not open the day's entry, so nothing may have been
		// started.
		assertEquals(null, shadowOf(host.current).peekNextStartedActivity());
		page.mView.findViewById(R.id.leftBtn).performClick();

		// 목록 보기: 이 달의 일기 두 개와 빈 줄
		page.mView.findViewById(R.id.action_button).performClick();
		assertEquals(View.VISIBLE, page.mView.findViewById(R.id.calListLayout).getVisibility());
		ListView lv = (ListView) page.mView.findViewById(R.id.ListView01);
		// The list holds March's two entries plus one blank row, and row 0 is the earliest day.
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Picnic", ((TextView) row.findViewById(R.id.textView51)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.textView53)).getText().toString());
		// The 5th of March 2024 is a Tuesday.
		assertEquals("TUE", ((TextView) row.findViewById(R.id.textView74)).getText().toString());
		// Opening a row both starts DetailViewActivity and stores that day's sticker in the static
		// PR.mSelectSticker.
		row.findViewById(R.id.crl).performClick();
		Intent next = shadowOf(host.current).getNextStartedActivity();
		assertEquals(DetailViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(10003, PR.mSelectSticker.nIconId);
		// The MONTHS extra is counted from the couple's date of 1 January, which puts 5 March at
		// "2 months".
		assertEquals("2 months", next.getStringExtra("MONTHS"));
		page.mView.findViewById(R.id.action_button).performClick();
		assertEquals(View.INVISIBLE, page.mView.findViewById(R.id.calListLayout).getVisibility());
	}

	/** Every first weekday and every month length from 28 to 31 days, with entries on the edges of each month. */
	@Test
	public void everyMonthPutsEachDateInItsCell() {
		addEntry(2026, 1, 1, "Jan first", 1, 0xff000000);
		addEntry(2026, 1, 31, "Jan last", -1, 0);
		addEntry(2026, 11, 5, "Nov", 10001, 0xff000000);
		addEntry(2026, 10, 1, "Oct", -1, 0);
		// The couple's date is set years earlier, so the day counter does not affect these checks.
		DiaryActivity page = openCalendar(new AppHost(), 2020, 1, 1);
		chooseMonth(page, 2026, 1);
		boolean[] weekday = new boolean[7];
		boolean[] length = new boolean[32];
		for (int n = 0; n < 24; n++) {
			Calendar c = Calendar.getInstance();
			// Calendar is lenient here, so months 12 to 23 roll into 2027 and the loop covers 24
			// consecutive months.
			c.set(2026, n, 1);
			int y = c.get(Calendar.YEAR), m1 = c.get(Calendar.MONTH) + 1;
			int first = c.get(Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			weekday[first] = true;
			length[days] = true;
			String at = y + "/" + m1;
			assertEquals(at, m1 + "/" + y, shownMonth(page));
			// The grid always has 42 cells, 6 rows of 7, and cells outside the month hold days of
			// the neighbouring months.
			for (int i = 0; i < 42; i++) {
				TextView tv = (TextView) page.mView.findViewById(DiaryActivity.selTextViewId[i]);
				boolean inMonth = i >= first && i < first + days;
				int d = i - first + 1;
				if (inMonth) assertEquals(at + " cell " + i, String.format("%02d", d), tv.getText().toString());
				// Out-of-month cells, and only those, are drawn in 0xffdddddd.
				assertEquals(at + " cell " + i, !inMonth, tv.getCurrentTextColor() == 0xffdddddd);
				// Memo and sticker views are checked only for cells below 37.
				if (i < 37) {
					String memo = "";
					if (y == 2026 && m1 == 1 && (d == 1 || d == 31)) memo = d == 1 ? "Jan first" : "Jan last";
					if (y == 2026 && m1 == 11 && d == 5) memo = "Nov";
					if (y == 2026 && m1 == 10 && d == 1) memo = "Oct";
					if (inMonth) assertEquals(at + " day " + d, memo, text(page, DiaryActivity.selImageViewId[i]));
					boolean sticker = y == 2026 && ((m1 == 1 && d == 1) || (m1 == 11 && d == 5));
					boolean seen = page.mView.findViewById(DiaryActivity.selStickerId[i][1]).getVisibility() == View.VISIBLE
							|| page.mView.findViewById(DiaryActivity.selStickerId[i][2]).getVisibility() == View.VISIBLE;
					assertEquals(at + " sticker " + i, sticker && inMonth, seen);
				}
			}
			// 앞쪽 칸은 지난 달의 마지막 날들
			if (first > 0) {
				Calendar p = (Calendar) c.clone();
				p.add(Calendar.MONTH, -1);
				// The cell just before day 1 shows the previous month's last day, without zero
				// padding, for example "31".
				assertEquals(at, "" + p.getActualMaximum(Calendar.DAY_OF_MONTH), text(page, DiaryActivity.selTextViewId[first - 1]));
			}
			// The cell right after the last day shows the next month's "01"; since first + days is
			// at most 37, it stays inside the grid.
			assertEquals(at, "01", text(page, DiaryActivity.selTextViewId[first + days]));
			page.mView.findViewById(R.id.rightBtn).performClick();
		}
		// The 24 months must reach every first weekday and the lengths 28, 30 and 31; 29 is not
		// required because 2026 and 2027 are not leap years.
		for (boolean b : weekday) assertTrue(b);
		assertTrue(length[28] && length[30] && length[31]);
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanPageShowsHolidaysSpecialDaysAndPdfButton() {
		addEntry(2025, 2, 14, "초콜릿", -1, 0);
		// The couple's date is 25 December 2024, the day-one base for the Korean day counts
		// checked below.
		DiaryActivity page = openCalendar(new AppHost(), 2024, 12, 25);
		chooseMonth(page, 2025, 1);
		assertEquals("2025/1", shownMonth(page));
		assertEquals("새해 첫날", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 1, 1)][0]));
		assertEquals("설날", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 1, 29)][0]));
		TextView day28 = (TextView) page.mView.findViewById(DiaryActivity.selTextViewId[cellOf(2025, 1, 28)]);
		// The 28th, the day before 설날, is drawn in 0xfff65d68.
		assertEquals(0xfff65d68, day28.getCurrentTextColor());
		assertEquals("일기장데이", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 1, 14)][0]));
		// 2024.12.25 가 1일째이면 2025.1.3 은 10일째(짝수라 빈칸), 1.4 는 11일
		assertEquals("", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 1, 3)][0]));
		assertEquals("11일", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 1, 4)][0]));
		page.mView.findViewById(R.id.rightBtn).performClick();
		assertEquals("발렌타인", text(page, DiaryActivity.selTextViewId2[cellOf(2025, 2, 14)][0]));
		assertEquals("초콜릿", text(page, DiaryActivity.selImageViewId[cellOf(2025, 2, 14)]));
		// The Korean page shows the extra action_button2.
		assertEquals(View.VISIBLE, page.mView.findViewById(R.id.action_button2).getVisibility());
	}
}
