/*
 * Tests the path from tapping a calendar day to the entry editor (DiaryViewActivity) or an
 * existing entry's page (DetailViewActivity), and then what DataMgr holds after saving, editing or
 * deleting. Activities start through Robolectric's intent queues: openStarted reads the queued
 * intent and replays it with host.start, and host.current tracks which activity is in front. Photo
 * picking answers the gallery and crop requests with shadow results, and the sticker popup is
 * driven through its grid adapter. Native graphics mode makes bitmap sizes real, which the
 * saved-picture size checks rely on. PR.mSelectSticker is static and carries state between
 * activities, so setUp clears it.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/** Writing an entry (DiaryViewActivity, StikerSelectPopup) and one entry's page (DetailViewActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiaryEntryTest {

	/**
	 * AppHost owns the launched activities; page is set at the start of each test through
	 * DiaryCalendarTest.openCalendar.
	 */
	private final AppHost host = new AppHost();
	private DiaryActivity page;

	@Before
	public void setUp() {
		// External storage is reported as mounted for every test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static selected sticker would otherwise leak from an earlier test into the sticker
		// assertions.
		PR.mSelectSticker = null;
	}

	/** The activity the app started last (of its own), opened by the host. */
	private Activity openStarted(Activity from) {
		// Drains every intent the activity started and keeps the last one with an explicit
		// component, so implicit ones such as choosers are skipped; it also empties the for-result
		// queue so later for-result checks start clean.
		Intent last = null, i;
		while ((i = shadowOf(from).getNextStartedActivity()) != null)
			if (i.getComponent() != null) last = i;
		while (shadowOf(from).getNextStartedActivityForResult() != null) ;
		assertNotNull(last);
		return host.start(last, true);
	}

	private Activity tapDay(int y, int m1, int d) {
		// The current activity is captured before the click because the started intent is queued
		// on that activity, and openStarted must read that queue.
		Activity main = host.current;
		page.mView.findViewById(DiaryActivity.selLayoutId[DiaryCalendarTest.cellOf(y, m1, d)]).performClick();
		return openStarted(main);
	}

	/** Clicks item idx of the popup's grid (5 a row), as bound by its adapter. */
	private static void pickItem(Dialog popup, int idx) {
		// The popup's grid has 5 items per row: item 12 is row 2, column 2, which is imageView30
		// of that row.
		ListView lv = (ListView) popup.findViewById(R.id.listView);
		View row = lv.getAdapter().getView(idx / 5, null, lv);
		int[] ids = {R.id.imageView28, R.id.imageView29, R.id.imageView30, R.id.imageView31, R.id.imageView32};
		row.findViewById(ids[idx % 5]).performClick();
	}

	static Uri writeImage(int w, int h) throws Exception {
		// Writes a blue PNG of the given size to the cache dir and serves it through
		// DdayPageTest.Gallery under the test.gallery authority, as a content URI that the editor
		// can read.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		File f = new File(AppHost.app().getCacheDir(), "gallery.png");
		try (FileOutputStream fo = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
		}
		DdayPageTest.Gallery.path = f.getPath();
		Robolectric.setupContentProvider(DdayPageTest.Gallery.class, "test.gallery");
		return Uri.parse("content://test.gallery/images/1");
	}

	/** Answers the gallery pick with the image, lets the cropper stand-in cut it and hands its result back. */
	private void pickPhoto(Activity editor, Uri image) {
		// The photo button must start an ACTION_PICK for a result; the picked URI is then handed
		// back, after which the editor asks for a crop.
		editor.findViewById(R.id.imageView49).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The crop intent is run as a real activity, and its result code and intent go back to the
		// editor; host.start made the cropper current, so the editor is restored afterwards.
		Activity cropper = host.start(crop, true);
		shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		host.current = editor;
	}

	private static void addPicEntry(int y, int m1, int d, String body, int iconId, int color) {
		// Stores the entry, finds it again among that month's diaries by day, names its picture
		// "pic" plus the day, writes a 300x200 bitmap under that name and updates the row.
		DiaryCalendarTest.addEntry(y, m1, d, body, iconId, color);
		DataMgr dm = new DataMgr(AppHost.app());
		Calendar c = Calendar.getInstance();
		c.set(y, m1 - 1, 1);
		for (Diary diary : dm.getDiaryData(1, c, false)) {
			if (diary.dDate.get(Calendar.DAY_OF_MONTH) != d) continue;
			diary.sImgPath = "pic" + d;
			MyBabyBitmap.save32ImgToPeakage(AppHost.app(), Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), diary.sImgPath, 70);
			dm.modifyDiary(diary);
		}
	}

	@Test
	public void writeEntryWithPhotoAndIcon() throws Exception {
		page = DiaryCalendarTest.openCalendar(host, 2024, 1, 1);
		DiaryCalendarTest.chooseMonth(page, 2024, 3);
		Activity editor = tapDay(2024, 3, 10);
		assertTrue(editor instanceof DiaryViewActivity);
		// The header shows the date as MM/dd/yyyy and the weekday; 10 March 2024 is a Sunday.
		assertEquals("03/10/2024 SUN", ((TextView) editor.findViewById(R.id.editText1)).getText().toString());
		// imageView53 stays hidden until back is pressed over a draft, as the next test shows.
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.imageView53).getVisibility());
		((EditText) editor.findViewById(R.id.editText2)).setText("Spring walk");

		// 갤러리 → 줄이기(긴 변 4500 → 2250) → 3:2 자르기
		pickPhoto(editor, writeImage(4500, 1500));
		// imageView54 becomes visible once a cropped picture is back.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.imageView54).getVisibility());

		// 아이콘 12, AmbilWarna 로 고른 색은 맨 앞에 저장되고, 팔레트 두 번째 칸(이전 첫 색)을 고른다
		editor.findViewById(R.id.imageView33).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup opens on the icon tab, whose item 12 is stored as 10012 below.
		pickItem(popup, 12);
		popup.findViewById(R.id.imageView23).performClick();
		AlertDialog ambil = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the colour dialog without changes keeps its colour, black, which goes into the
		// first palette slot.
		ambil.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		popup.findViewById(R.id.imageView19).performClick();
		popup.findViewById(R.id.textView47).performClick(); // 스티커 탭만 보고 확인: 고른 아이콘과 그 색이 간다
		popup.findViewById(R.id.imageView17).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.imageView333).getVisibility());

		editor.findViewById(R.id.ok_rl).performClick();
		// OK saves and closes the editor.
		assertTrue(editor.isFinishing());

		DataMgr dm = new DataMgr(AppHost.app());
		Calendar march = Calendar.getInstance();
		march.set(2024, 2, 1);
		ArrayList<Diary> list = dm.getDiaryData(1, march, true);
		assertEquals(1, list.size());
		Diary saved = list.get(0);
		assertEquals("Spring walk", saved.sBody);
		assertEquals(10, saved.dDate.get(Calendar.DAY_OF_MONTH));
		assertTrue(new File(AppHost.app().getFilesDir(), saved.sImgPath).exists());
		// The 4500x1500 image is halved to 2250x750, and a 3:2 cut at height 750 gives 1125x750.
		assertEquals(1125, saved.bmPicture.getWidth());
		assertEquals(750, saved.bmPicture.getHeight());
		StickerItem st = dm.getStickerData(march).get(0);
		assertEquals(10012, st.nIconId);
		assertEquals(10, st.dDate.get(Calendar.DAY_OF_MONTH));
		// Black now holds palette slot 1 and the old first colour #fdcc3b has moved to slot 2,
		// which imageView19 picked.
		assertEquals(Color.parseColor("#fdcc3b"), st.nColor);
		assertEquals(0xff000000, dm.getFlagData(DataMgr.FLAG_ICON_COLOR1, 0));
		assertEquals(Color.parseColor("#fdcc3b"), dm.getFlagData(DataMgr.FLAG_ICON_COLOR2, 0));
		// Exactly one stored picture is counted after the save.
		assertEquals(1, dm.getDiaryPicCnt());
	}

	/** Closing without OK stores nothing; past 10 stored photos the photo button waits for the rewarded ad. */
	@Test
	public void closeStoresNothingAndTenPhotosLockThePicker() {
		// Ten February entries each with a picture reach the ten-photo limit.
		for (int d = 1; d <= 10; d++) addPicEntry(2024, 2, d, "p" + d, -1, 0);
		page = DiaryCalendarTest.openCalendar(host, 2024, 1, 1);
		DiaryCalendarTest.chooseMonth(page, 2024, 3);
		Activity editor = tapDay(2024, 3, 10);
		((EditText) editor.findViewById(R.id.editText2)).setText("draft");
		// Back over a draft keeps the editor open and shows imageView53.
		editor.onBackPressed();
		assertFalse(editor.isFinishing());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.imageView53).getVisibility());
		// At the limit, the photo button opens an AlertDialog instead of the gallery, and
		// declining leaves the gallery closed.
		editor.findViewById(R.id.imageView49).performClick();
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
		ad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		// close_rl finishes the editor without saving, so March stays empty.
		editor.findViewById(R.id.close_rl).performClick();
		assertTrue(editor.isFinishing());
		Calendar march = Calendar.getInstance();
		march.set(2024, 2, 1);
		assertEquals(0, new DataMgr(AppHost.app()).getDiaryData(1, march, false).size());
	}

	/** A day with an entry: its page shows that day's text, photo and sticker, after a list row of another day was opened. */
	@Test
	public void entryPageEditShareAndDelete() {
		addPicEntry(2024, 3, 5, "Day five", 10003, 0xffff0000);
		addPicEntry(2024, 3, 6, "Day six", 20, 0xff00ff00);
		page = DiaryCalendarTest.openCalendar(host, 2024, 1, 1);
		DiaryCalendarTest.chooseMonth(page, 2024, 3);
		Activity main = host.current;
		ListView lv = (ListView) page.mView.findViewById(R.id.ListView01);
		// Opening the 5th from the list first puts sticker 10003 in PR.mSelectSticker, so the
		// check after tapping the 6th proves the page replaces it.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.crl).performClick();
		assertEquals(10003, PR.mSelectSticker.nIconId);
		while (shadowOf(main).getNextStartedActivity() != null) ;

		Activity detail = tapDay(2024, 3, 6);
		assertTrue(detail instanceof DetailViewActivity);
		assertEquals("Day six", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		assertEquals("2 months", ((TextView) detail.findViewById(R.id.button2)).getText().toString());
		// A stored picture and sticker give their areas a positive layout height.
		assertTrue(detail.findViewById(R.id.imageView55).getLayoutParams().height > 0);
		assertTrue(detail.findViewById(R.id.rlSticker).getLayoutParams().height > 0);
		// 6일의 스티커(20, 배경 없음)가 보여야 한다
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.imageView366).getVisibility());
		// Icon ids under 10000, such as 20, show without the background view, as the calendar test
		// also checks.
		assertEquals(20, PR.mSelectSticker.nIconId);

		// 공유: 글로
		detail.findViewById(R.id.RelativeLayout01).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND whose text begins with the bracketed
		// month count and then the body.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("[ 2 months ]\n\nDay six\n\n"));

		// 고치기: 글과 스티커(스티커 탭 7번, 팔레트 네 번째 색)
		detail.findViewById(R.id.RelativeLayout03).performClick();
		// Edit closes the entry page and starts the editor, which is pre-filled with the stored
		// text.
		assertTrue(detail.isFinishing());
		Activity editor = openStarted(detail);
		assertEquals("Day six", ((EditText) editor.findViewById(R.id.editText2)).getText().toString());
		((EditText) editor.findViewById(R.id.editText2)).setText("Day six, edited");
		editor.findViewById(R.id.imageView33).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// textView47 switches the popup to the sticker tab, whose item 7 is stored as 7 and not
		// offset like icon-tab items.
		popup.findViewById(R.id.textView47).performClick();
		pickItem(popup, 7);
		// imageView21 is the fourth palette colour, stored below as #a0e45c.
		popup.findViewById(R.id.imageView21).performClick();
		popup.findViewById(R.id.imageView17).performClick();
		editor.findViewById(R.id.ok_rl).performClick();

		DataMgr dm = new DataMgr(AppHost.app());
		Calendar march = Calendar.getInstance();
		march.set(2024, 2, 1);
		ArrayList<StickerItem> stickers = dm.getStickerData(march);
		assertEquals(2, stickers.size());
		for (StickerItem s : stickers) {
			int d = s.dDate.get(Calendar.DAY_OF_MONTH);
			// Only the 6th's sticker changed; the 5th keeps 10003 in red.
			assertEquals(d == 6 ? 7 : 10003, s.nIconId);
			assertEquals(d == 6 ? Color.parseColor("#a0e45c") : 0xffff0000, s.nColor);
		}
		// Entries come back ordered by day, so index 1 is the 6th.
		assertEquals("Day six, edited", dm.getDiaryData(1, march, false).get(1).sBody);

		// 지우기: 6일 일기와 그 날의 스티커만
		host.current = main;
		// Moving to April and back makes the page rebuild March before the 6th is tapped again.
		page.mView.findViewById(R.id.rightBtn).performClick();
		page.mView.findViewById(R.id.leftBtn).performClick();
		detail = tapDay(2024, 3, 6);
		assertEquals("Day six, edited", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		detail.findViewById(R.id.button4).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Declining the delete prompt keeps the page open and the data unchanged.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.button4).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.isFinishing());
		ArrayList<Diary> left = dm.getDiaryData(1, march, false);
		assertEquals(1, left.size());
		assertEquals("Day five", left.get(0).sBody);
		stickers = dm.getStickerData(march);
		assertEquals(1, stickers.size());
		assertEquals(5, stickers.get(0).dDate.get(Calendar.DAY_OF_MONTH));
	}
}
