// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): nothing reaches the network.
// What the stand-in app-open and interstitial ads share: a load answered later on the main thread,
// and a show() that shows nothing and reports shown, then dismissed, or failed to show when the
// activity is not in the foreground.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class StandInFullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    protected static <T extends StandInFullScreenAd> void load(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.check(adUnitId);
                if (error == null) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        // With no callback set, nothing happens, where the SDK still shows the ad and only the
        // callbacks go unheard.
        if (shown == null) {
            return;
        }
        if (!((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            shown.onAdFailedToShowFullScreenContent(new AdError("The app is not in the foreground"));
            return;
        }
        shown.onAdShowedFullScreenContent();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
