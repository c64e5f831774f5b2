/*
 * Activity that, after a delay, asks for external storage read permission and then write
 * permission before handing control to CB.startPRActivity(). A denial at either step shows a toast
 * and finishes the activity. It also shows full-screen interstitial ads, falling back between
 * AdMob and Facebook. PRInit casts the given context to OnPRLoadingListeners, and every later step
 * calls that listener. The ad paths report through CB.onMoneyResult: 1 after an ad was shown and
 * closed, and 2 when no ad could be shown. Load callbacks return early while mAPPDEAD is true.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Locale;

public class PRLoadingActivity extends Activity {

	/**
	 * Checked first in the load callbacks. While it is true, a loaded ad is not shown and no
	 * result is reported.
	 */
	boolean mAPPDEAD = false;
	/**
	 * Set by PRInit and null before that, so the permission results and ad results need PRInit to
	 * have run.
	 */
	private OnPRLoadingListeners CB = null;
	/**
	 * Request codes that tell the two permission prompts apart in onRequestPermissionsResult.
	 */
	private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7;
	private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 8;


	/**
	 * If read permission is already granted, moves straight on to the write check. Otherwise it
	 * requests the permission, and the chain resumes in onRequestPermissionsResult. Both rationale
	 * branches issue the same request.
	 */
	private void isREAD_EXTERNAL_STORAGE_Permission() {
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
			}
		} else {
			isWRITE_EXTERNAL_STORAGE_Permission();
		}
	}

	/**
	 * Last permission step: once write permission is granted, startPRActivity is called, either
	 * here or from the result callback.
	 */
	private void isWRITE_EXTERNAL_STORAGE_Permission() {
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			}
		} else {
			CB.startPRActivity();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
				// An empty grantResults array counts as a denial and finishes the activity.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					isWRITE_EXTERNAL_STORAGE_Permission();

				} else {
					Toast.makeText(this, "You do not have read permissions.", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			}

			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					CB.startPRActivity();

				} else {
					Toast.makeText(this, "You do not have write permissions.", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			}
		}
	}




	/**
	 * Static flag that outlives the activity instance. It is set true when a Facebook attempt
	 * starts or a result is handled, and false when the AdMob load fails.
	 */
	public static boolean mbFullAd = false;
	/**
	 * The current Facebook interstitial, released in onDestroy.
	 */
	private InterstitialAd facebookAd = null;
	private Handler mInitHandler = null;
	/**
	 * Resets PR.APP_DEADED and stores the listener. It then schedules the permission chain after
	 * timemilisec milliseconds on a Handler bound to the calling thread's looper.
	 */
	public void PRInit(Context context, int timemilisec) {
		PR.APP_DEADED = false;

		CB = (OnPRLoadingListeners) context;

		// Kept so that onDestroy can drop the start of the chain when the splash closes first.
		mInitHandler = new Handler();
		mInitHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isREAD_EXTERNAL_STORAGE_Permission();
			}
		}, timemilisec);
	}




	/**
	 * Loads an AdMob interstitial and shows it as soon as it loads. A failed or unready load sets
	 * mbFullAd false and calls _onAdmobFullResult(2), which tries Facebook. Closing the ad reports
	 * 1 after 200 ms.
	 */
	public void ShowMeTheMoney() {
		final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(PRLoadingActivity.this);

		interstitial.setAdUnitId(PR.ADMOB_FULL);


		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				if (mAPPDEAD) return;
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();

					// On API 23 and above, the status bar turns black while the ad covers the
					// screen and returns to PR.mThemeColor when the ad closes.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						getWindow();
						getWindow().setStatusBarColor(Color.parseColor("#000000"));
					}

				} else {
					mbFullAd = false;
					_onAdmobFullResult(2);
				}
			}

			@Override
			public void onAdFailedToLoad(int error) {
				if (mAPPDEAD) return;
				mbFullAd = false;
				_onAdmobFullResult(2);
			}

			@Override
			public void onAdClosed() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					getWindow();
					getWindow().setStatusBarColor(PR.mThemeColor);
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						_onAdmobFullResult(1);
					}
				}, 200);
			}


		});


		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}


	String TAG = "FACEBOOK";

	/**
	 * Facebook-first interstitial flow: initializes the Audience Network SDK, then loads an
	 * interstitial and shows it once loaded. Dismissal reports 1 after 200 ms.
	 */
	private void facebookUp() {
		mbFullAd = true;
		AudienceNetworkAds.initialize(this);

		facebookAd = new com.facebook.ads.InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");

		facebookAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					getWindow();
					getWindow().setStatusBarColor(PR.mThemeColor);
				}
				Log.e(TAG, "Interstitial ad dismissed.");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CB.onMoneyResult(1);
					}
				}, 200);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback: fall back to an AdMob interstitial
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

				// On Facebook error, this AdMob fallback reports a load failure straight to CB as
				// 2 instead of going through _onAdmobFullResult, which would start Facebook again.
				// A close still goes through _onAdmobFullResult(1), which reports 1.
				final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(PRLoadingActivity.this);

				interstitial.setAdUnitId(PR.ADMOB_FULL);


				// Set the AdListener.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

						if (mAPPDEAD) return;
						if (interstitial != null && interstitial.isLoaded()) {
							interstitial.show();

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								getWindow();
								getWindow().setStatusBarColor(Color.parseColor("#000000"));
							}

						} else {
							mbFullAd = false;
							CB.onMoneyResult(2);
						}
					}

					@Override
					public void onAdFailedToLoad(int error) {
						if (mAPPDEAD) return;
						mbFullAd = false;
						CB.onMoneyResult(2);
					}

					@Override
					public void onAdClosed() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							getWindow();
							getWindow().setStatusBarColor(PR.mThemeColor);
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								_onAdmobFullResult(1);
							}
						}, 200);
					}


				});


				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);


			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (mAPPDEAD) return;
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				facebookAd.show();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					getWindow();
					getWindow().setStatusBarColor(Color.parseColor("#000000"));
				}

			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		facebookAd.loadAd();
	}

	/**
	 * Removing the mInitHandler callbacks stops a permission chain that has not started yet. The
	 * Facebook interstitial is also destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (mInitHandler != null) mInitHandler.removeCallbacksAndMessages(null);
		if (facebookAd != null) {
			facebookAd.destroy();
			facebookAd = null;
		}
		super.onDestroy();
	}


	/**
	 * Receives the AdMob outcome. A value of 1 reports success straight to CB; any other value
	 * starts a Facebook interstitial as the fallback. For example, a failed AdMob load arrives
	 * here as 2, and if Facebook then fails too, CB.onMoneyResult(2) ends the chain.
	 */
	private void _onAdmobFullResult(int i) {
		Locale locale = Locale.getDefault();
		String languages = locale.getLanguage();

		if(i == 1) {
			mbFullAd = true;
			CB.onMoneyResult(1);

		} else {
			mbFullAd = true;
			AudienceNetworkAds.initialize(this);

			// Replaces facebookAd, which onDestroy releases.
			facebookAd = new com.facebook.ads.InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");
			facebookAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					// Interstitial ad displayed callback
					Log.e(TAG, "Interstitial ad displayed.");
				}



				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Interstitial dismissed callback
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						getWindow();
						getWindow().setStatusBarColor(PR.mThemeColor);
					}
					Log.e(TAG, "Interstitial ad dismissed.");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							CB.onMoneyResult(1);
						}
					}, 200);
				}

				@Override
				public void onError(Ad ad, AdError adError) {
					// Ad error callback
					Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

					// No further fallback follows, so the chain ends with result 2.
					CB.onMoneyResult(2);


				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (mAPPDEAD) return;
					// Interstitial ad is loaded and ready to be displayed
					Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
					facebookAd.show();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						getWindow();
						getWindow().setStatusBarColor(Color.parseColor("#000000"));
					}

				}

				@Override
				public void onAdClicked(Ad ad) {
					// Ad clicked callback
					Log.d(TAG, "Interstitial ad clicked!");
				}

				@Override
				public void onLoggingImpression(Ad ad) {
					// Ad impression logged callback
					Log.d(TAG, "Interstitial ad impression logged!");
				}
			});

			facebookAd.loadAd();

		}
	}

}
