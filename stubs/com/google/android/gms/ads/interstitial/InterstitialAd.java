// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context and request are ignored; only the unit id decides the load.
        load(adUnitId, new InterstitialAd(), callback);
    }
}
