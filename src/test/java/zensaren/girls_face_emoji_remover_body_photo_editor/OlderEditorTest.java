package zensaren.girls_face_emoji_remover_body_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zensaren.girls_face_emoji_remover_body_photo_editor.EditorTest.idle;
import static zensaren.girls_face_emoji_remover_body_photo_editor.EditorTest.savedRows;

import android.app.Dialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The older editor, hosted by the test in MainActivity: an interstitial before each save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderEditorTest {

    @After
    public void tearDown() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private void saveThroughInterstitial(String json, boolean admobLoaded) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment_Emojionphoto editor = new Fragment_Emojionphoto();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, editor).commitNow();
        idle(100);
        assertEquals(admobLoaded, editor.mInterstitialAd1 != null);

        activity.findViewById(R.id.btnsave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle(1400);
        assertTrue(progress.isShowing());
        assertEquals(0, savedRows(activity));
        idle(200);
        assertFalse(progress.isShowing());
        assertEquals(1, savedRows(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ERFragmentScratch);
    }

    @Test
    public void admobInterstitialBeforeSave() throws Exception {
        saveThroughInterstitial("{\"admobinter\": \"inter-id\"}", true);
    }

    @Test
    public void audienceNetworkFallbackWithoutId() throws Exception {
        saveThroughInterstitial("{}", false);
    }
}
