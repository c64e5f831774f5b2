/*
 * Drives the D-day list and its side drawer on MainActivity to add, edit, repeat and delete
 * anniversaries, and to open a special day's info in Korean. The helpers build each row afresh
 * from the adapter and search its visible text. They tap rows with the position as id and run the
 * main looper's fake clock after every click, so dialogs and toasts exist before the next step.
 * The repeat state is checked both on screen and by counting rows in the aniversary2 table.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AniversaryTest {

    /**
     * Advances the fake main-looper clock by two seconds, running every task due by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the drawer slide: frames drawn while the clock moves on. */
    static void frames(MainActivity main) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // 40 steps of 20 ms cover 800 ms of clock, with the whole screen drawn after each step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    /** The row of the list on the D-day page whose texts contain name, or -1. */
    private static int row(MainActivity main, String name) {
        ListView lv = main.findViewById(R.id.listView1);
        // Each row is inflated with a null convertView, so the search does not depend on which
        // rows the list has laid out.
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (AppHost.screenText(lv.getAdapter().getView(i, null, lv)).contains(name)) return i;
        return -1;
    }

    private static String rowText(MainActivity main, int i) {
        ListView lv = main.findViewById(R.id.listView1);
        return AppHost.screenText(lv.getAdapter().getView(i, null, lv));
    }

    private static void tap(MainActivity main, int i) {
        ListView lv = main.findViewById(R.id.listView1);
        // The position doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    private static void edit(MainActivity main, String name) {
        tap(main, row(main, name));
        // Item 0 of the row's action list opens the edit dialog; the delete step uses item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    /** Opens the drawer's add row: the new-anniversary dialog. */
    private static Dialog addDialog(MainActivity main) {
        main.findViewById(R.id.menuBtn).performClick();
        frames(main);
        ListView slider = main.findViewById(R.id.slider);
        // Position 3 of the drawer list is the add row.
        slider.performItemClick(slider.getAdapter().getView(3, null, slider), 3, 3);
        frames(main);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        return dlg;
    }

    private static void add(Dialog dlg, String name, int inDays) {
        LocalDate day = LocalDate.now().plusDays(inDays);
        // button3 opens the date picker, which becomes the latest dialog.
        dlg.findViewById(R.id.button3).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so a March date passes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) dlg.findViewById(R.id.editText1)).setText(name);
        // button1 saves; with an empty name the first test expects a toast instead.
        dlg.findViewById(R.id.button1).performClick();
        idle();
    }

    /** Taps the entry's edit, picks a repeat (or toggles it off) and saves. */
    private static void repeat(MainActivity main, String name, int repeatId) {
        edit(main, name);
        Dialog dlg = ShadowDialog.getLatestDialog();
        // Tapping the repeat icon that is already set clears it, so a second tap of the same icon
        // goes back to one-off.
        dlg.findViewById(repeatId).performClick();
        dlg.findViewById(R.id.button1).performClick();
        idle();
    }

    /** Add from the drawer (an empty name gets its toast), make two yearly and back with day 0 on, delete. */
    @Test
    public void addEditAndDeleteAnEntry() {
        // startMain comes from DdayPageTest; the seeded list must already show a row containing
        // 30.
        MainActivity main = DdayPageTest.startMain(20, 1);
        assertTrue(rowText(main, 0), row(main, "30") >= 0);

        Dialog dlg = addDialog(main);
        dlg.findViewById(R.id.button1).performClick();
        // Saving with an empty name shows this toast and leaves the dialog open.
        assertEquals("Input anniversary name.", ShadowToast.getTextOfLatestToast());
        assertTrue(dlg.isShowing());
        add(dlg, "Trip", 3);
        add(addDialog(main), "Party", 5);
        int i = row(main, "Trip");
        assertTrue(i >= 0);
        // A date three days ahead shows the remain text built from -3.
        assertTrue(rowText(main, i), rowText(main, i).contains(PR.getRemainText(-3)));

        // one-off → yearly: moves to the repeating table and shows its label
        repeat(main, "Trip", R.id.imageView13);
        repeat(main, "Party", R.id.imageView13);
        assertTrue(rowText(main, row(main, "Trip")).contains(main.getString(R.string.yearly)));
        // Both yearly entries now sit in aniversary2.
        assertEquals(2, count(main, "aniversary2"));

        // yearly → monthly keeps the original date; → one-off moves each back on its own date
        repeat(main, "Trip", R.id.imageView14);
        assertTrue(rowText(main, row(main, "Trip")).contains(main.getString(R.string.monthly)));
        repeat(main, "Trip", R.id.imageView14);
        repeat(main, "Party", R.id.imageView13);
        // Trip's monthly icon and Party's yearly icon were each tapped a second time, so both
        // entries leave aniversary2 and return on their original dates.
        assertEquals(0, count(main, "aniversary2"));
        assertTrue(rowText(main, row(main, "Trip")).contains(PR.getRemainText(-3)));
        assertTrue(rowText(main, row(main, "Party")).contains(PR.getRemainText(-5)));

        tap(main, row(main, "Trip"));
        // Item 1 of the row's actions deletes the entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(-1, row(main, "Trip"));
    }

    private static int count(MainActivity main, String table) {
        // A new DataMgr opens the same database the activity writes; the table name is supplied
        // only by these tests.
        android.database.Cursor c = new DataMgr(main).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** In Korean the special days are listed; tapping one shows its info. */
    @Test
    @Config(qualifiers = "ko")
    public void specialDayShowsItsInfo() {
        MainActivity main = DdayPageTest.startMain(20, 0);
        int special = -1;
        for (int i = 0; i < main.dataList.size(); i++)
            if (main.dataList.get(i).nType >= 120000) special = i;
        assertTrue(special >= 0);
        tap(main, special);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(info);
        assertTrue(info.isShowing());
        assertEquals("확인", info.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button closes the dialog once the looper runs.
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!info.isShowing());
    }
}
