/*
 * Screen that opens the system date and time settings and shows AdMob banner and interstitial ads.
 * onCreate initializes MobileAds, then loads the banner and preloads an interstitial without
 * showing it, but only when isCanShowAds allows. Each resume may post a delayed showInterstitial
 * through mHandler. onPause cancels that post if it has not yet fired and rolls back mResumeCount.
 * showInterstitial displays a ready ad and preloads the next one, or starts a load that displays
 * on arrival. Failed interstitial loads retry through mLoadAdFailTimes. The back key must be
 * pressed twice within two seconds to finish.
 */
package com.solviria.datetimesetting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jami.tool.datetimesetting.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Counts interstitial load failures. Retries run while the value is 0 through 5, so there are
     * at most six retries after each reset in showInterstitial.
     */
    private int mLoadAdFailTimes = 0;
    private AdView mAdmobBannerView = null;
    private InterstitialAd mInterstitial = null;
    /**
     * The first resume sees 0 and schedules nothing, the second sees 1 and schedules, the third
     * sees 2 and skips, and so on.
     */
    private int mResumeCount = 0;
    private final Handler mHandler = new Handler();

    private static final String KEY_ADMOB_BANNER_OPENED = "admob_banner_opened";
    private static final String KEY_ADMOB_INTERTITAL_OPENED = "admob_intertital_opened";
    private static final String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~WWWWWWWWWW";
    private static final String ADMOB_INTERTITAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    private static final String FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    private static final String FACEBOOK_INTERTITAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    private static final String MAKET_URL = "market://details?id=";

    private static final String GP_URL = "https://play.google.com/store/apps/details?id=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        mAdmobBannerView = findViewById(R.id.adView);

        // Runs before any banner or interstitial load in this method.
        MobileAds.initialize(this, ADMOB_APP_ID);

        if (isCanShowAds()) {
            showAdmobBanner();
        }

        if (isCanShowAds()) {
            // Passing false only preloads, so a later showInterstitial can display the ad at once.
            showAdmobInterstitial(false);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (mAdmobBannerView != null)
            mAdmobBannerView.resume();

        // Show an interstitial on every second resume
        if (mResumeCount % 2 == 1) {
            postDelayShowAd(400);
        }

        mResumeCount++;
    }

    @Override
    public void onPause() {
        if (mAdmobBannerView != null)
            mAdmobBannerView.pause();

        // An ad still waiting out its delay (the handler's message 0) is dropped, and the next
        // resume schedules it again.
        if (mHandler.hasMessages(0)) {
            mHandler.removeCallbacksAndMessages(null);
            // Restores the odd value the cancelled resume saw. For example, resume at 1 schedules
            // and the count goes to 2; a pause within 400 ms drops it to 1, so the next resume
            // schedules again.
            mResumeCount--;
        }

        super.onPause();
    }

    /**
     * Set in onDestroy so that retries arriving from late load callbacks stop in
     * showAdmobInterstitial.
     */
    private boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdmobBannerView != null)
            mAdmobBannerView.destroy();

        isDestroy = true;
    }

    /**
     * Its public signature with a View parameter fits an android:onClick handler.
     */
    public void onClickOpenDateTime(View view) {
        startShortCutActivity();
    }

    public void onClickOpenDateTime1(View view) {
        try {
            // If no activity matches this explicit component, startActivity throws, and the catch
            // below shows the exception in a toast.
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.View");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    public void onClickOpenDateTime2(View view) {
        try {
            ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettingsSetupWizard");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.View");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Needs mAdmobBannerView from onCreate. The listener only calls super, so a failed banner load
     * is never retried.
     */
    public void showAdmobBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        };

        // Start loading the ad in the background.
        mAdmobBannerView.setAdListener(adListener);
        mAdmobBannerView.loadAd(adRequest);
    }

    /**
     * Starts a new load only when there is no interstitial or the current one is neither loading
     * nor loaded, so repeated calls do not stack loads. The show flag is captured by the listener
     * and decides whether the ad appears as soon as it loads.
     */
    public void showAdmobInterstitial(final boolean show) {
        if (isDestroy) {
            return;
        }

        final boolean isLoaded = mInterstitial == null ? false : mInterstitial.isLoading() || mInterstitial.isLoaded();

        if (mInterstitial == null || !isLoaded) {
            // A fresh instance is needed on each retry because the failed one is neither loading
            // nor loaded.
            mInterstitial = new InterstitialAd(getApplicationContext());
            mInterstitial.setAdUnitId(ADMOB_INTERTITAL_ID);

            AdRequest adRequestinter = new AdRequest
                    .Builder()
                    .build();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Retry a limited number of times
                    if (mLoadAdFailTimes <= 5) {
                        mLoadAdFailTimes++;
                        // Recursion through the callback; each pass builds a new InterstitialAd
                        // with the same show flag.
                        showAdmobInterstitial(show);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (show) {
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            };

            mInterstitial.setAdListener(adListener);
            mInterstitial.loadAd(adRequestinter);

        }
    }


    public void showInterstitial() {

        // Resets the retry budget for each display attempt, even when ads are gated off.
        mLoadAdFailTimes = 0;

        if (!isCanShowAds()) {
            return;
        }

        if (mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
            // Dropping the shown ad makes the call below build and preload a fresh one.
            mInterstitial = null;
            showAdmobInterstitial(false);
        } else {
            // If a load is already in flight, no new one starts, and that load keeps the show flag
            // it began with.
            showAdmobInterstitial(true);
        }

    }

    // Ads are shown only once 27 hours have passed since the fixed timestamp
    public static boolean isCanShowAds() {
        boolean ret = false;
        final long CUR_TIME = 1574336305000L;
        long timeStamp = System.currentTimeMillis();
        // The window is 1000 * 3600 * 27 = 97200000 ms, which fits in an int before being added to
        // the long.
        if (timeStamp > CUR_TIME + 1000 * 3600 * 27) {
            ret = true;
        }
        return ret;
    }


    /**
     * Tries the public ACTION_DATE_SETTINGS intent first and falls back to the explicit settings
     * component. A second failure is only logged, with no toast.
     */
    private void startShortCutActivity() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The delay is in milliseconds: 400 waits 0.4 s. mHandler binds to the looper of the thread
     * that created the activity, the main thread.
     */
    public void postDelayShowAd(long delayMillis) {
        // onPause removes this post if it has not yet run.
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                }, delayMillis);
    }

    /**
     * Zero means no earlier back press has been recorded.
     */
    private long mPreKeyDownTime = 0;

    // Press back twice within two seconds to exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10000 ms followed by one at 11500 ms gives 1500 < 2000 and
            // finishes. One at 12500 ms gives 2500, so the toast shows again and the timestamp
            // restarts.
            if (mPreKeyDownTime > 0 && (System.currentTimeMillis() - mPreKeyDownTime) < 2000) {
                finish();
            } else {
                mPreKeyDownTime = System.currentTimeMillis();
                Toast.makeText(this, getResources().getString(R.string.app_prees), Toast.LENGTH_LONG).show();
            }
        }

        // Returns false for every key, including a back press handled above, and never calls
        // super.onKeyDown.
        return false;
    }

}
