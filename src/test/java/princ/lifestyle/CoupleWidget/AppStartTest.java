/*
 * Launches the app through AppHost with permissions granted. A fresh install lands on the
 * tutorial, while a stored couple leads to MainActivity showing the day count.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartOpensTheTutorial() {
        Activity act = new AppHost().launch(true);
        assertEquals(TutorialActivity.class, act.getClass());
        assertEquals(0, ShadowToast.shownToastCount());   // both prompts answered, none refused
    }

    @Test
    public void startWithACoupleOpensMainShowingTheDayCount() {
        CoupleData data = new CoupleData();
        // The start date is 49 days back and the page must show 50, so the first day counts as day
        // 1.
        data.dDate.add(Calendar.DAY_OF_MONTH, -49);
        new DataMgr(AppHost.app()).addCoupleData(data);

        Activity act = new AppHost().launch(true);
        assertEquals(MainActivity.class, act.getClass());
        assertEquals("50 days", ((MainActivity) act).mPage1Data.tvDays.getText().toString());
        assertTrue(AppHost.screenText(act.getWindow().getDecorView()).contains("50 days"));
    }
}
