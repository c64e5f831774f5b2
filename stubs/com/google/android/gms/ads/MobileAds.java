// Stand-in for Google Mobile Ads' entry point: hands out a rewarded-video ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
	private MobileAds() {
	}

	/**
	 * A new instance per call, unlike the library's single shared one.
	 */
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
