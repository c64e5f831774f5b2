// Stand-in for Google Mobile Ads' AdRequest: carries nothing, since no ad is served here.
package com.google.android.gms.ads;

public final class AdRequest {
	static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
