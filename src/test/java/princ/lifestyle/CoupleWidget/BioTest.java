/*
 * Drives the biorhythm feature end to end under Robolectric. A couple is saved, the app is
 * launched through AppHost, and the first drawer row is tapped to reach the birthday settings
 * screen, whose date dialogs are filled in and saved. The tests then read the biorhythm numbers
 * and the anniversary list off the resulting screens. They also check the lunar-to-solar lookups
 * against the lunar table shipped in the assets. The host field is set by start() and read by
 * drawerRow(), so start() must run first in each test that taps the drawer.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BioTest {
	private AppHost host;

	/** A couple saved, then the app started as a user would. */
	private Activity start() {
		// Calendar months are 0-based, so the couple's date is 5 January 2020.
		CoupleData c = new CoupleData();
		c.sNickName1 = "Kim";
		c.sNickName2 = "Lee";
		c.dDate.set(2020, 0, 5);
		// The couple is written to storage before the host launches, so the app starts with a
		// couple already present.
		new DataMgr(AppHost.app()).addCoupleData(c);
		host = new AppHost();
		return host.launch(true);
	}

	/**
	 * Taps the drawer row at pos on the host's current activity and returns the activity that tap
	 * leads to, as host.follow reports it.
	 */
	private Activity drawerRow(int pos) {
		ListView l = host.current.findViewById(R.id.slider);
		l.performItemClick(null, pos, pos);
		return host.follow(true);
	}

	/**
	 * Keeps the current time of day; a negative n gives a future day, so daysAgo(-1) is tomorrow.
	 */
	private static Calendar daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -n);
		return c;
	}

	/**
	 * Opens the date dialog behind dateId, sets it to c and confirms, then idles the main looper
	 * so the work posted by the confirm runs before the caller reads the screen.
	 */
	private static void pickSolar(Activity set, int dateId, Calendar c) {
		set.findViewById(dateId).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The lunar toggle is clicked before the date field, so the dialog that opens is the picker
	 * whose first three children are NumberPickers, taken in order as year, month and day.
	 */
	private static void pickLunar(Activity set, int lunarId, int dateId, int y, int m, int d) {
		set.findViewById(lunarId).performClick();
		set.findViewById(dateId).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup g = (ViewGroup) shadowOf(dlg).getView();
		((NumberPicker) g.getChildAt(0)).setValue(y);
		((NumberPicker) g.getChildAt(1)).setValue(m);
		((NumberPicker) g.getChildAt(2)).setValue(d);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Renders the adapter row and flattens its line breaks to spaces, so a multi-line row compares
	 * as one string.
	 */
	private static String row(ListView l, int pos) {
		return AppHost.screenText(l.getAdapter().getView(pos, null, l)).replace('\n', ' ').trim();
	}

	@Test
	public void firstTimeBirthdaysThenBiorhythmForBothLaterDirect() {
		start();
		Activity set = drawerRow(0);
		assertTrue(set instanceof BioSettingActivity);
		pickSolar(set, R.id.bset_date1, daysAgo(7));
		pickSolar(set, R.id.bset_date2, daysAgo(14));
		set.findViewById(R.id.bset_save).performClick();
		Activity bio = host.follow(true);
		assertTrue(bio instanceof BioActivity);
		// Saving closes the settings screen as well as opening the biorhythm one.
		assertTrue(set.isFinishing());

		// 오늘: 왼쪽 7일째(0 기준), 오른쪽 14일째, 화면에 보인다
		for (int id : new int[] {R.id.textView5, R.id.TextView02, R.id.TextView08, R.id.TextView10, R.id.listView1})
			assertTrue(AppHost.seen(bio.findViewById(id)));
		// Every value is a whole percentage with an arrow for its sign; a zero shows as ▲0.
		assertEquals("▲94 ▲99 ▲97", text(bio, R.id.textView5) + " " + text(bio, R.id.TextView05) + " " + text(bio, R.id.TextView08));
		assertEquals("▼63 ▲0 ▲45", text(bio, R.id.TextView02) + " " + text(bio, R.id.TextView07) + " " + text(bio, R.id.TextView10));
		ListView list = bio.findViewById(R.id.listView1);
		// daysAgo(1) is yesterday and daysAgo(-1) tomorrow, formatted with the same PR helper the
		// list uses, so no date is hard-coded.
		assertEquals("Yesterday " + PR.getDisplayYMDY(bio, daysAgo(1), true) + " Body ▲99 ▼39 Emotion ▲97 ▲22 Intellect ▲90 ▲61", row(list, 0));
		assertEquals("Tomorrow " + PR.getDisplayYMDY(bio, daysAgo(-1), true) + " Body ▲81 ▼81 Emotion ▲97 ▼22 Intellect ▲99 ▲28", row(list, 1));

		// 나중에는 설정 없이 바로 바이오리듬
		host.launch(true);
		assertTrue(drawerRow(0) instanceof BioActivity);
	}

	@Test
	public void birthdaysInAnniversaryListLunarAsNextSolarDate() {
		start();
		Activity set = drawerRow(0);
		// Ten days ahead but in 1990, so the solar birthday's next yearly repeat falls ten days
		// from now.
		Calendar solar = daysAgo(-10);
		solar.set(Calendar.YEAR, 1990);
		pickSolar(set, R.id.bset_date1, solar);
		pickLunar(set, R.id.bset_lunar2, R.id.bset_date2, 1992, 8, 15);
		set.findViewById(R.id.bset_save).performClick();
		host.follow(true);

		MainActivity main = (MainActivity) host.launch(true);
		ListView bt = main.mPage1Data.bt;
		StringBuilder sb = new StringBuilder();
		// All anniversary rows are joined with '|' so one contains() check covers the whole list
		// and the full text shows up in a failure message.
		for (int i = 0; i < bt.getAdapter().getCount(); i++) sb.append(row(bt, i)).append('|');
		String all = sb.toString();

		Calendar next = daysAgo(-10);
		assertTrue(all, all.contains(PR.getDisplayYMDY(main, next, true)));

		// 기대값: 출하된 표에서 오늘 이후 첫 음력 8/15 (평달)
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/assets/lunar2solar2045.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		// Only plain-month rows (yun = 0) for lunar 8/15 of any year, walked in num order; the
		// loop keeps the first that qualifies.
		Cursor c = db.rawQuery("SELECT lunar_date, solar_date, ganji FROM lunar2solar WHERE lunar_date LIKE ? AND yun = 0 ORDER BY num", new String[] {"%/8/15"});
		Calendar today = daysAgo(0);
		String want = null;
		while (want == null && c.moveToNext()) {
			String[] so = c.getString(1).split("/");
			Calendar sc = Calendar.getInstance();
			// The solar day is set to 23:59:59, so a match falling today is not before today's
			// current time and still counts as the next one.
			sc.set(Integer.parseInt(so[0]), Integer.parseInt(so[1]) - 1, Integer.parseInt(so[2]), 23, 59, 59);
			if (!sc.before(today)) {
				// Indexed by DAY_OF_WEEK - 1, so index 0 is Sunday.
				String[] day = {"(일)", "(월)", "(화)", "(수)", "(목)", "(금)", "(토)"};
				want = c.getString(1).replace('/', '.') + " " + day[sc.get(Calendar.DAY_OF_WEEK) - 1]
						+ " 음 " + c.getString(0).replace('/', '.') + " " + c.getString(2);
			}
		}
		c.close();
		db.close();
		assertTrue(all + " / " + want, all.contains(want));
	}

	@Test
	public void lunarSolarThroughShippedTable() throws Exception {
		File dbFile = AppHost.app().getDatabasePath("lunar2solar2045.db");
		dbFile.getParentFile().mkdirs();
		// The shipped table is copied under the app's database path before LunarDataMgr is built;
		// REPLACE_EXISTING lets a rerun overwrite an earlier copy.
		java.nio.file.Files.copy(new File("src/main/assets/lunar2solar2045.db").toPath(), dbFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		LunarDataMgr lm = new LunarDataMgr(AppHost.app());

		// 2023년 음력 2월은 윤달이 있다: 평달 2/1 = 양 2/20, 윤 2/1 = 양 3/22
		assertEquals("2023-2-20 0", solar(lm.getLunarData(2023, 2, 1, 0)));
		assertEquals("2023-3-22 1", solar(lm.getLunarData(2023, 2, 1, 1)));
		// 평달 2월은 30일까지, 윤 2월은 29일까지: 윤 2/30 은 29일로
		assertEquals("2023-3-21 0", solar(lm.getLunarData(2023, 2, 30, 0)));
		LunarData d29 = lm.getLunarData(2023, 2, 30, 1);
		assertEquals("2023-4-19 1", solar(d29));
		assertEquals(29, d29.nLunarDay);
		// A 13th month gives null rather than a date.
		assertNull(lm.getLunarData(2023, 13, 1, 0));

		// 양력 → 음력 확인, 윤달이 없는 날은 평달로 다시 본다
		assertEquals("2023-3-22 1", solar(lm.getLunarData("2/1", 1, "2023/3/22")));
		// With yun 0 the solar date 2023/3/22 does not match plain 2/1, which falls on 2023/2/20,
		// so the lookup yields null.
		assertNull(lm.getLunarData("2/1", 0, "2023/3/22"));
		assertEquals("2023-2-20 0", solar(lm.getLunarData("2/1", 1, "2023/2/20")));

		// 생일로 저장하면 lunardate 행에서 그대로 읽힌다
		DataMgr dm = new DataMgr(AppHost.app());
		dm._initLunarData();
		// The last argument picks the stored row that getLunarData(dm, 2) reads back below.
		assertNotNull(lm.setLunarBirth(dm, 2023, 2, 1, 1, 2));
		LunarData back = lm.getLunarData(dm, 2);
		assertEquals("2023-3-22 1 2023.2.1", solar(back) + " " + back.sLunar);
		// 2024 has no leap second month, so a leap 2/1 there is not stored and null comes back.
		assertNull(lm.setLunarBirth(dm, 2024, 2, 1, 1, 1));
	}

	/**
	 * Formats year-month-day with the 0-based month shifted to 1-based, then the leap flag, e.g.
	 * 2023-3-22 1.
	 */
	private static String solar(LunarData d) {
		return d.calSolar.get(Calendar.YEAR) + "-" + (d.calSolar.get(Calendar.MONTH) + 1) + "-" + d.calSolar.get(Calendar.DAY_OF_MONTH) + " " + d.nYun;
	}
}
