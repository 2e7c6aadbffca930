// Stand-in for the Audience Network ad service: lets the app's code run here; it shows no ads.
package com.facebook.ads;

public class AdError {
}
