/*
 * Runs the main D-day page through AppHost: the day count under the day-0 rule, the months line,
 * the next milestone and its progress bar, editing the title and a nickname, and picking,
 * cropping, saving and deleting profile and couple pictures. Picture picks go through a test
 * ContentProvider that serves a PNG written into the cache. answer() completes each activity the
 * page starts for a result, so a test steps through pick, crop and save one request at a time.
 * Native graphics mode lets real bitmaps be encoded, decoded and measured.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DdayPageTest {

    /** The gallery: answers a picked content Uri with the MediaStore DATA path of the picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by picture() before a pick; query returns it as the single row.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection and selection and always answers one row holding the DATA
         * column.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The day-0 flag is written before the couple and the launch, so the first screen already
     * counts by it; zeroDay 1 makes the start day day 0.
     */
    static MainActivity startMain(int daysAgo, int zeroDay) {
        DataMgr db = new DataMgr(AppHost.app());
        db.setFlagData(DataMgr.FLAG_START_ZERO_DAY_ON, zeroDay);
        CoupleData data = new CoupleData();
        // The couple's date is moved back daysAgo days from the value CoupleData starts with.
        data.dDate.add(Calendar.DAY_OF_MONTH, -daysAgo);
        db.addCoupleData(data);
        return (MainActivity) new AppHost().launch(true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The count by the day-0 rule, the months line, the bar to the next anniversary, the title and a nickname. */
    @Test
    public void ddayPageCountsAndEditsItsTexts() {
        MainActivity main = startMain(99, 1);
        // 99 days back under the day-0 rule reads 99 days.
        assertEquals("99 days", text(main, R.id.textView2));
        LocalDate start = LocalDate.now().minusDays(99);
        Period p = Period.between(start, LocalDate.now());
        // The expected months line uses whole months and leftover days from java.time, with 99 as
        // the total.
        assertEquals(PR.getYMDDisplayString(main, (int) p.toTotalMonths(), p.getDays(), 99), text(main, R.id.textView7));
        assertTrue(text(main, R.id.TextView02), text(main, R.id.TextView02).startsWith("100"));
        // One day remains to the 100-day milestone; the bar spans 50 days and 49 have gone, so 49
        // / 50 gives 98%.
        assertEquals(PR.getRemainText(1), text(main, R.id.textView5));
        // the bar runs from the 50-day milestone (49 days ago) to tomorrow
        assertEquals("98%", text(main, R.id.textView4));

        // the title: an empty one is kept as a blank
        main.findViewById(R.id.textView6).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.editText1)).setText("");
        // textView21 confirms the dialog.
        dlg.findViewById(R.id.textView21).performClick();
        // An emptied title is stored and shown as a single space; the default x passed to
        // getFlagTextData would come back if nothing were stored.
        assertEquals(" ", text(main, R.id.textView6));
        assertEquals(" ", new DataMgr(main).getFlagTextData(DataMgr.TEXTFLAG_BEEN_TOGETHER, "x"));

        main.findViewById(R.id.ImageView01Per).performClick();
        // Item 2 of this portrait's menu edits the nickname, which lands in sNickName2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        dlg = ShadowDialog.getLatestDialog();
        ((EditText) dlg.findViewById(R.id.editText1)).setText("Mina");
        dlg.findViewById(R.id.textView21).performClick();
        // Idles so the posted redraw shows the new nickname.
        idle();
        assertEquals("Mina", text(main, R.id.TextView01));
        assertEquals("Mina", new DataMgr(main).getCoupleData().sNickName2);
    }

    /**
     * Writes a w by h red PNG into the cache, points Gallery at it and returns a content Uri under
     * the test authority; the provider never reads the Uri's path.
     */
    private static Uri picture(int w, int h) throws Exception {
        File f = new File(AppHost.app().getCacheDir(), "pick.png");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Gallery.path = f.getAbsolutePath();
        return Uri.parse("content://i7.pics/images/1");
    }

    /** Answers the activity the main screen started for a result: an outside one with data, an own one by running it. */
    private static ShadowActivity.IntentForResult answer(MainActivity main, Intent data) {
        // Idles first so a pending startActivityForResult is recorded before it is taken.
        idle();
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(r);
        // No component means an implicit request to another app, so it is answered directly with
        // RESULT_OK and data.
        if (r.intent.getComponent() == null) {
            shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, data);
        } else {
            Activity next;
            try {
                // A named activity is built with the same intent and run through setup, and its
                // own result is forwarded afterwards.
                next = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName())
                        .asSubclass(Activity.class), r.intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (next instanceof DefaultGalleryActivity) {
                GridView grid = next.findViewById(R.id.gal_grid);
                // Null data picks the first grid cell, any other data the fourth.
                int pos = data == null ? 0 : 3;
                grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
            }
            idle();
            // The started activity must have finished itself after the pick.
            assertTrue(next.isFinishing());
            shadowOf(main).receiveResult(r.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        }
        // Idles so whatever the page starts in reply is queued for the next answer() call.
        idle();
        return r;
    }

    /** A profile picture from the gallery, cropped round, saved with its widget copy, then deleted; the couple picture. */
    @Test
    public void profileAndCouplePictures() throws Exception {
        // External storage is reported mounted and the gallery provider registered before the page
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, "i7.pics");
        MainActivity main = startMain(10, 0);
        File files = main.getFilesDir();

        main.findViewById(R.id.imageView1Per).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 picks from the gallery: request 0 is answered with an 800 by 600 picture, then
        // request 203, the crop, with no data.
        assertEquals(0, answer(main, new Intent().setData(picture(800, 600))).requestCode);
        assertEquals(203, answer(main, null).requestCode);
        assertTrue(new File(files, "couple_profile1.png").exists());
        assertTrue(new File(files, "CoupleWidgetleftw.png").exists());
        CoupleData saved = new DataMgr(main).getCoupleData();
        assertEquals("couple_profile1.png", saved.sImgPath1);
        // A round crop is saved square.
        assertEquals(saved.bmPicture1.getWidth(), saved.bmPicture1.getHeight());

        main.findViewById(R.id.imageView1Per).performClick();
        // Item 1 removes the portrait together with its widget copy.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(new DataMgr(main).getCoupleData().bmPicture1);
        assertFalse(new File(files, "CoupleWidgetleftw.png").exists());

        // a bundled couple picture, then an own photo cropped 16:9
        main.findViewById(R.id.imageView11).performClick();
        // Non-null data picks grid position 3, read back as FLAG_COUPLE_IMG_IDX 3; the flag's
        // default of 1 would show if nothing were stored.
        assertEquals(77, answer(main, new Intent()).requestCode);
        assertEquals(3, new DataMgr(main).getFlagData(DataMgr.FLAG_COUPLE_IMG_IDX, 1));

        main.findViewById(R.id.imageView11).performClick();
        // Null data picks position 0, after which the page asks for an outside picture with
        // request 2 and then crops it with 203.
        assertEquals(77, answer(main, null).requestCode);
        assertEquals(2, answer(main, new Intent().setData(picture(1600, 1200))).requestCode);
        assertEquals(203, answer(main, null).requestCode);
        saved = new DataMgr(main).getCoupleData();
        assertEquals("couple_img.png", saved.sCoupleImgPath);
        // A 1600 by 1200 picture cropped to 16:9 has a width within 2 px of 16/9 of its height.
        assertEquals(16 * saved.bmPicture3.getHeight() / 9, saved.bmPicture3.getWidth(), 2);
    }
}
