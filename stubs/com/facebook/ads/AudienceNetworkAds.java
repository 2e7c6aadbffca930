// Stand-in for the Audience Network ad service: lets the app's code run here; it shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
