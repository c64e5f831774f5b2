// Replacement for Android-Image-Cropper's CropImage: starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
	static final String EXTRA_ASPECT_X = "aspectRatioX";
	static final String EXTRA_ASPECT_Y = "aspectRatioY";
	static final String EXTRA_FIX_ASPECT = "fixAspectRatio";
	static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

	private CropImage() {
	}

	public static ActivityBuilder activity(Uri uri) {
		return new ActivityBuilder(uri);
	}

	// 결과 intent 의 data 가 잘라 낸 파일의 Uri 이다
	public static ActivityResult getActivityResult(Intent data) {
		if (data == null) return null;
		return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
	}

	public static final class ActivityBuilder {
		private final Intent mIntent = new Intent();

		ActivityBuilder(Uri source) {
			mIntent.setData(source);
		}

		/**
		 * The guidelines argument is ignored in this stub, unlike Android-Image-Cropper, which
		 * passes it to the crop screen's overlay.
		 */
		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			return this;
		}

		public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
			mIntent.putExtra(EXTRA_ASPECT_X, aspectRatioX).putExtra(EXTRA_ASPECT_Y, aspectRatioY);
			return this;
		}

		public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
			mIntent.putExtra(EXTRA_FIX_ASPECT, fixAspectRatio);
			return this;
		}

		// 타원 모양은 화면 표시만 바꾼다: 결과는 사각형 그림이다
		public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
			return this;
		}

		public void start(Activity activity) {
			mIntent.setClass(activity, CropImageActivity.class);
			activity.startActivityForResult(mIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	public static final class ActivityResult {
		private final Uri mUri;
		private final Exception mError;

		ActivityResult(Uri uri, Exception error) {
			mUri = uri;
			mError = error;
		}

		public Uri getUri() {
			return mUri;
		}

		public Exception getError() {
			return mError;
		}
	}
}
