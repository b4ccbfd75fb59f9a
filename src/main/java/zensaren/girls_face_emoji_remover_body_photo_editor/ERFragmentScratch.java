/*
 * Decodes two byte arrays from the fragment's arguments. The plain photo goes into the lower
 * ImageView, and the stickered image goes into a mutable ARGB copy that the upper ImageView draws.
 * A touch listener maps each finger position from view to bitmap coordinates and strokes that copy
 * with a CLEAR-mode paint, so alpha drops to zero along the path and the lower view shows through.
 * lastX and lastY carry the previous point from one touch event to the next, so successive moves
 * join into one continuous line.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Shows the photo ("byteArray1") under the photo with its sticker ("byteArray"). A finger dragged
 * over the top image clears it along its path, so the photo underneath shows there.
 */
public class ERFragmentScratch extends Fragment {
    /**
     * Width in bitmap pixels, because strokes are drawn after the inverse-matrix mapping. With the
     * round cap, a stroke along y = h/2 clears rows within 20 pixels, so a pixel 21 rows below
     * survives, as EditorTest checks.
     */
    private static final float SCRATCH_WIDTH = 40f;
    private Bitmap topBitmap;
    private Canvas topCanvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last mapped bitmap point, used as the start of the next segment; each ACTION_DOWN resets it.
     */
    private float lastX, lastY;

    public ERFragmentScratch() {
        // Required empty public constructor
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_scratch_er, container, false);
        ImageView photo = views.findViewById(R.id.scratchPhoto);
        final ImageView top = views.findViewById(R.id.scratchTop);
        // Both arrays are read without a null check, so a missing key throws when its length is
        // taken.
        byte[] withSticker = requireArguments().getByteArray("byteArray");
        byte[] plain = requireArguments().getByteArray("byteArray1");
        photo.setImageBitmap(BitmapFactory.decodeByteArray(plain, 0, plain.length));
        // A decoded bitmap is immutable, so the erasing draws into a mutable copy. A JPEG has no
        // alpha, so the copy is told that it has one, or cleared pixels would draw opaque.
        topBitmap = BitmapFactory.decodeByteArray(withSticker, 0, withSticker.length).copy(Bitmap.Config.ARGB_8888, true);
        topBitmap.setHasAlpha(true);
        topCanvas = new Canvas(topBitmap);
        top.setImageBitmap(topBitmap);
        // CLEAR writes zero alpha and zero colour wherever the stroke lands, whatever the paint
        // colour.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(SCRATCH_WIDTH);
        top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is in view coordinates; the image matrix maps the bitmap onto the view.
                Matrix inverse = new Matrix();
                top.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // Every action other than DOWN, including UP and CANCEL, draws a segment from the
                // last point to the current one.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    topCanvas.drawLine(lastX, lastY, point[0], point[1], eraser);
                } else {
                    // A down draws a single round dot, so a tap without movement still clears a
                    // disc.
                    topCanvas.drawPoint(point[0], point[1], eraser);
                }
                lastX = point[0];
                lastY = point[1];
                // Drawing into the bitmap does not notify the view, so invalidate makes it redraw
                // the changed pixels.
                top.invalidate();
                // Consuming every event keeps the following MOVE and UP events coming to this
                // listener.
                return true;
            }
        });
        return views;
    }
}
