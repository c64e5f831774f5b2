// Stand-in for Google Mobile Ads' banner view: an empty view that takes no room; every load reports that no ad is available.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdListener mListener;

	public AdView(Context context) {
		super(context);
	}

	// 광고가 없는 배너는 자리를 차지하지 않는다
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Ignored here; the library's loadAd throws without a size.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	// 리스너는 알릴 때 읽는다: 앱은 loadAd 뒤에 리스너를 붙인다
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
