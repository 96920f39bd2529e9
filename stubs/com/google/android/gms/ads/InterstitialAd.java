// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad: loading until its request is answered, loaded once filled, used up by show. */
public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** No ad network answers here, so the unit id chooses nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.load(context, "interstitial", listener, filled -> {
            loading = false;
            loaded = filled;
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(AdRequest.TAG, "interstitial show");
        if (listener != null) {
            // onAdClosed, which the real SDK calls when the user dismisses the ad, never fires
            // here.
            listener.onAdOpened();
        }
    }

}
