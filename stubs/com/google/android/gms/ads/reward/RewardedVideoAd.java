// Stand-in for Google Mobile Ads' rewarded video: never loaded; every load reports that no ad is available.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
	private static final int ERROR_CODE_NO_FILL = 3;
	private RewardedVideoAdListener mListener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) mListener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
