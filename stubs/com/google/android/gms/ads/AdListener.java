// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
