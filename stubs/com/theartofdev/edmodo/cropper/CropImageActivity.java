// Replacement for Android-Image-Cropper's crop screen: cuts the largest centred part with the asked aspect ratio, without UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
	/**
	 * Android-Image-Cropper's screen waits for the user to pick the area; this stub crops and
	 * finishes inside onCreate, and with no fixed aspect ratio it returns the whole image.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		try {
			result.setData(crop(getIntent()));
			setResult(RESULT_OK, result);
		} catch (Exception e) {
			result.putExtra(CropImage.EXTRA_ERROR, e);
			setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
		}
		finish();
	}

	private Uri crop(Intent intent) throws IOException {
		Bitmap source;
		InputStream in = getContentResolver().openInputStream(intent.getData());
		try {
			source = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (source == null) throw new IOException("Cannot decode " + intent.getData());

		int w = source.getWidth();
		int h = source.getHeight();
		int ax = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
		int ay = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
		if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false) && ax > 0 && ay > 0) {
			if ((long) w * ay > (long) h * ax) {
				w = (int) ((long) h * ax / ay);
			} else {
				h = (int) ((long) w * ay / ax);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);

		File file = File.createTempFile("cropped", ".jpg", getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		try {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return Uri.fromFile(file);
	}
}
