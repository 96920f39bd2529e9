// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

/** Callbacks of a banner or an interstitial; each does nothing until overridden. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

}
