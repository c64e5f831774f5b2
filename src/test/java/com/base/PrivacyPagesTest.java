/*
 * Robolectric checks for the privacy pages and the device info helper. Two activities and a dialog
 * must show the policy, which is found by a depth-first search of the view tree for the first
 * TextView mentioning the policy heading. DeviceInfo must answer from the static context set just
 * before it is read, including sizes and memory reported in full bytes.
 */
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

    /**
     * Returns the whole text of the first TextView that holds the heading, or null when none
     * matches; the policy body is expected inside that same TextView.
     */
    private static String findText(View v) {
        TextView t = (TextView) findView(v, "Privacy policy");
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void privacyActivityShowsPolicyUnderTitledActionBar() {
        PrivacyActivity act = Robolectric.setupActivity(PrivacyActivity.class);
        String text = findText(act.getWindow().getDecorView());
        assertTrue(text, text.contains("No data is sold"));
        assertEquals("Privacy protocol", act.getSupportActionBar().getTitle().toString());
        // The test passes null as the menu item and still expects the page to finish.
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
        // The dialog's layout passes and posted work run only when the main looper idles; before
        // that, the sizes and positions read below could still be zero.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(root).contains("No data is sold"));
        // the accept button is drawn under the text, across the panel
        View text = findView(root, "Privacy policy"), button = findView(root, "同意");
        int[] t = new int[2], b = new int[2];
        text.getLocationOnScreen(t);
        button.getLocationOnScreen(b);
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        // The button's top must be no higher than the text's top plus its container's height: text
        // at y 100 in a 600-pixel container puts the button at y 700 or lower.
        assertTrue(b[1] >= t[1] + ((View) text.getParent()).getHeight());
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text contains the
     * string, or null when the subtree has none.
     */
    private static View findView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void deviceInfoAnswersForTheContextSet() {
        // DeviceInfo reads from a static context, so each test sets it before calling any getter.
        DeviceInfo.setReactApplicationContext(RuntimeEnvironment.getApplication());
        assertEquals("Couple Widget", DeviceInfo.getApplicationPackageName());
        assertEquals("1.0", DeviceInfo.getVersionName());
        // no meta-data in the manifest: the default channel
        assertEquals("tomato", DeviceInfo.getChannel());
    }

    /** The device JSON: the package as bundle id, sizes past 2 GB as they are, memory in bytes. */
    @Test
    public void deviceJsonCarriesSizesAndIds() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.setReactApplicationContext(app);
        // A sticky battery broadcast (level 45 of scale 100), so a query for the current battery
        // state finds one.
        app.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // ShadowStatFs counts 4096-byte blocks: 1,000,000 blocks are 4,096,000,000 bytes, above
        // the int range, and the 800,000 free external blocks are 3,276,800,000 bytes, the two
        // values checked below.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getRootDirectory(), 1000000, 0, 0);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000000, 800000, 800000);
        android.app.ActivityManager.MemoryInfo mem = new android.app.ActivityManager.MemoryInfo();
        // 3 << 30 is 3,221,225,472 bytes, expected back unchanged as TotalMemory.
        mem.totalMem = 3L << 30;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);

        org.json.JSONObject json = new org.json.JSONObject(DeviceInfo.getWifiData());
        assertEquals(app.getPackageName(), json.getString("BundleId"));
        assertEquals(4096000000L, json.getLong("totalDiskCapacity"));
        assertEquals(3276800000L, json.getLong("FreeDiskStorage"));
        assertEquals(3L << 30, json.getLong("TotalMemory"));
    }
}
