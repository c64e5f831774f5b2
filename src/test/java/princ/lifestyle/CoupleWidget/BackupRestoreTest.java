/*
 * Exercises the backup page end to end in the Spanish locale. It covers cloud backup and restore
 * after a Google sign-in answered by the test, local restore from a folder on external storage,
 * and the once-a-day and picture-list rules. A system property points the cloud store at a
 * temporary folder, and the tests seed and read the per-user folder store/u1 directly as the
 * server side. Native graphics mode lets the PNG files written here hold real pixels. Each cloud
 * test launches the app through AppHost, opens the page from the drawer and taps rows, running the
 * main looper after each step.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

// 백업/복구 메뉴는 es/it/fr/pt 메뉴에만 있다
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupRestoreTest {
	/**
	 * A fresh temporary folder for each test, removed afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	/**
	 * Set by each test that launches the app; openBackup needs both host and main.
	 */
	private MainActivity main;
	private File store;

	@Before
	public void setUp() throws Exception {
		// The property is set in each test before the app is launched.
		store = tmp.newFolder("storage");
		System.setProperty("firebase.storage.dir", store.getPath());
	}

	@After
	public void tearDown() {
		// Signing out keeps the next test from starting signed in; the property is cleared as
		// well.
		FirebaseAuth.getInstance().signOut();
		System.clearProperty("firebase.storage.dir");
	}

	/** 커플(프로필 사진 하나)과 사진 있는 일기 하나를 저장한다. */
	private static void saveCouple(String name, String diaryPic) throws Exception {
		CoupleData c = new CoupleData();
		c.sNickName1 = name;
		c.sNickName2 = "Lee";
		c.sImgPath1 = "couple_profile1.png";
		// Calendar months are zero-based, so 0 is January.
		c.dDate.set(2020, 0, 5);
		DataMgr dm = new DataMgr(AppHost.app());
		dm.addCoupleData(c);
		writePng(new File(AppHost.app().getFilesDir(), c.sImgPath1));
		Diary d = new Diary();
		d.nChildId = 1;
		d.sBody = "day";
		// The diary is added empty and then modified to carry the picture; with a null picture no
		// file is written.
		dm.addDiaryEmpty(d);
		d.sImgPath = diaryPic;
		dm.modifyDiary(d);
		if (diaryPic != null) writePng(new File(AppHost.app().getFilesDir(), diaryPic));
	}

	private static void writePng(File f) throws Exception {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// An opaque red 40×40 bitmap, saved as PNG.
		b.eraseColor(0xffff0000);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	private Activity openBackup() {
		// follow() watches host.current, so it must point at main before the drawer tap starts the
		// page.
		host.current = main;
		ListView l = main.findViewById(R.id.slider);
		// Drawer position 1 is the backup row; the click needs no view.
		l.performItemClick(null, 1, 1);
		Activity a = host.follow(true);
		assertTrue(a instanceof BackUpActivity);
		return a;
	}

	private void tapRow(Activity a, int pos) {
		ListView l = a.findViewById(R.id.ListView02);
		// The page's rows, as these tests use them: 0 is cloud backup, 1 is cloud restore and 2 is
		// local restore.
		l.performItemClick(null, pos, pos);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void yes() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** 로그인 요청에 호스트가 계정으로 답한다. */
	private static void signIn(Activity backup) {
		// The first tap on a cloud row starts the sign-in request instead of the action.
		Intent req = shadowOf(backup).getNextStartedActivity();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, req.getAction());
		Intent answer = new Intent().putExtra("id", "u1").putExtra("idToken", "tok")
				.putExtra("email", "kim@example.com").putExtra("displayName", "Kim K");
		// The answer is delivered through the activity's result path, the way the platform would
		// return it.
		shadowOf(backup).receiveResult(req, Activity.RESULT_OK, answer);
		idle();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void cloudBackupOnceADayThenLogout() throws Exception {
		saveCouple("Kim", "diary1.jpg");
		host = new AppHost();
		main = (MainActivity) host.launch(true);
		Activity backup = openBackup();
		tapRow(backup, 0);
		signIn(backup);
		assertEquals("Kim K", AppHost.screenText(backup.findViewById(R.id.textView24)).trim());

		// Once signed in, the same row asks for confirmation; yes runs the backup and finishes the
		// page.
		tapRow(backup, 0);
		yes();
		assertTrue(backup.isFinishing());
		File uid = new File(store, "u1");
		// PL.txt lists the diary pictures one per line, each ending with a newline.
		assertEquals("diary1.jpg\n", read(new File(uid, "PL.txt")));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(uid, "CoupleWidget.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT nickName1 FROM Couple", null);
		assertTrue(c.moveToFirst());
		assertEquals("Kim", c.getString(0));
		c.close();
		db.close();
		assertTrue(new File(uid, "couple_profile1.png").isFile());
		assertTrue(new File(uid, "diary1.jpg").isFile());

		// 같은 날 두 번째 백업은 막힌다
		new File(uid, "PL.txt").delete();
		// PL.txt was just removed, so a second backup that ran would write it again; its absence
		// below shows the backup was refused.
		backup = openBackup();
		tapRow(backup, 0);
		yes();
		assertEquals("¡Sólo podrá hacer 1 Backup por día!", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(uid, "PL.txt").exists());

		// textView56 logs out, which also signs the user out of FirebaseAuth.
		backup.findViewById(R.id.textView56).performClick();
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertEquals("Logout", ShadowToast.getTextOfLatestToast());
	}

	/** The server's picture list is replaced even when no diary picture is left, so a restore asks for none of the deleted ones. */
	@Test
	public void cloudBackupAfterTheLastDiaryPictureWasDeleted() throws Exception {
		File uid = new File(store, "u1");
		uid.mkdirs();
		// The server starts with a picture and a list naming it, while the local diary has no
		// picture.
		writePng(new File(uid, "diary9.jpg"));
		Files.write(new File(uid, "PL.txt").toPath(), "diary9.jpg\n".getBytes("UTF-8"));
		saveCouple("Kim", null);
		Activity backup = cloudFromTheStart(0);
		assertTrue(backup.isFinishing());
		// The stale picture is removed from the server, and the list is written empty.
		assertFalse(new File(uid, "diary9.jpg").exists());
		assertEquals("", read(new File(uid, "PL.txt")));
	}

	/** From the app's start: the cloud row (0 backup, 1 restore), sign-in, the same row again, yes. */
	private Activity cloudFromTheStart(int row) throws Exception {
		host = new AppHost();
		main = (MainActivity) host.launch(true);
		Activity backup = openBackup();
		// The first tap only signs in; the second tap on the same row asks for the confirmation
		// that yes accepts.
		tapRow(backup, row);
		signIn(backup);
		tapRow(backup, row);
		yes();
		return backup;
	}

	@Test
	public void cloudRestoreReplacesDbAndPictures() throws Exception {
		// 서버에 있는 것: 다른 기기의 DB, 프로필 사진, 일기 사진 d9 와 그 목록
		saveCouple("Restored", "diary9.jpg");
		// After this the server holds the Restored couple and the device holds another, so seeing
		// the restored name proves the swap.
		storeOnServerThenStartAgain();

		Activity backup = cloudFromTheStart(1);
		assertTrue(backup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
		// The restore leaves MainActivity's static bRestore flag set.
		assertTrue(MainActivity.bRestore);
		DataMgr dm = new DataMgr(AppHost.app());
		assertEquals("Restored", dm.getCoupleData().sNickName1);
		assertTrue(new File(AppHost.app().getFilesDir(), "diary9.jpg").isFile());
		assertTrue(new File(AppHost.app().getFilesDir(), "couple_profile1.png").isFile());
		// This file is expected after the restore even though the server folder holds none, so the
		// restore creates it.
		assertTrue(new File(AppHost.app().getFilesDir(), "CoupleWidgetleftw.png").isFile());

		// Robolectric does not pass the finished page's result back to main, so it is delivered by
		// hand before main's screen is checked.
		shadowOf(main).receiveResult(backup.getIntent(), Activity.RESULT_OK, null);
		idle();
		assertTrue(AppHost.screenText(main.getWindow().getDecorView()), AppHost.screenText(main.getWindow().getDecorView()).contains("Restored"));
	}

	/** Puts the database and pictures saved so far on the server, then starts over with another couple. */
	private void storeOnServerThenStartAgain() throws Exception {
		File uid = new File(store, "u1");
		uid.mkdirs();
		// The local database file is Widget.db; the server copy is named CoupleWidget.db.
		Files.copy(AppHost.app().getDatabasePath("Widget.db").toPath(), new File(uid, "CoupleWidget.db").toPath());
		Files.copy(new File(AppHost.app().getFilesDir(), "couple_profile1.png").toPath(), new File(uid, "couple_profile1.png").toPath());
		Files.copy(new File(AppHost.app().getFilesDir(), "diary9.jpg").toPath(), new File(uid, "diary9.jpg").toPath());
		Files.write(new File(uid, "PL.txt").toPath(), "diary9.jpg\n".getBytes("UTF-8"));
		AppHost.app().deleteDatabase("Widget.db");
		// Clears the top level of the files directory before saving a different couple.
		for (File f : AppHost.app().getFilesDir().listFiles()) f.delete();
		saveCouple("Kim", "diary1.jpg");
	}

	/** A backup made on the other platform is converted on restore (its password row goes); a password set later is kept. */
	@Test
	public void cloudRestoreFromTheOtherPlatformThenANewPassword() throws Exception {
		saveCouple("Restored", "diary9.jpg");
		DataMgr dm = new DataMgr(AppHost.app());
		// FLAG_OS_TYPE 2 marks the database as coming from the other platform.
		dm.setFlagData(DataMgr.FLAG_OS_TYPE, 2);
		SQLiteDatabase db = dm.getWritableDatabase();
		db.execSQL("DELETE FROM aniversary"); // its anniversaries are in the other platform's date form
		db.close();
		storeOnServerThenStartAgain();

		Activity backup = cloudFromTheStart(1);
		assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
		// dm was made before the restore and still reads the restored data.
		assertEquals("Restored", dm.getCoupleData().sNickName1);
		// The converted database has no password; a new one is then stored and read back.
		assertNull(dm.getPassword());
		dm.setPassword("1234");
		assertEquals("1234", dm.getPassword());
	}

	@Test
	public void cloudRestoreWithNothingStored() throws Exception {
		saveCouple("Kim", "diary1.jpg");
		Activity backup = cloudFromTheStart(1);
		assertEquals(backup.getString(R.string.restore_not_exist), ShadowToast.getTextOfLatestToast());
		// With no server folder the page stays open and the couple is unchanged; -1 is the default
		// passed in, so getting it back shows FLAG_LAST_RESTORE was never written.
		assertFalse(backup.isFinishing());
		assertEquals("Kim", new DataMgr(AppHost.app()).getCoupleData().sNickName1);
		assertEquals(-1, new DataMgr(AppHost.app()).getFlagData(DataMgr.FLAG_LAST_RESTORE, -1));
	}

	@Test
	public void localRestoreFromExternalFolder() throws Exception {
		// External storage must be mounted for the local backup folders to be listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saveCouple("Local", "diary1.jpg");
		File folder = new File(Environment.getExternalStorageDirectory(), "CoupleWidget/bk1");
		folder.mkdirs();
		// bk0 is created empty, and the list must still offer bk1 first.
		new File(Environment.getExternalStorageDirectory(), "CoupleWidget/bk0").mkdirs();
		Files.copy(AppHost.app().getDatabasePath("Widget.db").toPath(), new File(folder, "Widget.db").toPath());
		Files.copy(new File(AppHost.app().getFilesDir(), "couple_profile1.png").toPath(), new File(folder, "couple_profile1.png").toPath());
		writePng(new File(folder, "CoupleWidgetleftw.png"));
		AppHost.app().deleteDatabase("Widget.db");
		for (File f : AppHost.app().getFilesDir().listFiles()) f.delete();
		saveCouple("Kim", "diary1.jpg");
		// Deleting the local profile picture lets its return prove the restore copied it.
		new File(AppHost.app().getFilesDir(), "couple_profile1.png").delete();

		host = new AppHost();
		main = (MainActivity) host.launch(true);
		Activity backup = openBackup();
		tapRow(backup, 2);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView l = d.findViewById(R.id.listView1);
		assertEquals("bk1", l.getAdapter().getItem(0));
		d.findViewById(R.id.button1).performClick();
		// Polls in real time, up to 100 × 50 ms = 5 s, running the looper each round until the
		// page finishes.
		for (int i = 0; i < 100 && !backup.isFinishing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(backup.isFinishing());
		assertEquals(backup.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Local", new DataMgr(AppHost.app()).getCoupleDataNoBitmap().sNickName1);
		assertTrue(new File(AppHost.app().getFilesDir(), "couple_profile1.png").exists());
		assertTrue(new File(AppHost.app().getFilesDir(), "CoupleWidgetleftw.png").exists());
	}

	@Test
	public void pictureListsAndOnceADayRule() {
		DataMgr dm = new DataMgr(AppHost.app());
		ArrayList<String> server = new ArrayList<>(Arrays.asList("a", "b", "c"));
		ArrayList<String> local = new ArrayList<>(Arrays.asList("b", "c", "d"));
		// BackUpActivity 이 부르는 순서 그대로 (server, local)
		assertEquals(Arrays.asList("d"), dm.getUploadDiaryPic(server, local));
		// Upload is local minus server, here d; delete is server minus local, here a.
		assertEquals(Arrays.asList("a"), dm.getDeleteDiaryPic(server, local));
		// Identical lists need no upload.
		assertEquals(Arrays.asList(), dm.getUploadDiaryPic(local, local));

		// The activity is only created, not started; the availability checks read the stored
		// flags.
		BackUpActivity b = Robolectric.buildActivity(BackUpActivity.class).create().get();
		assertTrue(b.isAvailableBackup());
		Calendar c = Calendar.getInstance();
		// Dates are stored as year × 10000 + month × 100 + day, with Calendar's zero-based month
		// raised by one.
		int today = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		c.add(Calendar.DATE, -1);
		int yesterday = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		dm.setFlagData(DataMgr.FLAG_LAST_BACKUP, yesterday);
		dm.setFlagData(DataMgr.FLAG_LAST_RESTORE, today);
		// A restore today does not block a backup, but it does block another restore.
		assertTrue(b.isAvailableBackup());
		assertFalse(b.isAvailableRestore());
		// today − 10000 is the same day a year earlier, which still allows a backup.
		dm.setFlagData(DataMgr.FLAG_LAST_BACKUP, today - 10000);
		assertTrue(b.isAvailableBackup());
		dm.setFlagData(DataMgr.FLAG_LAST_BACKUP, today);
		assertFalse(b.isAvailableBackup());
	}
}
