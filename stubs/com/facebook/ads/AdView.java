// Stand-in for Facebook Audience Network's banner view: an empty view; every load reports that no ad is available.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener mListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) mListener.onError(AdView.this, AdError.NO_FILL);
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
