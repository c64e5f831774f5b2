// Stand-in for Facebook Audience Network's banner view: an empty view that takes no room; every load reports that no ad is available.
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

	// 광고가 없는 배너는 자리를 차지하지 않는다
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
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
