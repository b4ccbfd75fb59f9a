/*
 * Builds a standard banner AdView for a given AdMob unit id, adds it to the caller's LinearLayout,
 * starts loading it, and reports the outcome through an optional AdLoadListener.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor.ads;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Admob {

    public static void loadAds(LinearLayout adsLayout, Context context, String admob_banner, AdLoadListener listener) {
        // Initialization starts on every call and its completion is ignored; the banner load below
        // does not wait for it.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdView adView = new AdView(context);
        adView.setAdUnitId(admob_banner);
        // The view is added before it loads, so it sits in the layout whether or not loading
        // succeeds.
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        // A null listener is allowed; the outcome is then not reported.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (listener != null) {
                    listener.onAdFailedToLoad();
                }
            }
        });
    }

    /**
     * Callback for the banner outcome; the failure callback does not pass on the LoadAdError.
     */
    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad();
    }
}
