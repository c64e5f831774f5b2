/*
 * Robolectric tests in the Korean locale that make the PDF book from the diary calendar's button
 * and read the file back with PDFBox. Entries are seeded through DiaryCalendarTest.addEntry,
 * openBook reaches the book screen, tick taps list rows, and create types the memo and polls the
 * main looper until the result alert shows. The file is looked up in public Downloads under
 * today's date, then checked by page count and per-page text. setUp must run before openBook so
 * storage reports mounted and the Downloads folder exists when the app writes.
 */
package princ.lifestyle.CoupleWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/** The PDF book, made from the calendar page's button (Korean only). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ko")
public class PdfBookTest {
	/**
	 * openBook reads host.current right after DiaryCalendarTest.openCalendar, so it must still be
	 * the activity that launches the calendar.
	 */
	private final AppHost host = new AppHost();
	/**
	 * Public Downloads folder that expectedFile resolves the finished book against; set in setUp.
	 */
	private File downloads;

	@Before
	public void setUp() {
		// @Config only changes the resource configuration, so the JVM default locale used by
		// string formatting is set separately to match it.
		Locale.setDefault(Locale.KOREA);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Creates the folder before the app writes into it. mkdirs returns false when the folder
		// already exists, so its result is ignored.
		downloads.mkdirs();
	}

	private PdfBookActivity openBook() {
		DiaryActivity page = DiaryCalendarTest.openCalendar(host, 2024, 1, 1);
		Activity main = host.current;
		while (shadowOf(main).getNextStartedActivity() != null) ;
		// The empty while loop above drains intents already queued on the main activity. The
		// intent read next is then the one this click starts, not one left from opening the
		// calendar.
		page.mView.findViewById(R.id.action_button2).performClick();
		return (PdfBookActivity) host.start(shadowOf(main).getNextStartedActivity(), true);
	}

	/** Ticks rows first..last-1 as a user taps them in the list. */
	private static void tick(PdfBookActivity book, int first, int last) {
		ListView lv = (ListView) book.findViewById(R.id.listview);
		// Each tap goes through the adapter's own row view at that position, as a user tap would.
		// Tapping a ticked row again unticks it: the test taps row 0 twice and the count stays the
		// same.
		for (int i = first; i < last; i++)
			lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/** Makes the book with the memo and waits for its thread; returns the result dialog's text. */
	private static String create(PdfBookActivity book, String memo) throws Exception {
		// The latest dialog is the popup opened by the make button once ten or more rows are
		// ticked.
		Dialog popup = ShadowDialog.getLatestDialog();
		((EditText) popup.findViewById(R.id.editText)).setText(memo);
		popup.findViewById(R.id.textView68).performClick();
		// Up to 600 rounds of 100 ms, about a minute, for the background thread. Each round idles
		// the main looper so work the thread posts there can run.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so it is excluded by type. The
			// isShowing check skips alerts already dismissed, such as the earlier one asking for
			// ten rows.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing())
				return shadowOf((AlertDialog) d).getMessage().toString();
			Thread.sleep(100);
		}
		throw new AssertionError("no result");
	}

	/**
	 * Page numbers are 1-based and both ends are inclusive, so text(pdf, 2, 2) reads only the
	 * second page.
	 */
	private static String text(File pdf, int from, int to) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			PDFTextStripper st = new PDFTextStripper();
			st.setStartPage(from);
			st.setEndPage(to);
			return st.getText(doc).replace('\0', ' '); // the font maps its space glyph to no character
		}
	}

	private static int pages(File pdf) throws Exception {
		try (PDDocument doc = PDDocument.load(pdf)) {
			return doc.getNumberOfPages();
		}
	}

	/**
	 * Uses the date when the test runs, not the diary dates. Calendar months are zero-based, so
	 * month index 2 is written as 03.
	 */
	private File expectedFile() {
		Calendar c = Calendar.getInstance();
		return new File(downloads, String.format("LOVEDIARY%04d%02d%02d.pdf", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
	}

	@Test
	public void bookOfTenEntriesWithCoverPicture() throws Exception {
		// Eleven entries on March 1 to 11. Only day 2 and day 3 get other values in the fourth
		// argument.
		for (int d = 1; d <= 11; d++)
			DiaryCalendarTest.addEntry(2024, 3, d, "오늘은 " + d + "일", d == 2 ? 10005 : d == 3 ? 8 : -1, 0xff3bbec0);
		PdfBookActivity book = openBook();
		ListView lv = (ListView) book.findViewById(R.id.listview);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("2024. 03. 02(SAT) 62일", ((TextView) row.findViewById(R.id.textView53)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageView355).getVisibility());

		// 9개만 고르면 10개 이상 고르라는 알림
		tick(book, 0, 9);
		// The counter rises by one per ticked row.
		assertEquals("9/365", ((TextView) book.findViewById(R.id.textView64)).getText().toString());
		// With nine rows ticked, the make button shows the select_10more alert instead of the
		// popup.
		book.findViewById(R.id.imageView38).performClick();
		assertEquals(book.getString(R.string.select_10more), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Row 0 is tapped twice, so it ends ticked as before; row 9 then makes ten.
		tick(book, 0, 1);
		tick(book, 0, 1);
		tick(book, 9, 10);
		assertEquals("10/365", ((TextView) book.findViewById(R.id.textView64)).getText().toString());
		// With ten rows ticked, the same button opens the popup that create reads.
		book.findViewById(R.id.imageView38).performClick();

		// 표지 그림: 갤러리 → 1:1 자르기
		Dialog popup = ShadowDialog.getLatestDialog();
		// Tapping the cover slot starts a gallery pick for a result.
		popup.findViewById(R.id.imageView39).performClick();
		Intent pick = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 3000x2000 image is returned as the pick. The app answers by starting a crop intent,
		// which the host runs; the cropper's result code and intent are then handed back to the
		// book.
		shadowOf(book).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DiaryEntryTest.writeImage(3000, 2000)));
		Intent crop = shadowOf(book).getNextStartedActivityForResult().intent;
		Activity cropper = host.start(crop, true);
		shadowOf(book).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		BitmapDrawable cover = (BitmapDrawable) ((ImageView) popup.findViewById(R.id.imageView39)).getDrawable();
		// The 3:2 image comes back square, so the crop is 1:1.
		assertEquals(cover.getBitmap().getWidth(), cover.getBitmap().getHeight());
		// The view shown over the empty cover slot is hidden once a cover is set.
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.imageView399).getVisibility());

		// 메모 없이 만들기는 토스트만
		popup.findViewById(R.id.textView68).performClick();
		// Without a memo only the toast appears and the popup stays open.
		assertEquals(book.getString(R.string.input_memo), ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());

		String msg = create(book, "우리의 일기");
		File pdf = expectedFile();
		// The result message is the completion string, a slash, then the file name.
		assertEquals(book.getString(R.string.pdf_complete) + "/" + pdf.getName(), msg);
		assertTrue(pdf.exists());
		// Making a book stores FLAG_PDFBOOK_USED as 1.
		assertEquals(1, new DataMgr(book).getFlagData(DataMgr.FLAG_PDFBOOK_USED, 0));
		// 표지 + 일기 10쪽 + 마지막 쪽
		assertEquals(12, pages(pdf));
		// The cover carries the fixed title and the memo.
		String coverText = text(pdf, 1, 1);
		assertTrue(coverText, coverText.contains("LOVE DIARY") && coverText.contains("우리의 일기"));
		// Page 2 is the first ticked row, March 1, with its header and body.
		String p2 = text(pdf, 2, 2);
		assertTrue(p2, p2.contains("2024. 03. 01(FRI) 61일") && p2.contains("오늘은 1일"));
		// Page 11 holds the tenth ticked row. March 11 was never ticked, so it is not in the book.
		assertTrue(text(pdf, 11, 11).contains("오늘은 10일"));
		assertEquals("", text(pdf, 12, 12).trim());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click on the result alert, which ends the book screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(book.isFinishing());
	}

	/** A long entry goes on as many pages as its wrapped lines need, 27 lines a page, each line within the page. */
	@Test
	public void longEntrySplitsOverPages() throws Exception {
		StringBuilder body = new StringBuilder();
		// Thirty short numbered lines followed by one paragraph of 14 syllables repeated 40 times,
		// 560 characters with no break.
		for (int i = 1; i <= 30; i++) body.append("줄").append(i).append('\n');
		for (int i = 0; i < 40; i++) body.append("가나다라마바사아자차카타파하");
		// 폰트에 없는 글자(이모지)는 재는 곳에서도 하트로 센다: 메모와 30자 넘는 일기
		String emoji = "\uD83D\uDE00";
		// Entry 1 is the long body; entry 2 holds an emoji and runs past thirty characters; the
		// others are short. No cover picture is chosen below.
		for (int d = 1; d <= 10; d++) DiaryCalendarTest.addEntry(2024, 3, d, d == 1 ? body.toString() : d == 2 ? "짧은 일기 2 " + emoji + " 서른 글자가 넘도록 조금 더 길게 쓴 문단" : "짧은 일기 " + d, -1, 0);
		PdfBookActivity book = openBook();
		tick(book, 0, 10);
		book.findViewById(R.id.imageView38).performClick();
		String msg = create(book, "표지 없이 " + emoji);
		assertTrue(msg, msg.startsWith(book.getString(R.string.pdf_complete)));
		File pdf = expectedFile();
		// 30줄 + 560자 문단(여러 줄) → 27줄씩: 첫 일기가 2쪽 이상
		int n = pages(pdf);
		String first = text(pdf, 2, 2);
		assertTrue(first, first.contains("줄27") && !first.contains("줄28"));
		String second = text(pdf, 3, 3);
		assertTrue(second, second.contains("줄28") && second.contains("줄30") && second.contains("가나다"));
		StringBuilder all = new StringBuilder();
		// Page count is 1 cover + k pages for the long entry + 9 short entries + 1 last page, so
		// the long entry fills pages 2 to n-10.
		for (int p = 2; p <= n - 10; p++) all.append(text(pdf, p, p));
		// Whitespace is removed before comparing, since wrapping puts breaks inside the paragraph.
		String joined = all.toString().replaceAll("\\s", "");
		assertTrue(joined.contains(body.toString().replaceAll("\\s", "")));
		// No extracted line is longer than 40 characters after trimming.
		for (String line : all.toString().split("\n"))
			assertTrue(line, line.trim().length() <= 40);
		// Page n-9 holds entry 2. The emoji is two UTF-16 chars, and it comes out as two hearts.
		assertTrue(text(pdf, n - 9, n - 9).contains("짧은 일기 2 \u2661\u2661 서른"));
		assertTrue(text(pdf, 1, 1).contains("표지 없이 \u2661\u2661"));
		// 13 = 1 cover + 2 pages for the long entry + 9 short entries + 1 last page.
		assertEquals(13, n);
	}
}
