// Stand-in for the AdMob ad service: lets the app's code run here; it shows no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
