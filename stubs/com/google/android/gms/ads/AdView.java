// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** The banner's place in a layout; it shows nothing, as no ad network answers here. */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(getContext(), "banner", listener, filled -> { });
    }

    /**
     * Only logs here, where the real AdView pauses the processing of its ad.
     */
    public void pause() {
        Log.i(AdRequest.TAG, "banner pause");
    }

    public void resume() {
        Log.i(AdRequest.TAG, "banner resume");
    }

    public void destroy() {
        Log.i(AdRequest.TAG, "banner destroy");
    }

}
