/*
 * Robolectric tests for Fragment_Emojionphoto, which the test itself puts into MainActivity's
 * frameLayout. FirebaseDatabase reads a temporary JSON file named by a system property. The tests
 * check that saving shows a progress dialog, waits on an interstitial and then saves exactly once.
 * They also cover a show that fails, the storage permission prompt, and a database answer that
 * arrives after the editor was removed.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zensaren.girls_face_emoji_remover_body_photo_editor.EditorTest.idle;
import static zensaren.girls_face_emoji_remover_body_photo_editor.EditorTest.savedRows;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The older editor, hosted by the test in MainActivity: pick, and an interstitial before each save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderEditorTest {

    @After
    public void tearDown() {
        // Clears the property so later tests do not read this class's database file.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment_Emojionphoto editor;

    /** MainActivity holding the older editor, with the database file holding this JSON. */
    private void startEditor(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes());
        // Set before the activity and editor are built, so the editor's database read sees this
        // file.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        editor = new Fragment_Emojionphoto();
        // commitNow attaches the editor synchronously, so its views exist as soon as this returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, editor).commitNow();
    }

    private void assertSavedOnce() {
        assertEquals(1, savedRows(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ERFragmentScratch);
    }

    private void saveThroughInterstitial(String json, boolean admobLoaded) throws Exception {
        startEditor(json);
        idle(100);
        // An admobinter id yields a loaded AdMob interstitial; with an empty object the field
        // stays null and the fallback path is taken.
        assertEquals(admobLoaded, editor.mInterstitialAd1 != null);

        activity.findViewById(R.id.btnsave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog is still up at 1400 ms with nothing saved, and by 1600 ms it is gone with one
        // row written, so the save runs only after the dialog closes.
        idle(1400);
        assertTrue(progress.isShowing());
        assertEquals(0, savedRows(activity));
        idle(200);
        assertFalse(progress.isShowing());
        assertSavedOnce();
    }

    @Test
    public void admobInterstitialBeforeSave() throws Exception {
        saveThroughInterstitial("{\"admobinter\": \"inter-id\"}", true);
    }

    @Test
    public void audienceNetworkFallbackWithoutId() throws Exception {
        saveThroughInterstitial("{}", false);
    }

    @Test
    public void interstitialThatFailsToShowStillSaves() throws Exception {
        startEditor("{\"admobinter\": \"inter-id\"}");
        idle(100);
        activity.findViewById(R.id.btnsave).performClick();
        // Pausing before the ad shows makes the show fail; the editor then drops the ad and still
        // saves once.
        controller.pause();
        idle(1600);
        assertNull(editor.mInterstitialAd1);
        assertSavedOnce();
    }

    @Test
    public void placeholderStaysUntilPermissionLetsGalleryOpen() throws Exception {
        startEditor("{}");
        View placeholder = activity.findViewById(R.id.view2);
        placeholder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This editor asks for WRITE_EXTERNAL_STORAGE rather than the media permission, and the
        // placeholder hides only once the gallery opens.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        placeholder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void editorClosedBeforeTheDatabaseAnswers() throws Exception {
        startEditor("{\"admobinter\": \"inter-id\"}");
        // Removed before the looper runs, so the database answer reaches a detached editor, which
        // then loads no interstitial.
        activity.getSupportFragmentManager().beginTransaction().remove(editor).commitNow();
        idle(100);
        assertNull(editor.mInterstitialAd1);
    }
}
