/*
 * Tests for the settings screen and the password lock, plus static helpers that
 * StatusBarAndRefreshTest imports. saveCouple seeds a couple, four pictures and the reset flag.
 * openSettings opens settings from the drawer, row finds a settings row by its label, and back or
 * handResult hand a finished screen's result to the screen below it through receiveResult. counter
 * reads the status-bar counter notification, and draw inflates a RemoteViews so its texts can be
 * read.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLockTest {

    /** Saves a couple that started daysAgo days ago (day daysAgo+1), with nicknames and both pictures. */
    static DataMgr saveCouple(int daysAgo) throws Exception {
        // Every DataMgr built on the application context sees the same stored data, so tests can
        // seed here and check after the app runs.
        Context ctx = AppHost.app();
        DataMgr dm = new DataMgr(ctx);
        CoupleData c = new CoupleData();
        c.dDate = Calendar.getInstance();
        // daysAgo = 99 puts the start 99 days back; with day 0 off the main screen then shows "100
        // days".
        c.dDate.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.sNickName1 = "Minsu";
        c.sNickName2 = "Jiyoung";
        c.sImgPath1 = "couple_profile1.png";
        c.sImgPath2 = "couple_profile2.png";
        // Even indexes are painted red and odd ones blue, so the first profile and the left widget
        // picture are red.
        String[] files = {"couple_profile1.png", "couple_profile2.png", "CoupleWidgetleftw.png", "CoupleWidgetrightw.png"};
        for (int i = 0; i < files.length; i++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            try (OutputStream o = ctx.openFileOutput(files[i], Context.MODE_PRIVATE)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        dm.addCoupleData(c);
        // Marks the one-time reset done. Without it the next start turns any lock off, as
        // StartAndTutorialTest.oneTimeResetClearsAnOldLock shows.
        dm.setFlagData(DataMgr.FLAG_PASSWORD_RESET, 1);
        return dm;
    }

    /** The view tree a RemoteViews draws (a widget or a notification). */
    static View draw(android.widget.RemoteViews rv) {
        // Inflates into a throwaway FrameLayout parent so layout params resolve; the parent is not
        // returned.
        return rv.apply(AppHost.app(), new FrameLayout(AppHost.app()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Notification counter() {
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing is posted under that id; the tests rely on this to check the
        // counter is off.
        return shadowOf(nm).getNotification(10000);
    }

    /** Opens the settings from the drawer of the main screen. */
    static Activity openSettings(AppHost host) {
        // Drawer position 1 opens the settings. getChildAt needs the list's rows already laid out.
        ListView lv = host.current.findViewById(R.id.slider);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        return host.follow(true);
    }

    /**
     * Compares each row's label with the string resource. Throws AssertionError naming the label
     * when no row matches, so a missing row fails fast.
     */
    static View row(Activity settings, int label) {
        String s = settings.getString(label);
        android.view.ViewGroup list = settings.findViewById(R.id.set_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            TextView tv = r.findViewById(R.id.set_row_label);
            if (tv != null && tv.getText().toString().equals(s)) return r;
        }
        throw new AssertionError(s);
    }

    /** Leaves a screen with Back and hands its result to the screen under it. */
    static void back(Activity top, Activity under) {
        // Back sets the result and finishes the screen. Robolectric does not pass the result down
        // on its own, so it is given to under with top's intent as the request.
        top.onBackPressed();
        assertTrue(top.isFinishing());
        shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        // Runs work the result handling posted to the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsReachDdayPageWidgetAndStatusBar() throws Exception {
        saveCouple(99);
        AppWidgetManager awm = AppWidgetManager.getInstance(AppHost.app());
        // The widget exists before launch, so refreshes done on start also update it.
        int wid = shadowOf(awm).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        AppHost host = new AppHost();
        Activity main = host.launch(true);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.screenText(main.getWindow().getDecorView()).contains("100 days"));

        Activity set = openSettings(host);
        assertTrue(set instanceof SettingActivity);
        // Turns day 0 on, so the same start date later reads one day less.
        row(set, R.string.set_zero_day).performClick();
        row(set, R.string.set_ymd).performClick();
        row(set, R.string.set_alarm).performClick();
        // Choice 2 in the alarm list is "3 days before" and is stored as FLAG_ALARM_TYPE 2.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals("3 days before", text(row(set, R.string.set_alarm), R.id.set_row_value));
        // The main screen refreshes from this result, which is what the "99 days" check reads.
        back(set, main);

        DataMgr dm = new DataMgr(AppHost.app());
        assertEquals(1, dm.getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0));
        assertEquals(2, dm.getFlagData(DataMgr.FLAG_ALARM_TYPE, 0));
        String page = AppHost.screenText(main.getWindow().getDecorView());
        assertTrue(page, page.contains("99 days"));
        // With year-month-day on, the counter's text includes months, and the widget shows the
        // same text.
        String ymd = text(draw(counter().contentView), R.id.textView1);
        assertTrue(ymd, ymd.contains("month"));
        assertEquals(ymd, text(shadowOf(awm).getViewFor(wid), R.id.textView1));

        // the counter in the status bar is switched off from the settings
        host.current = main;
        // follow moved host.current to the settings screen, so it is reset to main before opening
        // settings again.
        set = openSettings(host);
        // Switches the status-bar counter off; after back the notification is gone.
        row(set, R.string.set_tap_bar).performClick();
        back(set, main);
        assertNull(counter());
    }

    static void typePassword(Activity pw, String s) {
        ((EditText) pw.findViewById(R.id.pw_edit)).setText(s);
        pw.findViewById(R.id.pw_ok).performClick();
    }

    @Test
    public void lockSetAndClearedFromSettingsAskedAtNextStart() throws Exception {
        saveCouple(10);
        AppHost host = new AppHost();
        host.launch(true);
        Activity set = openSettings(host);
        row(set, R.string.set_lock).performClick();
        // Tapping the lock row while off opens PasswordActivity to set a new password.
        Activity pw = host.follow(true);
        assertTrue(pw instanceof PasswordActivity);
        typePassword(pw, "1234");
        // The confirmation differs from the first entry, so a mismatch toast shows and the screen
        // stays open.
        typePassword(pw, "4321");   // second entry differs: asked anew
        assertEquals(pw.getString(R.string.pw_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(pw.isFinishing());
        typePassword(pw, "1234");
        // A matching second entry finishes the screen with its result.
        typePassword(pw, "1234");
        assertTrue(pw.isFinishing());
        handResult(pw, set);
        assertTrue(((android.widget.CheckBox) row(set, R.string.set_lock).findViewById(R.id.set_row_check)).isChecked());

        // next start asks for it; a wrong one keeps the lock
        AppHost again = new AppHost();
        // A new AppHost is a fresh start over the stored data, so the lock now asks first.
        Activity lock = again.launch(true);
        assertTrue(lock instanceof PasswordActivity);
        typePassword(lock, "0000");
        assertEquals(lock.getString(R.string.pw_wrong), ShadowToast.getTextOfLatestToast());
        typePassword(lock, "1234");
        Activity main = again.follow(true);
        assertTrue(main instanceof MainActivity);

        // cleared with the password from the settings: the next start goes straight in
        set = openSettings(again);
        // While the lock is on, the same row asks once for the current password and, when it
        // matches, turns the lock off.
        row(set, R.string.set_lock).performClick();
        pw = again.follow(true);
        typePassword(pw, "1234");
        assertTrue(pw.isFinishing());
        handResult(pw, set);
        assertFalse(((android.widget.CheckBox) row(set, R.string.set_lock).findViewById(R.id.set_row_check)).isChecked());
        // With the lock off, a new start goes straight to MainActivity.
        assertTrue(new AppHost().launch(true) instanceof MainActivity);
    }

    /** Hands the result of a screen that finished itself to the screen under it. */
    static void handResult(Activity finished, Activity under) {
        // Unlike back, this neither presses Back nor idles; it is for a screen that already
        // finished itself.
        shadowOf(under).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
