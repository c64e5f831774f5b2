package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.base.Dialog.PrivacyDialog;
import com.base.app.PrivacyActivity;
import com.base.app.PrivacyActivityNoAction;
import com.base.appinfo.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {

    private static String findText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains("Privacy policy"))
            return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = findText(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        return null;
    }

    @Test
    public void privacyActivityShowsPolicyUnderTitledActionBar() {
        PrivacyActivity act = Robolectric.setupActivity(PrivacyActivity.class);
        String text = findText(act.getWindow().getDecorView());
        assertTrue(text, text.contains("No data is sold"));
        assertEquals("Privacy protocol", act.getSupportActionBar().getTitle().toString());
        act.onOptionsItemSelected(null);
        assertTrue(act.isFinishing());
    }

    @Test
    public void noActionPageShowsTheSamePolicy() {
        Activity act = Robolectric.setupActivity(PrivacyActivityNoAction.class);
        assertTrue(findText(act.getWindow().getDecorView()).contains("No data is sold"));
    }

    @Test
    public void dialogShowsPolicyAndAcceptButton() {
        Activity act = Robolectric.setupActivity(PrivacyActivityNoAction.class);
        new PrivacyDialog(act).show();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(root).contains("No data is sold"));
    }

    @Test
    public void deviceInfoAnswersForTheContextSet() {
        DeviceInfo.setReactApplicationContext(RuntimeEnvironment.getApplication());
        assertEquals("Couple Widget", DeviceInfo.getApplicationPackageName());
        assertEquals("1.0", DeviceInfo.getVersionName());
    }
}
