/*
 * Splash screen that decides how the user reaches MainActivity. With a network, it starts a live
 * read of the "ads" node in Firebase Realtime Database and copies the ad unit ids into static
 * fields of Ads. If the ids arrive while the 5-second timeout is still pending, it loads and shows
 * an app-open ad, and dismissing that ad or failing to show it opens MainActivity. Without a
 * network, or when the ids are late, a timer opens MainActivity instead. The flags isloading and
 * fetchingIdsInProgress are shared by the timer and the database callback, and decide which path
 * wins.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ERSplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the offline path opens MainActivity; the online timeout (5000)
     * and the failed-ad delay (3000) are separate literals.
     */
    private static final long SPLASH_DELAY = 4000;
    /**
     * Stays true until the 5-second timeout fires; the database callback starts the app-open ad
     * only while it is still true, so ids that arrive late never trigger an ad.
     */
    private boolean isloading = true;
    /**
     * Set before the read starts and cleared when the ids arrive; if it is still set when the
     * timeout fires, the timer itself opens MainActivity.
     */
    private boolean fetchingIdsInProgress = false;
    /** Runs the splash's timers; onDestroy cancels them, so a closed splash opens nothing. */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroy can detach the listener from the "ads" reference.
     */
    private ValueEventListener adsListener;



//used when there is no internet: takes the user to MainActivity after the splash delay
    private void nextActivityonFailure() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ERSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_emoji_er);
        if (Internetconection.isNetworkAvailable(getApplicationContext())) {
            fetchAdsIdsWithTimeout();
        } else {
            nextActivityonFailure();
        }

    }


    //starts fetching the ad ids; if they have not arrived within the time limit, takes the user to the next activity
    private void fetchAdsIdsWithTimeout() {
        fetchingIdsInProgress = true;
        getAds();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: if the ids arrive at 2 s, fetchingIdsInProgress is already false here,
                // so the ad callbacks open MainActivity instead of this timer; if there is no
                // reply by 5 s, this branch opens it.
                isloading = false;
                if (fetchingIdsInProgress) {
                    newActivity();
                }

            }
        }, 5000);
    }


//opens MainActivity and closes the splash screen
    private void newActivity() {
        Intent intent = new Intent(ERSplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            Log.d("ads", "onAdFailedToLoad: " + loadAdError);
            // A failed load still leaves the splash, after a further 3-second wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newActivity();
                }
            }, 3000);
        }

        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);


            // The callback is set before show, so both dismissal and a failure to show lead to
            // MainActivity.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                        newActivity();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    newActivity();
                }
            });
            appOpenAd.show(ERSplashActivity.this);
        }
    };


    private void getAds() {
        // The listener stays attached until onDestroy, so every later change under "ads" rewrites
        // the Ads fields again.
        adsListener = FirebaseDatabase.getInstance().getReference("ads").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing child yields null, which is stored in Ads as it is.
                String admobid = snapshot.child("id").getValue(String.class);
                String admbanner = snapshot.child("banner").getValue(String.class);
                String fnbbanner = snapshot.child("fbanner").getValue(String.class);
                String admInter = snapshot.child("interstitial").getValue(String.class);
                String fnbInter = snapshot.child("finterstitial").getValue(String.class);
                String open = snapshot.child("open").getValue(String.class);


                Ads.appId = admobid;
                Ads.interstitial = admInter;
                Ads.Finterstitial = fnbInter;
                Ads.openAd = open;
                Ads.Fbanner = fnbbanner;
                Ads.banner = admbanner;

                // Clearing the flag here tells the pending timeout not to navigate and leaves that
                // job to the ad callbacks.
                fetchingIdsInProgress = false;
                if (isloading)
                {
                    initAppOpenAd();
                }



                try {
                    // Reads the app's manifest meta-data, puts the fetched app id into that bundle
                    // and logs both values; a missing package or a null metaData is caught and
                    // only printed.
                    ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    app.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", Ads.appId);
                    String IDBundle = app.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");


                    Log.d("AppID", "The saved id is " + Ads.appId);
                    Log.d("AppID", "The saved id is " + IDBundle);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adsListener != null) {
            // Detaching stops later updates under "ads" from reaching a destroyed activity.
            FirebaseDatabase.getInstance().getReference("ads").removeEventListener(adsListener);
        }
    }

    private void initAppOpenAd() {
        AdRequest request = new AdRequest.Builder().build();
        // Uses the open-ad unit id just written by the database callback; the result arrives in
        // loadCallback.
        AppOpenAd.load(this, Ads.openAd, request, 1, loadCallback);
    }
}
