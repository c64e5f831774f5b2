/*
 * Checks the date arithmetic behind the app's counters: BabyMCCalculator day counts, PR's whole
 * months with leftover days, the year/month/day text in English and Korean, and the next date of
 * monthly and yearly repeats. Expected values that depend on today are built with java.time, so
 * the tests hold on any run date. The last test stores entries through DataMgr. It then checks the
 * D-day texts and passed flags that getAniversary returns, with and without the passed entries.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    /**
     * Takes a 1-based month and sets noon, so a one-hour clock change cannot move the day.
     */
    private static Calendar cal(int y, int m1, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, m1 - 1, d, 12, 0, 0);
        return c;
    }

    /**
     * zero is the day-0 flag: 0 counts the start day as day 1, 1 counts it as day 0.
     */
    private static int passDay(LocalDate start, int zero) {
        return BabyMCCalculator.getPassDay(start.getYear(), start.getMonthValue(), start.getDayOfMonth(), zero);
    }

    private static void assertCounts(LocalDate today) {
        // Starts around today, across a month end and year ends, and two years back; tomorrow and
        // later give zero or negative counts.
        LocalDate[] starts = {today, today.minusDays(1), today.plusDays(1), today.plusDays(2),
                LocalDate.of(today.getYear() - 1, 12, 31), today.withDayOfMonth(1).minusDays(1),
                LocalDate.of(today.getYear() + 1, 1, 1), LocalDate.of(today.getYear() - 2, 7, 1)};
        for (LocalDate s : starts) {
            // Inclusive count: yesterday gives 1 + 1 = 2 with the flag off and 1 with it on, while
            // today + 2 gives -2 + 1 = -1.
            int days = (int) ChronoUnit.DAYS.between(s, today) + 1;
            assertEquals(s.toString(), days, passDay(s, 0));
            assertEquals(s.toString(), days - 1, passDay(s, 1));
        }
    }

    /** The day count: the start day is day 1 (day 0 with the flag), across month and year ends, also where clocks change. */
    @Test
    public void passDayCountsWholeDays() {
        assertCounts(LocalDate.now());
        TimeZone old = TimeZone.getDefault();
        try {
            // The same counts again under a zone with daylight saving.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertCounts(LocalDate.now());
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(old);
        }
    }

    /** Whole months and the days left over, in either order, across a year end and a short month. */
    @Test
    public void monthsAndLeftoverDays() {
        // The later date may come first; 31 Jan plus one month clamps to 28 Feb, leaving 15 days
        // to 15 Mar, and the third argument of getMonthDays is that month count.
        assertEquals(1, PR.getMonths(cal(2026, 3, 15), cal(2026, 1, 31)));
        assertEquals(15, PR.getMonthDays(cal(2026, 3, 15), cal(2026, 1, 31), 1));
        // 20 Nov to 20 Dec is one month, then 16 days to 5 Jan across the year end.
        assertEquals(1, PR.getMonths(cal(2026, 11, 20), cal(2027, 1, 5)));
        assertEquals(16, PR.getMonthDays(cal(2026, 11, 20), cal(2027, 1, 5), 1));
        assertEquals(0, PR.getMonths(cal(2026, 12, 31), cal(2026, 12, 1)));
        // 29 Feb 2024 plus twelve months clamps to 28 Feb 2025, so exactly 12 months with 0 days
        // left.
        assertEquals(12, PR.getMonths(cal(2025, 2, 28), cal(2024, 2, 29)));
        assertEquals(0, PR.getMonthDays(cal(2025, 2, 28), cal(2024, 2, 29), 12));
        assertEquals(25, PR.getMonths(cal(2024, 12, 31), cal(2027, 1, 31)));
    }

    @Test
    public void ymdLineInEnglishAndKorean() {
        Context ctx = AppHost.app();
        // Arguments are months, leftover days and total days; with 0 months the total is shown, so
        // (0, 9, 40) reads 40 days, and zero parts are left out.
        assertEquals("1 day", PR.getYMDDisplayString(ctx, 0, 0, 1));
        assertEquals("40 days", PR.getYMDDisplayString(ctx, 0, 9, 40));
        assertEquals("3 months", PR.getYMDDisplayString(ctx, 3, 0, 95));
        assertEquals("1 month 5 days", PR.getYMDDisplayString(ctx, 1, 5, 36));
        // 13 months splits into 1 year and 1 month, each in its singular form.
        assertEquals("1 year 1 month 1 day", PR.getYMDDisplayString(ctx, 13, 1, 400));
        assertEquals("2 years", PR.getYMDDisplayString(ctx, 24, 0, 731));
    }

    @Test
    @Config(qualifiers = "ko")
    public void ymdLineInKorean() {
        Context ctx = AppHost.app();
        // With no months the Korean text also shows the total days.
        assertEquals("45일째", PR.getYMDDisplayString(ctx, 0, 14, 45));
        assertEquals("1개월 5일째", PR.getYMDDisplayString(ctx, 1, 5, 36));
        assertEquals("1년 2개월 3일째", PR.getYMDDisplayString(ctx, 14, 3, 430));
    }

    /** Monthly repeats clamp to short months without carrying the clamp on; yearly ones keep 29 February in leap years. */
    @Test
    public void repeatsOfMonthlyAndYearlyDays() {
        // A 31st repeats on 28 Feb, then on 31 Mar again rather than on the clamped 28th; a date
        // before the start does not count.
        assertTrue(PR.checkRepeatMonth(cal(2026, 1, 31), cal(2026, 2, 28)));
        assertTrue(PR.checkRepeatMonth(cal(2026, 1, 31), cal(2026, 3, 31)));
        assertFalse(PR.checkRepeatMonth(cal(2026, 1, 31), cal(2026, 3, 28)));
        assertFalse(PR.checkRepeatMonth(cal(2026, 1, 31), cal(2025, 12, 31)));

        LocalDate today = LocalDate.now();
        LocalDate leap = LocalDate.of(2024, 2, 29);
        LocalDate next = leap;
        // Each candidate is added to 29 Feb 2024 itself, not to the previous candidate, so leap
        // years keep the 29th while other years get the 28th.
        for (int k = 1; next.isBefore(today); k++) next = leap.plusYears(k);
        Calendar c = cal(2024, 2, 29);
        // Moves c in place to its next yearly repeat from today.
        PR.getRepeatYearDate(c);
        assertEquals(next, LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));

        LocalDate start = today.minusMonths(5);
        c = cal(start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        // Moves c in place by its monthly rule; the expected date is five months on from the
        // start.
        PR.getRepeatMonthDate(c, 1);
        LocalDate got = LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(start.plusMonths(5), got);
    }

    /**
     * Entries with repeat -1 go through addAniversary and those with 0 or 1 through addAniversary2
     * in the test below.
     */
    private static aniversaryData entry(String name, LocalDate d, int repeat) {
        aniversaryData a = new aniversaryData();
        a.sName = name;
        a.nRepeatType = repeat;
        a.dDate = cal(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
        return a;
    }

    /**
     * Returns the first entry with that name, or null when none is in the list.
     */
    private static aniversaryData find(ArrayList<aniversaryData> list, String name) {
        for (aniversaryData a : list) if (a.sName.equals(name)) return a;
        return null;
    }

    /** Passed, today and to come, with and without the passed ones, and the next repeat of yearly and monthly entries. */
    @Test
    public void passedTodayAndUpcomingEntries() {
        DataMgr db = new DataMgr(AppHost.app());
        LocalDate today = LocalDate.now();
        db.addAniversary(entry("past", today.minusDays(3), -1));
        db.addAniversary(entry("older", today.minusDays(30), -1));
        db.addAniversary(entry("now", today, -1));
        db.addAniversary(entry("soon", today.plusDays(2), -1));
        // Three years back plus one day, so the next yearly repeat is tomorrow.
        db.addAniversary2(entry("yearly", today.minusYears(3).plusDays(1), 0));
        db.addAniversary2(entry("monthly", today.minusMonths(2), 1));

        ArrayList<aniversaryData> all = db.getAniversary(true);
        assertTrue(find(all, "past").bPassed);
        // A passed entry shows the days since with a plus sign, here +3days.
        assertEquals("+3days", find(all, "past").sDDay);
        assertEquals("D-Day", find(all, "now").sDDay);
        assertFalse(find(all, "now").bPassed);
        assertFalse(find(all, "soon").bPassed);
        // An entry two days ahead is expected to match getRemainText(-2), with the future counted
        // negative.
        assertEquals(PR.getRemainText(-2), find(all, "soon").sDDay);

        aniversaryData y = find(all, "yearly");
        assertEquals(today.plusDays(1).getDayOfYear(), y.dDate.get(Calendar.DAY_OF_YEAR));
        // Repeat 0 comes back with nType 2, and repeat 1 with nType 1.
        assertEquals(2, y.nType);
        aniversaryData m = find(all, "monthly");
        assertEquals(today.getDayOfMonth(), m.dDate.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, m.nType);

        // without the passed ones: an entry today takes the place of the last passed one
        ArrayList<aniversaryData> shown = db.getAniversary(false);
        assertEquals("now", shown.get(0).sName);
        assertNull(find(shown, "past"));
        assertNull(find(shown, "older"));
        assertTrue(find(shown, "soon") != null && find(shown, "yearly") != null);
    }
}
