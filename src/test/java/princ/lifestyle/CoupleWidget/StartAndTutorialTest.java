/*
 * Tests for the first and later starts. The first start arms the update alarm, copies the lunar
 * table from assets into the database folder, and opens the tutorial, where the start date and
 * day-0 choice are saved and anniversary rows are written. Further tests cover a lunar copy that
 * fails, refused storage, a lock asked at start, and the one-time reset that turns an old lock
 * off. db builds a new DataMgr on each call over the same stored data, so checks always see what
 * the app last wrote.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartAndTutorialTest {

    private static DataMgr db() {
        return new DataMgr(AppHost.app());
    }

    private static ArrayList<aniversaryData> all() {
        return db().getAniversary(true);
    }

    /**
     * True when any row in the list has that type.
     */
    private static boolean hasType(ArrayList<aniversaryData> list, int type) {
        for (aniversaryData d : list) if (d.nType == type) return true;
        return false;
    }

    /** The first start arms the alarm and the counter, copies the lunar table; the tutorial saves the couple. */
    @Test
    public void firstStartThenTutorialSavesTheCouple() throws Exception {
        // launch(true) grants storage access; launch(false) refuses it, as
        // refusedStorageEndsWithToast shows.
        Activity act = new AppHost().launch(true);
        assertEquals(TutorialActivity.class, act.getClass());

        AlarmManager am = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The first scheduled alarm's PendingIntent carries the UPDATE_ALARM action.
        assertEquals("UPDATE_ALARM", shadowOf(alarm.operation).getSavedIntent().getAction());
        File lunar = AppHost.app().getDatabasePath("lunar2solar2045.db");
        java.io.InputStream in = AppHost.app().getAssets().open("lunar2solar2045.db");
        long size = 0;
        // Counts the asset's bytes until read returns -1. Equal sizes show the table was copied in
        // full.
        for (int n; (n = in.read(new byte[8192])) > 0; ) size += n;
        in.close();
        assertTrue(size > 0);
        assertEquals(size, lunar.length());

        // the start date 30 Dec of last year through the picker, and day 0 switched off (on by default in English)
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        act.findViewById(R.id.textView16).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, Calendar.DECEMBER, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date callback posted to the main looper run before the flags are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Picking the date leaves day 0 on, the English default; tapping the toggle then turns it
        // off.
        assertEquals(1, db().getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0));
        act.findViewById(R.id.imageView12).performClick();
        assertEquals(0, db().getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0));
        // The alarm type starts at 1 after the tutorial.
        assertEquals(1, db().getFlagData(DataMgr.FLAG_ALARM_TYPE, 0));

        act.findViewById(R.id.button2).performClick();
        AppHost host = new AppHost();
        // follow reads the next activity started by host.current, so it is pointed at the
        // tutorial.
        host.current = act;
        assertEquals(MainActivity.class, host.follow(true).getClass());

        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(10000));
        CoupleData saved = db().getCoupleData();
        assertEquals(year, saved.dDate.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, saved.dDate.get(Calendar.MONTH));
        assertEquals(30, saved.dDate.get(Calendar.DAY_OF_MONTH));
        ArrayList<aniversaryData> list = all();
        assertTrue(hasType(list, 100) && hasType(list, 100001) && hasType(list, 10000));
        // English writes no rows of type 120000; the Korean test counts those of type 120000 and
        // up.
        assertFalse(hasType(list, 120000));
        // The type 100 row lies 99 days after the start. Only the day of the year is compared, so
        // the year is not checked.
        Calendar hundred = (Calendar) saved.dDate.clone();
        hundred.add(Calendar.DAY_OF_MONTH, 99);
        for (aniversaryData d : list)
            if (d.nType == 100) assertEquals(hundred.get(Calendar.DAY_OF_YEAR), d.dDate.get(Calendar.DAY_OF_YEAR));
    }

    /** A lunar table copy that fails on the first start is made again on the next one. */
    @Test
    public void failedLunarCopyIsMadeAgainAtTheNextStart() throws Exception {
        File lunar = AppHost.app().getDatabasePath("lunar2solar2045.db");
        File inside = new File(lunar, "x");
        // Makes the table's own path a folder holding one file, so copying a file to that path
        // fails.
        inside.getParentFile().mkdirs();
        assertTrue(inside.createNewFile()); // a folder where the table goes: the copy can't write
        new AppHost().launch(true);
        assertTrue(lunar.isDirectory());
        // The inner file must go first, because File.delete only removes an empty folder.
        assertTrue(inside.delete() && lunar.delete());
        new AppHost().launch(true);
        // The second start copies the table again, because it is still missing.
        assertTrue(lunar.isFile() && lunar.length() > 0);
    }

    /** Korean: Start also writes the special days of this year. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanTutorialAddsTheSpecialDays() {
        Activity act = new AppHost().launch(true);
        assertEquals(TutorialActivity.class, act.getClass());
        // In Korean, day 0 starts off.
        assertEquals(0, db().getFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 0));
        act.findViewById(R.id.button2).performClick();
        // Korean writes 11 rows of type 120000 or more.
        assertEquals(11, specialRows());
    }

    private static int specialRows() {
        // A raw count over the app's aniversary table; the cursor is closed before returning.
        android.database.Cursor c = db().getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM aniversary WHERE type >= 120000", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** Refusing storage access ends the splash with its toast. */
    @Test
    public void refusedStorageEndsWithToast() {
        Activity act = new AppHost().launch(false);
        assertEquals(LoadingActivity.class, act.getClass());
        assertTrue(act.isFinishing());
        assertEquals("You do not have read permissions.", ShadowToast.getTextOfLatestToast());
        // The splash ends before anything is saved.
        assertNull(db().getCoupleData());
    }

    /** A later start goes past the interstitial stand-in; with the lock on a wrong password is refused. */
    @Test
    public void laterStartWithLockAsksThePassword() {
        CoupleData data = new CoupleData();
        data.nPasswordOn = 1;
        db().addCoupleData(data);
        db().setPassword("4321");
        // The reset flag is set so the start keeps the lock instead of clearing it.
        db().setFlagData(DataMgr.FLAG_PASSWORD_RESET, 1);

        Activity act = new AppHost().launch(true);
        assertEquals(PasswordActivity.class, act.getClass());
        EditText edit = act.findViewById(R.id.pw_edit);
        edit.setText("1234");
        act.findViewById(R.id.pw_ok).performClick();
        // A wrong password gives the pw_wrong toast and keeps the screen open.
        assertEquals(act.getString(R.string.pw_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        edit.setText("4321");
        act.findViewById(R.id.pw_ok).performClick();
        AppHost host = new AppHost();
        host.current = act;
        // After the right password the lock screen starts MainActivity.
        assertEquals(MainActivity.class, host.follow(true).getClass());
    }

    /** The one-time reset turns a lock left from an old version off, so the start opens MainActivity. */
    @Test
    public void oneTimeResetClearsAnOldLock() {
        // No reset flag is stored, so this start runs the one-time reset.
        CoupleData data = new CoupleData();
        data.nPasswordOn = 1;
        db().addCoupleData(data);

        assertEquals(MainActivity.class, new AppHost().launch(true).getClass());
        assertEquals(0, db().getCoupleData().nPasswordOn);
        // The reset turns the lock off and stores the flag as 1, so it runs once.
        assertEquals(1, db().getFlagData(DataMgr.FLAG_PASSWORD_RESET, 0));
    }
}
