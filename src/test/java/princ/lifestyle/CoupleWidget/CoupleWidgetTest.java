/*
 * Places the couple widget through Robolectric's AppWidgetManager shadow and checks it against
 * stored settings. It covers the day count, nicknames, heart image and colours in both styles, and
 * that placed widgets are redrawn when data or widget settings change. One test goes through the
 * widget settings screen, choosing the style, nicknames, a heart and a day colour, then reads the
 * widget view again. A tap on the widget is expected to start LoadingActivity, which leads to
 * MainActivity once a couple exists.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static princ.lifestyle.CoupleWidget.SettingsAndLockTest.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CoupleWidgetTest {

    static AppWidgetManager awm() {
        return AppWidgetManager.getInstance(AppHost.app());
    }

    static View widget(int id) {
        return shadowOf(awm()).getViewFor(id);
    }

    /** widget41 ("Simple") keeps the day text beside the heart; widget41_2 ("Lovely") puts it below. */
    static boolean simple(View w) {
        // Compares the parents of the day text and the heart image.
        return w.findViewById(R.id.textView1).getParent() == w.findViewById(R.id.imageView3).getParent();
    }

    static int heartRes(View w) {
        // The resource id the heart drawable was created from, compared against
        // PR.getWidgetHeartRes.
        return shadowOf(((ImageView) w.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId();
    }

    static int textColor(View w, int id) {
        return ((TextView) w.findViewById(id)).getCurrentTextColor();
    }

    /** On the widget settings: heart 5 from the picker, the day colour the brightest red of the square. */
    static void heart5AndRedDay(Activity ws) {
        ws.findViewById(R.id.ImageView08).performClick();
        Dialog hearts = ShadowDialog.getLatestDialog();
        // The heart dialog's Button05 picks heart 5.
        hearts.findViewById(R.id.Button05).performClick();
        ws.findViewById(R.id.ImageView07).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Runs pending main-thread work for the new dialog before its square is looked up and
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker's square comes from the picker library, so its id is looked up by name
        // in the app's resources.
        View square = picker.findViewById(ws.getResources().getIdentifier("ambilwarna_viewSatBri", "id", ws.getPackageName()));
        long t = SystemClock.uptimeMillis();
        // A touch at x = width, y = 0 is the top-right of the saturation/brightness square, so
        // both are at full; this gives the pure red asserted later.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetSettingsRedrawTheCoupleWidget() throws Exception {
        saveCouple(30);
        int wid = shadowOf(awm()).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        assertFalse(simple(widget(wid)));
        // The nickname line stays empty while nicknames are off.
        assertEquals("", text(widget(wid), R.id.textView13));
        AppHost host = new AppHost();
        host.launch(true);
        Activity set = openSettings(host);
        row(set, R.string.set_widget).performClick();
        Activity ws = host.follow(true);
        assertTrue(ws instanceof WidgetSettingActivity);

        ws.findViewById(R.id.textView555).performClick();          // style: Lovely -> Simple
        assertEquals("Simple", text(ws.findViewById(android.R.id.content), R.id.textView));
        ws.findViewById(R.id.ImageView099).performClick();         // nicknames on
        heart5AndRedDay(ws);
        // Closing the settings screen redraws the already placed widget, so the idle after it must
        // run before reading.
        ws.findViewById(R.id.button1).performClick();              // close
        shadowOf(Looper.getMainLooper()).idle();

        View w = widget(wid);
        assertTrue(simple(w));
        assertEquals("Minsu", text(w, R.id.textView13));
        assertEquals("Jiyoung", text(w, R.id.TextView10));
        assertEquals(PR.getWidgetHeartRes(5), heartRes(w));
        assertEquals(Color.RED, textColor(w, R.id.textView1));
        // The start day counts as day 1, so 30 days back reads 31 days.
        assertEquals("31 days", text(w, R.id.textView1));
    }

    @Test
    public void placedWidgetShowsCoupleAndOpensApp() throws Exception {
        // placed before any couple exists: left as the layout draws it
        int empty = shadowOf(awm()).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        assertEquals("", text(widget(empty), R.id.textView13));
        // Without a couple the day text is left as the layout has it, with no day count in it.
        assertFalse(text(widget(empty), R.id.textView1).contains("day"));

        DataMgr dm = saveCouple(99);
        // The flag is written straight into DataMgr before placing, with no settings screen
        // involved.
        dm.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, 1);
        int wid = shadowOf(awm()).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        View w = widget(wid);
        assertEquals("100 days", text(w, R.id.textView1));
        assertEquals("Minsu", text(w, R.id.textView13));
        assertEquals("Jiyoung", text(w, R.id.TextView10));
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) w.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(Color.BLUE, ((BitmapDrawable) ((ImageView) w.findViewById(R.id.imageView2)).getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(PR.getWidgetHeartRes(9), heartRes(w));
        // The first widget, placed before the couple existed, was redrawn by the second placement.
        assertEquals("100 days", text(widget(empty), R.id.textView1));   // every placed one redraws

        w.findViewById(R.id.widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        // Starting the tap's intent in a fresh host ends on MainActivity, since a couple is
        // stored.
        assertTrue(new AppHost().start(tap, true) instanceof MainActivity);
    }

    @Test
    public void lookForEachStyle() throws Exception {
        DataMgr dm = saveCouple(0);
        int wid = shadowOf(awm()).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        assertFalse(simple(widget(wid)));
        // A couple from today reads 1 day because the start day is day 1.
        assertEquals("1 day", text(widget(wid), R.id.textView1));
        assertEquals("", text(widget(wid), R.id.textView13));

        // Style 0 is the one simple() recognises below.
        dm.setFlagData(DataMgr.FLAG_WIDGETS_STYLE, 0);
        // The high byte of each ARGB colour is its alpha: 0x80ff0000 gives the background an image
        // alpha of 0x80, and 0x4000ff00 gives the border 0x40.
        dm.setFlagData(DataMgr.FLAG_WIDGETS_BACK_COLOR, 0x80ff0000);
        dm.setFlagData(DataMgr.FLAG_WIDGETS_BORDER_COLOR, 0x4000ff00);
        dm.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_ON, 1);
        dm.setFlagData(DataMgr.FLAG_WIDGETS_NICKNAME_COLOR, Color.YELLOW);
        // Day-0 counting makes today read 0 days.
        dm.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, 1);
        int wid2 = shadowOf(awm()).createWidget(BabyMCWidget.class, R.layout.widget41_2);
        View w = widget(wid2);
        assertTrue(simple(w));
        assertEquals("0 days", text(w, R.id.textView1));
        assertEquals(Color.YELLOW, textColor(w, R.id.textView13));
        ImageView back = w.findViewById(R.id.imageView);
        assertEquals(0x80, back.getImageAlpha());
        ImageView ring = w.findViewById(R.id.imageView1back);
        assertEquals(0x40, ring.getImageAlpha());
    }
}
