// Replacement for Android-Image-Cropper's CropImageView: only the option enums the app passes (there is no crop UI here).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
	private CropImageView() {
	}

	public enum Guidelines {
		OFF, ON_TOUCH, ON
	}

	public enum CropShape {
		RECTANGLE, OVAL
	}
}
