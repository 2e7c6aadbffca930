// Stand-in for the AdMob ad service: lets the app's code run here; it shows no ads.
package com.google.android.gms.ads;

public class AdListener {
    /** The interstitial was shown and the user closed it. */
    public void onAdClosed() {
    }
}
