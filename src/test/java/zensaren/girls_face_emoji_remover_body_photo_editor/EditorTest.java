/*
 * Robolectric tests that drive MainActivity's emoji editor end to end under native graphics.
 * Helpers answer the gallery and cropper, synthesise touch drags, render views to read pixels and
 * count saved database rows. Each test starts from a freshly set-up activity with the media
 * permission granted and the looper advanced 100 ms. The main test chains pick, crop, emoji
 * choice, drag, mask replacement, save, scratch and back, so each step depends on the state left
 * by the earlier ones.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The ER editor as MainActivity holds it: pick and crop, grids, sticker, save, scratch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Rebuilt by setUp before every test.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted after setup, so gallery clicks skip the permission prompt; the permission test
        // revokes it first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        idle(100);
    }

    /**
     * Runs main-looper tasks that fall due within the given span of the paused clock; the other
     * test classes import it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends a down, a move to the midpoint, a move to the end and an up, at 10 ms steps of event
     * time. The midpoint move lets handlers that act on each event see an intermediate position.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Opens a second helper on the same images.db and counts the rows of table_image;
     * try-with-resources closes the helper after the count.
     */
    static long savedRows(Activity activity) {
        try (DbHelper dbHelper = new DbHelper(activity)) {
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "table_image");
        }
    }

    /**
     * Draws the view and its children into an offscreen bitmap of the view's size, then reads one
     * pixel in view coordinates.
     */
    static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** Alike but for JPEG's small changes. */
    static boolean near(int a, int b) {
        // Adds up the channel differences and ignores alpha. For example, Color.GRAY 0x888888
        // against 0x8A8686 differs by 2 + 2 + 2 = 6, which passes.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    private Fragment shown() {
        // The fragment now in frameLayout, which switches between the editor and the scratch
        // screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Answers the gallery with the file, then the cropper as a person would: drag, then Done. */
    private ActivityController<CropImageActivity> pickAndCrop(File file, float frameRight) {
        // Clicking selectimage must start a GET_CONTENT intent, and the test answers it with a
        // file Uri as a gallery would.
        activity.findViewById(R.id.selectimage).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The editor reacts to the gallery result by starting the cropper, and that intent is run
        // as a real CropImageActivity.
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup();
        idle(100);
        // If the cropper has already finished, as it does with the unreadable file, there is
        // nothing to drag, and its own result is forwarded.
        if (!crop.get().isFinishing()) {
            View frame = crop.get().findViewById(android.R.id.content);
            // The 200x100 photo is fitted to the view; a finger near its bottom-right corner drags it.
            float scale = Math.min(frame.getWidth() / 200f, frame.getHeight() / 100f);
            float left = (frame.getWidth() - 200 * scale) / 2, bottom = (frame.getHeight() + 100 * scale) / 2;
            // Drags the bottom-right handle from 4 px inside the photo's corner to frameRight
            // photo pixels across. With a 400x800 frame, scale = min(2, 8) = 2, left = 0 and
            // bottom = 500, so the drag runs from (396, 496) to (200, 500), keeping the left
            // 100x100 grey half.
            drag(frame, left + 200 * scale - 4, bottom - 4, left + frameRight * scale, bottom);
            crop.get().onOptionsItemSelected(new RoboMenuItem());
        }
        // The cropper's result code and intent go back to the activity under the crop request, as
        // they would when it finishes on a device.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        idle(100);
        return crop;
    }

    /** A 200x100 photo: grey on the left half, black on the right. */
    private File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Paint grey = new Paint();
        grey.setColor(Color.GRAY);
        // drawRect's right edge is exclusive, so grey fills columns 0 to 99 and black stays on
        // columns 100 to 199; PNG keeps both colours exact.
        new Canvas(bitmap).drawRect(0, 0, 100, 100, grey);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void pickFirst(int recyclerId) {
        RecyclerView grid = activity.findViewById(recyclerId);
        idle(100);
        // Taps the emoji grid's first cell but the mask grid's second. The idle above lets the
        // grid lay out, so the holder exists.
        grid.findViewHolderForAdapterPosition(recyclerId == R.id.recyclerViewlogo ? 0 : 1).itemView.performClick();
    }

    @Test
    public void mainScreenHoldsEditorAndBanner() {
        assertTrue(shown() instanceof ERFragment_Emojionphoto);
        // One child, since each loadAds call adds exactly one view.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.bannerLayout)).getChildCount());
    }

    @Test
    public void placeholderAsksForPermissionThenOpensGallery() {
        // Revoking first makes the placeholder's touch request READ_MEDIA_IMAGES instead of
        // opening the gallery.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        View placeholder = activity.findViewById(R.id.view2);
        placeholder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A bare ACTION_DOWN is enough, because the placeholder reacts to touch, not to a click.
        placeholder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void croppedPhotoBecomesBackgroundAndHidesPlaceholder() throws Exception {
        pickAndCrop(photo(), 100);
        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.galimage).getBackground()).getBitmap();
        // With frameRight 100 only the left half survives, so the background is 100x100 and its
        // pixel at (90, 50) is grey within near's tolerance.
        assertEquals(100, background.getWidth());
        assertEquals(100, background.getHeight());
        assertTrue(near(Color.GRAY, background.getPixel(90, 50)));
        // The placeholder is gone once a photo is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void unreadableImageEndsInToast() throws Exception {
        File text = new File(activity.getCacheDir(), "note.txt");
        // Text bytes under a .txt name; the toast must name the file, and the placeholder stays
        // visible because no photo arrived.
        Files.write(text.toPath(), "not an image".getBytes());
        pickAndCrop(text, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("note.txt"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view2).getVisibility());
    }

    @Test
    public void gridsToggleAndHideEachOther() {
        RecyclerView emoji = activity.findViewById(R.id.recyclerViewlogo);
        RecyclerView mask = activity.findViewById(R.id.recyclerViewMask);
        // The first click shows 38 emoji in 3 columns, and the second hides them as INVISIBLE, not
        // GONE.
        activity.findViewById(R.id.btnemoji).performClick();
        assertEquals(View.VISIBLE, emoji.getVisibility());
        assertEquals(38, emoji.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) emoji.getLayoutManager()).getSpanCount());
        activity.findViewById(R.id.btnemoji).performClick();
        assertEquals(View.INVISIBLE, emoji.getVisibility());
        activity.findViewById(R.id.btnemoji).performClick();
        // Opening the emoji grid and then the mask grid shows that each grid hides the other.
        activity.findViewById(R.id.btnmask).performClick();
        assertEquals(View.INVISIBLE, emoji.getVisibility());
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(13, mask.getAdapter().getItemCount());
    }

    @Test
    public void stickerIsPlacedMovedReplacedSavedAndScratchedOff() throws Exception {
        pickAndCrop(photo(), 100);
        View view1 = activity.findViewById(R.id.view1);
        // Centre of view1, the composed preview; the grey read there before any sticker is the
        // reference colour.
        int cx = view1.getWidth() / 2, cy = view1.getHeight() / 2;
        int grey = pixel(view1, cx, cy);
        activity.findViewById(R.id.btnemoji).performClick();
        // Picking an emoji closes the grid, reveals save and changes the centre pixel, so the
        // sticker starts at the centre.
        pickFirst(R.id.recyclerViewlogo);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recyclerViewlogo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnsave).getVisibility());
        assertNotEquals(grey, pixel(view1, cx, cy));

        // Dragging the sticker view 80 px right leaves grey 30 px left of centre and covers the
        // new position.
        drag(activity.findViewById(R.id.logoImageView), cx, cy, cx + 80, cy);
        assertEquals(grey, pixel(view1, cx - 30, cy));
        assertNotEquals(grey, pixel(view1, cx + 80, cy));

        activity.findViewById(R.id.btnmask).performClick();
        // A mask replaces the emoji and sits at the centre again, so the dragged spot turns grey
        // and the centre colour is kept as the sticker colour.
        pickFirst(R.id.recyclerViewMask);
        assertEquals(grey, pixel(view1, cx + 80, cy));
        int sticker = pixel(view1, cx, cy);
        assertNotEquals(grey, sticker);

        // Save writes exactly one row and swaps the scratch fragment into frameLayout.
        activity.findViewById(R.id.btnsave).performClick();
        idle(100);
        assertEquals(1, savedRows(activity));
        assertTrue(shown() instanceof ERFragmentScratch);
        ImageView top = activity.findViewById(R.id.scratchTop);
        Bitmap scratch = ((BitmapDrawable) top.getDrawable()).getBitmap();
        // Maps the bitmap centre to view coordinates through the image matrix, the reverse of what
        // the scratch listener does.
        float[] centre = {scratch.getWidth() / 2f, scratch.getHeight() / 2f};
        top.getImageMatrix().mapPoints(centre);
        drag(top, centre[0] - 20, centre[1], centre[0] + 20, centre[1]);
        // The centre becomes fully transparent, while 21 bitmap pixels below, just outside the
        // stroke's 20 px half-width, the sticker colour survives.
        assertEquals(0, Color.alpha(scratch.getPixel(scratch.getWidth() / 2, scratch.getHeight() / 2)));
        assertTrue(near(sticker, scratch.getPixel(scratch.getWidth() / 2, scratch.getHeight() / 2 + 21)));
        // Through the cleared hole, frameLayout renders the plain photo's grey.
        assertTrue(near(grey, pixel(activity.findViewById(R.id.frameLayout), (int) centre[0], (int) centre[1])));

        // Back returns to the editor, which still shows the mask at the centre.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        assertTrue(shown() instanceof ERFragment_Emojionphoto);
        assertEquals(sticker, pixel(activity.findViewById(R.id.view1), cx, cy));
    }
}
