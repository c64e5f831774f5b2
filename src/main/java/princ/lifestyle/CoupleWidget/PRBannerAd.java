/*
 * Shows a full-width banner ad in a caller-supplied RelativeLayout, trying one ad network first
 * and switching to the other when loading fails. It also preloads a medium-rectangle AdMob ad and
 * shows it inside an exit confirmation dialog. The constructor picks the order: with PR.IS_TEST
 * set, a Facebook banner loads first and an AdMob banner is added on error; otherwise AdMob loads
 * first and facebookAd() runs on failure after the layout is cleared. The exit ad lives in static
 * fields shared across instances and activities, so preLoadExitAd must run before exitPopup.
 * exitPopup attaches the exit ad only once the preload listener has set isReadyExitAd.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import pr.lib.prapp.PRApp;

public class PRBannerAd {
    RelativeLayout parentLayout = null;
    Activity mAct = null;
    AdView adMobView = null;
    com.facebook.ads.AdView facebookAdView = null;
    private View bannerView;

    /**
     * Shared by preLoadExitAd and exitPopup. It is replaced on each preload and set to null when
     * loading fails or when the user confirms exit.
     */
    public static AdView adMobExitView = null;
    /**
     * True only between the load-success callback and the next preload or load failure. exitPopup
     * checks it before reusing the view.
     */
    public static boolean isReadyExitAd = false;
    /**
     * Set by exitPopup to the activity that hosts the most recent dialog.
     */
    public static Activity mActivity = null;

    Locale locale = Locale.getDefault();
    String languages = locale.getLanguage();
    String KOREAN = "ko";

    /**
     * Reads the default display size through the window manager of mAct, so the constructor must
     * have run first. The result is the width in pixels.
     */
    public int getScreenWidth() {
        WindowManager manager = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point out = new Point();

        display.getSize(out);

        return out.x;
    }

    /**
     * Creates the banner and starts loading it at once. layout must be non-null, because the view
     * is added to it before the request. Each attempt keeps its view in adMobView or
     * facebookAdView so that destroy can release it.
     */
    PRBannerAd(Activity act, RelativeLayout layout) {
        mAct = act;
        parentLayout = layout;


        if(PR.IS_TEST) {
            facebookAdView = new com.facebook.ads.AdView(mAct, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            parentLayout.addView(facebookAdView);
            facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // The null check covers destroy having already run when the error callback
                    // arrives.
                    if (facebookAdView != null) {
                        facebookAdView.destroy();
                        facebookAdView = null;
                    }
                    // FULL_WIDTH with a height of 60 dp makes the AdMob banner span the width of
                    // the layout.
                    com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60);

                    adMobView = new AdView(mAct);
                    adMobView.setAdSize(adSize);
                    adMobView.setAdUnitId(PR.AD_ADMOB);

                    parentLayout.addView(adMobView);
                    // The hashes passed to addTestDevice make those devices receive test ads
                    // instead of live ones.
                    AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")	    // Sample device ID
                            .build();
                    adMobView.loadAd(request);

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            facebookAdView.loadAd();


        }else {
            com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60);

            adMobView = new AdView(mAct);
            adMobView.setAdSize(adSize);
            adMobView.setAdUnitId(PR.AD_ADMOB);

            parentLayout.addView(adMobView);
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")	    // Sample device ID
                    .build();
            adMobView.loadAd(request);

            // On AdMob failure the view is destroyed and every child of parentLayout is removed
            // before falling back to facebookAd. The Facebook banner therefore starts from an
            // empty layout.
            adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    if(adMobView!=null) {
                        adMobView.destroy();
                        adMobView = null;
                    }

                    if(parentLayout != null)
                        parentLayout.removeAllViews();

                    facebookAd();
                }

            });
        }

    }


    public void defaultAd() {
    }

    /**
     * Adds a 50 dp high Facebook banner to parentLayout and loads it. On error the view is
     * destroyed and control passes to defaultAd. It relies on mAct and parentLayout being set by
     * the constructor.
     */
    public void facebookAd() {
        facebookAdView = new com.facebook.ads.AdView(mAct, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        parentLayout.addView(facebookAdView);
        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (facebookAdView != null) {
                    facebookAdView.destroy();
                    facebookAdView = null;
                }
                defaultAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookAdView.loadAd();

    }

    /**
     * Releases whichever banner views are held and sets them to null. A second call then does
     * nothing, and late error callbacks see null.
     */
    public void destroy() {
        if (adMobView != null) {
            adMobView.destroy();
            adMobView = null;
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
            facebookAdView = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }


    /**
     * Builds a fresh medium-rectangle (300x250) AdMob view for the exit dialog, destroying any
     * earlier one, and starts the load. isReadyExitAd is reset first, so a popup opened while
     * loading is still in progress skips the ad.
     */
    public static void preLoadExitAd(final Activity act) {
        isReadyExitAd = false;
        // loading 하다가 앱이 종료되었을때..예외 처리..
        try {
            if(adMobExitView != null)
                adMobExitView.destroy();
            adMobExitView = new AdView(act);
            adMobExitView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            adMobExitView.setAdUnitId(PR.AD_ADMOB);
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")	    // Sample device ID
                    .build();
            adMobExitView.loadAd(request);
        } catch (IllegalStateException e) {
            adMobExitView = null;
            return;
        }

        // The ready flag turns true only through onAdLoaded on this listener.
        adMobExitView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {

                isReadyExitAd = true;
                return;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // The failed view is destroyed and set to null, so the null check in exitPopup
                // also keeps it out.
                isReadyExitAd = false;
                if(adMobExitView!=null) {
                    adMobExitView.destroy();
                    adMobExitView = null;
                }
                return;
            }
        });

    }

    /**
     * Shows the exit dialog from the adfit_back_popup layout. button1 confirms exit, while
     * button2, a tap on backLayer and cancel only close the dialog. Every path empties adLayout
     * first, which detaches the shared exit view so it can be added again next time. Only the
     * confirm path destroys the exit ad and calls exit.onExit; exit may be null.
     */
    public static void exitPopup(final Activity act, PRApp.OnExitListener exit) {
        Locale locale = Locale.getDefault();
        String languages = locale.getLanguage();

        mActivity = act;
        final Dialog dialog = new Dialog(mActivity);

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.adfit_back_popup, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOwnerActivity(mActivity);
        dialog.setContentView(layout);

        Button okbutton = (Button) dialog.findViewById(R.id.button2);
        okbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
                adLayout.removeAllViews();
                dialog.dismiss();

            }
        });

        Button button1 = (Button) dialog.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RelativeLayout adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
                adLayout.removeAllViews();
                dialog.dismiss();

                // After destroy, adMobExitView stays null until preLoadExitAd runs again.
                if(adMobExitView!=null) {
                    adMobExitView.destroy();
                    adMobExitView = null;
                }

                if(exit != null)
                    exit.onExit();

            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                RelativeLayout adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
                adLayout.removeAllViews();
                dialog.dismiss();
            }
        });


        RelativeLayout backLayer = (RelativeLayout) dialog.findViewById(R.id.backLayer);
        backLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                RelativeLayout adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
                adLayout.removeAllViews();
                dialog.dismiss();

            }
        });


        final RelativeLayout adLayout = (RelativeLayout) dialog.findViewById(R.id.adLayout);
        try {
            // The exit view is attached only once it has loaded; otherwise the dialog shows
            // without an ad.
            if(adMobExitView!=null && isReadyExitAd) {
                // A popup closed some other way, e.g. with its activity, may still hold the view.
                if(adMobExitView.getParent() != null)
                    ((ViewGroup) adMobExitView.getParent()).removeView(adMobExitView);
                adLayout.addView(adMobExitView);
            }
            // Any exception thrown while attaching the view or showing the dialog is caught and
            // ignored, and the popup then does not appear.
            dialog.show();
        }catch (Exception e) {

        }
    }


}
