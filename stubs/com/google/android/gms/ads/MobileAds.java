// Stand-in for the AdMob ad service: lets the app's code run here; it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
