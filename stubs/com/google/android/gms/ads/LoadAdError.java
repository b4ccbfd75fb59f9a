// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** The error a load ends in, or null when it succeeds: a stand-in load needs a unit id. */
    static LoadAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError("No ad unit id was given") : null;
    }
}
