// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class AdRequest {

    static final String TAG = "Ads";
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * There is no ad network here: the request is answered later on the main thread, filled while
     * the device reports a connected network, else failed with a network error.
     */
    void load(Context context, String ad, AdListener listener, Consumer<Boolean> answered) {
        Log.i(TAG, ad + " load");
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Only connectivity decides here: a connected device is always filled, while the real
            // SDK can also fail online, for example with no fill.
            boolean filled = network != null && network.isConnected();
            Log.i(TAG, ad + (filled ? " loaded" : " failed to load: " + ERROR_CODE_NETWORK_ERROR));
            answered.accept(filled);
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

}
