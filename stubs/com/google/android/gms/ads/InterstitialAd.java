// Stand-in for the AdMob ad service: lets the app's code run here; it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** Every load fills at once; showing takes the ad and reports it closed. */
public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; the user closes it. */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
