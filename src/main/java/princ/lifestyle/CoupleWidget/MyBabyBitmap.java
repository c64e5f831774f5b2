/*
 * The save and copy helpers report failure by returning false instead of throwing. The Peakage
 * helpers write through openFileOutput in MODE_PRIVATE, replacing any file of that name. Stream
 * copies go through copyStream, which closes both ends.
 */
package princ.lifestyle.CoupleWidget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 사진 파일 처리 (Peakage = 앱 내부 files 폴더)
class MyBabyBitmap {
	// 위젯용 사진의 최대 크기(px)
	static final int WIDGET_IMG_SIZE = 200;

	// 가운데를 정사각형으로 잘라 동그란 프로필을 만든다. 실패하면 null
	static Bitmap getRoundedProfile(Context context, Bitmap src)
	{
		if(src == null) return null;

		try {
			int w = src.getWidth();
			int h = src.getHeight();
			// Centred square crop: a 400x300 bitmap gives size 300, left 50, top 0.
			int size = Math.min(w, h);
			int left = (w - size) / 2;
			int top = (h - size) / 2;

			Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// The circle must be drawn first. SRC_IN then keeps source pixels only where the
			// circle is opaque; in the other order the corners would stay.
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
			return output;
		} catch(Exception e) {
			return null;
		} catch(OutOfMemoryError e) {
			return null;
		}
	}

	// 복원한 프로필을 동그랗게 만든다. 실패하면 원본 그대로
	static Bitmap getRoundedProfileIOSSync(Context context, Bitmap src)
	{
		Bitmap output = getRoundedProfile(context, src);
		if(output == null) return src;
		return output;
	}

	static boolean copyProfileFileToPeakage(Context context, Bitmap bitmap, String name)
	{
		// PNG is lossless, so the quality argument has no effect here.
		return saveToPeakage(context, bitmap, name, Bitmap.CompressFormat.PNG, 100);
	}

	// 위젯에 쓸 작은 사진
	static boolean widgetFile(Context context, Bitmap bitmap, String name)
	{
		if(bitmap == null) return false;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		// Scales so the longer side is 200. For 800x600, w becomes 200 and h becomes 600*200/800 =
		// 150.
		if(max > WIDGET_IMG_SIZE) {
			// Math.max(1, ...) stops a very thin image, such as 1000x3, from scaling to zero
			// height.
			w = Math.max(1, w * WIDGET_IMG_SIZE / max);
			h = Math.max(1, h * WIDGET_IMG_SIZE / max);
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		return saveToPeakage(context, bitmap, name, Bitmap.CompressFormat.PNG, 100);
	}

	static boolean copyMainImgFileToPeakage(Context context, Bitmap bitmap, String name)
	{
		return saveToPeakage(context, bitmap, name, Bitmap.CompressFormat.PNG, 100);
	}

	// 다이어리 사진
	static boolean save32ImgToPeakage(Context context, Bitmap bitmap, String name, int quality)
	{
		return saveToPeakage(context, bitmap, name, Bitmap.CompressFormat.JPEG, quality);
	}

	static boolean saveToPeakage(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format, int quality)
	{
		if(bitmap == null || name == null) return false;

		try {
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			boolean bRet = bitmap.compress(format, quality, out);
			out.close();
			return bRet;
		} catch(IOException e) {
			return false;
		}
	}

	// 비트맵을 파일로 저장한다.
	static boolean copyFile(Bitmap bitmap, File dstFile)
	{
		if(bitmap == null) return false;

		try {
			FileOutputStream out = new FileOutputStream(dstFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch(IOException e) {
			return false;
		}
		return true;
	}

	// 파일을 앱 내부 files 폴더로 복사한다.
	static boolean copyFileToPeakage(Context context, File src, String name)
	{
		if(src == null || !src.exists()) return false;

		try {
			// copyStream closes both streams, whether or not the copy succeeds.
			return copyStream(new FileInputStream(src), context.openFileOutput(name, Context.MODE_PRIVATE));
		} catch(IOException e) {
			return false;
		}
	}

	// 받은 DB 파일로 앱 DB를 덮어쓴다.
	static boolean copydbFileToPeakage(Context context, File src, String dbName)
	{
		if(src == null || !src.exists()) return false;

		File dst = context.getDatabasePath(dbName);
		// Creates the databases folder if it does not exist yet, before the first open.
		dst.getParentFile().mkdirs();
		try {
			return copyStream(new FileInputStream(src), new FileOutputStream(dst));
		} catch(IOException e) {
			return false;
		}
	}

	// 외부 저장소 경로(path)에 백업한다.
	static boolean BackupFile(String path, FileInputStream in)
	{
		// path is appended directly to the storage root, so it must start with a separator.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
		file.getParentFile().mkdirs();
		try {
			return copyStream(in, new FileOutputStream(file));
		} catch(IOException e) {
			return false;
		}
	}

	/**
	 * Copies in 1 KB chunks until end of stream. Both streams are closed in finally, so callers
	 * must not use them afterwards.
	 */
	static boolean copyStream(InputStream in, OutputStream out)
	{
		try {
			byte[] buffer = new byte[1024];
			int len;
			while((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			out.flush();
			return true;
		} catch(IOException e) {
			return false;
		} finally {
			try { in.close(); } catch(IOException e) {}
			try { out.close(); } catch(IOException e) {}
		}
	}

	// 선택한 사진의 파일 경로
	static String getImagePath(Context context, Uri uri)
	{
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		// A null uri queries the whole external image store instead.
		if(uri == null)
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if(cursor == null) return null;

		String path = null;
		// An empty result returns null.
		if(cursor.moveToFirst())
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		cursor.close();
		return path;
	}
}
