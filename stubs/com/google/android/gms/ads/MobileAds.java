// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Initialization completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener before initialize returns, where the SDK calls it later, once
        // initialization has finished.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
