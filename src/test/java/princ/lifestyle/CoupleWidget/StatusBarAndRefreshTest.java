/*
 * Tests for the status-bar counter, the daily notice posted by RebootService, and what refreshes
 * them: the midnight alarm, boot, and the app's own package being replaced. Helpers from
 * SettingsAndLockTest are imported statically. notice runs one full service pass and returns the
 * text of notification 1234, so each call reflects the anniversaries and flags stored just before
 * it.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static princ.lifestyle.CoupleWidget.SettingsAndLockTest.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatusBarAndRefreshTest {

    static NotificationManager nm() {
        return (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Peeks without removing, so repeated calls see the same next alarm.
     */
    static ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** One pass of the daily service; the anniversary notice it posts, or null. */
    static String notice(Intent start) {
        // Clears the last notice, so a null result means this pass posted nothing.
        nm().cancel(1234);
        // One start command between create and destroy, with flags 0 and start id 1, is one daily
        // pass.
        Robolectric.buildService(RebootService.class, start).create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm()).getNotification(1234);
        // Returns null when no notice was posted, else its EXTRA_TEXT.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The date is today plus inDays. A negative repeat goes through addAniversary, any other value
     * through addAniversary2.
     */
    static void anniversary(DataMgr dm, String name, int inDays, int repeat) {
        aniversaryData a = new aniversaryData();
        a.sName = name;
        a.dDate = Calendar.getInstance();
        a.dDate.add(Calendar.DAY_OF_MONTH, inDays);
        a.nRepeatType = repeat;
        if (repeat < 0) dm.addAniversary(a);
        else dm.addAniversary2(a);
    }

    @Test
    public void counterFollowsWidgetSettings() throws Exception {
        saveCouple(99);
        AppHost host = new AppHost();
        Activity main = host.launch(true);
        Notification n = counter();
        // Before any widget setting, the counter uses heart resource 9 and layout noti_layer2,
        // with an empty nickname field.
        assertEquals(PR.getWidgetHeartRes(9), n.getSmallIcon().getResId());
        View v = draw(n.contentView);
        assertEquals("100 days", text(v, R.id.textView1));
        assertEquals("", text(v, R.id.textView13));
        // Red is the color saveCouple gives the even-indexed pictures.
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) v.findViewById(R.id.ImageView01)).getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(R.layout.noti_layer2, n.contentView.getLayoutId());

        Activity set = openSettings(host);
        row(set, R.string.set_widget).performClick();
        Activity ws = host.follow(true);
        ws.findViewById(R.id.textView555).performClick();     // style Simple
        ws.findViewById(R.id.ImageView099).performClick();    // nicknames on
        CoupleWidgetTest.heart5AndRedDay(ws);
        // Saves the widget settings. back then returns from settings, and the main screen reposts
        // the counter.
        ws.findViewById(R.id.button1).performClick();
        back(set, main);

        n = counter();
        // The Simple style switches to noti_layer, and heart 5 is used for both the small icon and
        // the picture in the view.
        assertEquals(R.layout.noti_layer, n.contentView.getLayoutId());
        assertEquals(PR.getWidgetHeartRes(5), n.getSmallIcon().getResId());
        v = draw(n.contentView);
        assertEquals(PR.getWidgetHeartRes(5), shadowOf(((ImageView) v.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.RED, CoupleWidgetTest.textColor(v, R.id.textView1));
        // Turning nicknames on fills both name fields from the saved couple.
        assertEquals("Minsu", text(v, R.id.textView13));
        assertEquals("Jiyoung", text(v, R.id.TextView10));
    }

    @Test
    public void midnightAlarmBootAndAppUpdateRefresh() throws Exception {
        saveCouple(99);
        int wid = shadowOf(AppWidgetManager.getInstance(AppHost.app())).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        new AppHost().launch(true);
        ShadowAlarmManager.ScheduledAlarm a = alarm();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Milliseconds are never zeroed above, and time passes between scheduling and this check;
        // the 3 s margin covers both.
        assertTrue(Math.abs(a.getTriggerAtMs() - midnight.getTimeInMillis()) < 3000);

        // midnight: the alarm reaches AlwaysReceiver, which starts the service
        nm().cancelAll();
        // Clears earlier starts, so the next started service is the one this alarm causes.
        shadowOf(AppHost.app()).clearStartedServices();
        // Firing the PendingIntent delivers the alarm to AlwaysReceiver, which starts
        // RebootService.
        a.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(RebootService.class.getName(), svc.getComponent().getClassName());
        ((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
        // The alarm is cancelled first so the check after the pass shows the service arms it
        // again.
        assertNull(alarm());
        // On day 100 the notice text, the counter and the widget all read "100 days".
        assertEquals("100 days", notice(svc));
        assertEquals("100 days", text(draw(counter().contentView), R.id.textView1));
        assertEquals("100 days", text(shadowOf(AppWidgetManager.getInstance(AppHost.app())).getViewFor(wid), R.id.textView1));
        assertNotNull(alarm());

        // boot starts the same service
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(AppHost.app(), AlwaysReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RebootService.class.getName(), shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());

        // the app itself replaced: counter back, alarm set; another package changes nothing
        nm().cancelAll();
        // A replace broadcast for another package leaves the counter off.
        Intent other = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other")).setClass(AppHost.app(), UpdateReceiver.class);
        AppHost.app().sendBroadcast(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(counter());
        // Only the app's own package name brings the counter back.
        Intent self = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:princ.lifestyle.CoupleWidget")).setClass(AppHost.app(), UpdateReceiver.class);
        AppHost.app().sendBroadcast(self);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(counter());
    }

    @Test
    public void noticePicksAnniversaryAndHonoursReminder() throws Exception {
        DataMgr dm = saveCouple(10);
        Intent start = new Intent(AppHost.app(), RebootService.class);
        // Day 11 with no anniversary gives no notice.
        assertNull(notice(start));
        // Each anniversary added for today changes the notice to the newly added name, across
        // repeat values 1, 0 and -1.
        anniversary(dm, "Monthly", 0, 1);
        assertEquals("Monthly", notice(start));
        anniversary(dm, "Yearly", 0, 0);
        assertEquals("Yearly", notice(start));
        anniversary(dm, "Exact", 0, -1);
        assertEquals("Exact", notice(start));

        anniversary(dm, "In one day", 1, -1);
        anniversary(dm, "In three days", 3, -1);
        anniversary(dm, "In a week", 7, -1);
        // Alarm types 1, 2 and 3 name the anniversary 1, 3 and 7 days ahead, not the one due
        // today. Type 4 gives no notice at all.
        dm.setFlagData(DataMgr.FLAG_ALARM_TYPE, 1);
        assertEquals("In one day", notice(start));
        dm.setFlagData(DataMgr.FLAG_ALARM_TYPE, 2);
        assertEquals("In three days", notice(start));
        dm.setFlagData(DataMgr.FLAG_ALARM_TYPE, 3);
        assertEquals("In a week", notice(start));
        dm.setFlagData(DataMgr.FLAG_ALARM_TYPE, 4);
        assertNull(notice(start));
        // The counter stays posted even when no notice is.
        assertNotNull(counter());
    }

    @Test
    public void lunarBirthdayNoticeWhenNoAnniversaryMatches() throws Exception {
        DataMgr dm = saveCouple(10);
        // Does what the first start does before the table file is copied in by path.
        dm._initLunarData(); // as the first start does
        java.io.File db = AppHost.app().getDatabasePath("lunar2solar2045.db");
        java.nio.file.Files.copy(new java.io.File("src/main/assets/lunar2solar2045.db").toPath(), db.toPath());
        Calendar now = Calendar.getInstance();
        // Builds today as year/month/day with no zero padding, the form queried in solar_date.
        String today = now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH);
        String[] lunar;
        int yun;
        // Flag 0 opens the table read-write; the cursor and database close at the end of the try
        // block.
        try (android.database.sqlite.SQLiteDatabase l = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 0);
             android.database.Cursor c = l.rawQuery("SELECT lunar_date, yun FROM lunar2solar WHERE solar_date = ?", new String[] {today})) {
            // The table must hold a row for today.
            assertTrue(c.moveToFirst());
            lunar = c.getString(0).split("/");
            yun = c.getInt(1);
        }
        // Saves a lunar birthday on today's lunar date, with its yun value and 1; a non-null
        // result means it was stored.
        assertNotNull(new LunarDataMgr(AppHost.app()).setLunarBirth(dm, Integer.parseInt(lunar[0]), Integer.parseInt(lunar[1]), Integer.parseInt(lunar[2]), yun, 1));
        Intent start = new Intent(AppHost.app(), RebootService.class);
        // The birthday notice only appears once FLAG_LUNAR1_ON is 1.
        assertNull(notice(start));
        dm.setFlagData(DataMgr.FLAG_LUNAR1_ON, 1);
        assertEquals("생일 축하드려요!", notice(start));
    }
}
