/*
 * Tests MainActivity's side drawer and its back key. Each test starts the app through
 * DdayPageTest.startMain, opens the drawer with menuBtn and clicks a row of the slider ListView.
 * Rows are read through AppHost.screenText on the adapter's views, and what a click started is
 * read from the activity's shadow. A plain start comes back from click, while a start for a result
 * must be read from the for-result queue. The row order differs by locale: row 1 is settings in
 * English and backup in French, and row 2 is backup in English and share in French.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest {

    private static void idle() {
        // Runs the main looper two seconds ahead, so work posted with a delay, such as drawer
        // animations, finishes before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> rows(MainActivity main) {
        ListView slider = main.findViewById(R.id.slider);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < slider.getAdapter().getCount(); i++)
            out.add(AppHost.screenText(slider.getAdapter().getView(i, null, slider)).trim());
        return out;
    }

    private static Intent click(MainActivity main, int pos) {
        // Opens the drawer, then clicks the row through its bound view and returns only a plain
        // started intent; a start for a result stays queued for the caller.
        main.findViewById(R.id.menuBtn).performClick();
        idle();
        ListView slider = main.findViewById(R.id.slider);
        slider.performItemClick(slider.getAdapter().getView(pos, null, slider), pos, pos);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** In English: biorhythm setup, settings and the backup row's screen, each for a result. */
    @Test
    public void drawerRowsInEnglish() {
        MainActivity main = DdayPageTest.startMain(5, 0);
        assertEquals(java.util.Arrays.asList(main.getString(R.string.bio_txt), "Setting",
                main.getString(R.string.backup_n_restore), "Add anniversary"), rows(main));
        Intent bio = click(main, 0);
        assertEquals(BioSettingActivity.class.getName(), bio.getComponent().getClassName());
        assertTrue(bio.getBooleanExtra("IsBio", false));
        main.findViewById(R.id.menuBtn).performClick();
        idle();
        ListView slider = main.findViewById(R.id.slider);
        // Clicking with a null view is enough for this row; the settings screen starts for result
        // code 11.
        slider.performItemClick(null, 1, 1);
        assertEquals(11, shadowOf(main).getNextStartedActivityForResult().requestCode);
        click(main, 2);
        ShadowActivity.IntentForResult backup = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BackUpActivity.class.getName(), backup.intent.getComponent().getClassName());
        // In English the backup row opens BackUpActivity for result code 21.
        assertEquals(21, backup.requestCode);
    }

    /** In French: backup for a result, the share text, and the bug-report mail. */
    @Test
    @Config(qualifiers = "fr")
    public void drawerShareAndMailInFrench() {
        MainActivity main = DdayPageTest.startMain(5, 0);
        CoupleData data = new DataMgr(main).getCoupleData();
        data.sNickName1 = "Léa";
        data.sNickName2 = "Tom";
        // New nicknames are stored and resetUI redraws, so the share text below uses them.
        new DataMgr(main).modifyCoupleData(data, false);
        main.resetUI();
        assertEquals(4, rows(main).size());
        assertEquals(main.getString(R.string.share), rows(main).get(2));

        main.findViewById(R.id.menuBtn).performClick();
        idle();
        ListView slider = main.findViewById(R.id.slider);
        slider.performItemClick(null, 1, 1);
        // In French row 1 is the backup row, with the same request code 21 as in English.
        assertEquals(21, shadowOf(main).getNextStartedActivityForResult().requestCode);

        Intent chooser = click(main, 2);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Léa \u2665 Tom"));
        // The share text also carries the counter shown in textView7.
        assertTrue(text, text.contains(((android.widget.TextView) main.findViewById(R.id.textView7)).getText()));

        Intent mail = click(main, 3);
        Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sendTo.getAction());
        // The bug-report mail is a chooser around ACTION_SENDTO whose subject ends with the app
        // name and its version tag.
        assertTrue(sendTo.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("]Couple Widget v.10020"));
    }

    /** Back on an ordinary start opens the exit popup, whose exit refreshes the widgets and the counter and closes. */
    @Test
    public void backOpensExitPopupThatClosesTheApp() {
        MainActivity main = DdayPageTest.startMain(5, 0);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing notifications first means notification 10000, found later, must come from the
        // exit.
        nm.cancelAll();
        main.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // button2 closes the popup and leaves the app running.
        exit.findViewById(R.id.button2).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        // button1 exits: the app finishes, posts notification 10000 and broadcasts a widget update
        // to BabyMCWidget.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(nm).getNotification(10000));
        boolean update = false;
        for (Intent i : shadowOf(AppHost.app()).getBroadcastIntents())
            update |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())
                    && i.getComponent().getClassName().equals(BabyMCWidget.class.getName());
        assertTrue(update);
    }

    /** On every fifth start back asks for a review instead; "later" restarts the count. */
    @Test
    public void backOnTheFifthStartAsksForAReview() {
        // Seeding the review counter at 3 makes this start reach the review turn, so back shows
        // the review dialog instead of the exit popup.
        new DataMgr(AppHost.app()).setFlagData(DataMgr.FLAG_REVIEW_MAGIN, 3);
        MainActivity main = DdayPageTest.startMain(5, 0);
        main.onBackPressed();
        idle();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(review);
        // The neutral "later" button resets the counter to 0 and still closes the app.
        review.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0, new DataMgr(main).getFlagData(DataMgr.FLAG_REVIEW_MAGIN, -1));
        assertTrue(main.isFinishing());
    }
}
