/*
 * Tests when ERSplashActivity hands over to MainActivity and what it leaves in Ads. Each test
 * points FirebaseDatabase at a JSON file, or at a missing one, builds the splash and advances the
 * main looper. The exits covered are: right after the app-open ad, after a failed show, 3 s after
 * a failed load, 5 s with no database file and 4 s without network. A last test calls
 * Admob.loadAds directly.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zensaren.girls_face_emoji_remover_body_photo_editor.EditorTest.idle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.LinearLayout;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import zensaren.girls_face_emoji_remover_body_photo_editor.ads.Admob;

/** The process start, the splash with its database and app-open ad, and the banner. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private ERSplashActivity splash;
    /**
     * Uptime when the splash was built, which assertMainAfter measures from.
     */
    private long started;

    @After
    public void tearDown() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /** The database file holds this JSON (null: a file that is not there). */
    private void useDatabase(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        // Deleted at once, so the path names no file unless JSON is written, which gives the null
        // case.
        file.delete();
        if (json != null) {
            Files.write(file.toPath(), json.getBytes());
        }
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    private ERSplashActivity startSplash(String json) throws Exception {
        useDatabase(json);
        started = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(ERSplashActivity.class).setup().get();
    }

    private void assertMainAfter(long quietMillis, long moreMillis) {
        // The splash's timers count from its creation.
        idle(started + quietMillis - SystemClock.uptimeMillis());
        // If setup used 40 ms of clock, quietMillis 2900 idles 2860 ms; nothing may have started
        // by then, but MainActivity must start within moreMillis more.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(moreMillis);
        assertMainStarted();
    }

    private void assertMainStarted() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void readsAdsAndLeavesThroughTheAppOpenAd() throws Exception {
        // Checks that the application Robolectric created is the manifest's class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        splash = startSplash("{\"ads\": {\"id\": \"app\", \"banner\": \"b\", \"fbanner\": \"fb\","
                + " \"interstitial\": \"i\", \"finterstitial\": \"fi\", \"open\": \"o\"}}");
        // Within 10 ms the database read, the ad load and the app-open ad all finish, and every
        // key has reached Ads.
        idle(10);
        assertMainStarted();
        assertEquals("app", Ads.appId);
        assertEquals("b", Ads.banner);
        assertEquals("fb", Ads.Fbanner);
        assertEquals("i", Ads.interstitial);
        assertEquals("fi", Ads.Finterstitial);
        assertEquals("o", Ads.openAd);
    }

    @Test
    public void appOpenAdThatFailsToShowLeaves() throws Exception {
        useDatabase("{\"ads\": {\"open\": \"o\"}}");
        // The user leaves for the home screen before the database answers and the ad loads.
        splash = Robolectric.buildActivity(ERSplashActivity.class).create().start().resume().pause().stop().get();
        // Nothing starts while the splash is stopped, yet 10 ms later the show has failed and
        // MainActivity starts.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(10);
        assertMainStarted();
    }

    @Test
    public void missingOpenIdLeaves3sAfterTheFailedLoad() throws Exception {
        splash = startSplash("{\"ads\": {\"id\": \"app\"}}");
        // Without an open id the ad load fails, and MainActivity follows 3 s later, between 2900
        // and 3100 ms after creation.
        assertMainAfter(2900, 200);
        assertEquals("app", Ads.appId);
        assertNull(Ads.openAd);
        // Keys absent from the node leave these fields null.
        assertNull(Ads.banner);
    }

    @Test
    public void unreadableDatabaseLeavesAfter5s() throws Exception {
        splash = startSplash(null);
        // With no file the splash stops waiting and leaves after 5 s.
        assertMainAfter(4900, 200);
    }

    @Test
    public void withoutNetworkLeavesAfter4s() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The preset value must survive, showing that the ads node is not copied without network.
        Ads.openAd = "before";
        splash = startSplash("{\"ads\": {\"open\": \"o\"}}");
        assertMainAfter(3900, 200);
        assertEquals("before", Ads.openAd);
    }

    @Test
    public void bannerTellsItsListenerLoadedOrFailed() {
        Context context = RuntimeEnvironment.getApplication();
        final StringBuilder heard = new StringBuilder();
        Admob.AdLoadListener listener = new Admob.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                heard.append("loaded ");
            }

            @Override
            public void onAdFailedToLoad() {
                heard.append("failed ");
            }
        };
        LinearLayout layout = new LinearLayout(context);
        // An id reports loaded and a null id reports failed, in call order; both calls add a view,
        // so the layout gets two children.
        Admob.loadAds(layout, context, "banner-id", listener);
        Admob.loadAds(layout, context, null, listener);
        idle(10);
        assertEquals("loaded failed ", heard.toString());
        assertEquals(2, layout.getChildCount());
    }
}
