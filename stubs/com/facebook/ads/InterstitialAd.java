// Stand-in for Facebook Audience Network's interstitial: every load reports that no ad is available.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener mListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) mListener.onError(InterstitialAd.this, AdError.NO_FILL);
			}
		});
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
		mListener = null;
	}
}
