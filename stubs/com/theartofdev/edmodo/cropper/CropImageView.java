// Small working replacement for the image cropper library (com.theartofdev.edmodo.cropper), which no
// registry here serves.
package com.theartofdev.edmodo.cropper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The image, fitted to the view, under a crop frame that starts as the whole image. A finger
 * drag inside the frame moves it; one that starts at a corner moves that corner.
 */
@SuppressLint("ViewConstructor")
public class CropImageView extends View {
    public enum Guidelines { OFF, ON }

    private static final int NONE = -1, RIGHT = 1, BOTTOM = 2, MOVE = 4;
    private static final float MIN_SIZE = 8;
    private final Bitmap bitmap;
    private final Guidelines guidelines;
    /** The frame in the image's own pixels. */
    private final RectF frame;
    private final Matrix imageToView = new Matrix();
    private final Paint paint = new Paint();
    private int dragging = NONE;
    private float lastX, lastY;

    CropImageView(Context context, Bitmap bitmap, Guidelines guidelines) {
        super(context);
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        frame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, imageToView, null);
        RectF shown = new RectF();
        imageToView.mapRect(shown, frame);
        canvas.drawRect(shown, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix viewToImage = new Matrix();
        imageToView.invert(viewToImage);
        float[] point = {event.getX(), event.getY()};
        viewToImage.mapPoints(point);
        float x = point[0], y = point[1];
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A corner is caught within 24 dp of the finger, measured on the screen.
            float reach = viewToImage.mapRadius(24 * getResources().getDisplayMetrics().density);
            boolean left = Math.abs(x - frame.left) < reach, right = Math.abs(x - frame.right) < reach;
            boolean top = Math.abs(y - frame.top) < reach, bottom = Math.abs(y - frame.bottom) < reach;
            // Only corners are caught, where the library also lets a single edge of the frame be
            // dragged.
            if ((left || right) && (top || bottom)) {
                dragging = (right && !left ? RIGHT : 0) | (bottom && !top ? BOTTOM : 0);
            } else {
                dragging = frame.contains(x, y) ? MOVE : NONE;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging == MOVE) {
            frame.offset(clamp(x - lastX, -frame.left, bitmap.getWidth() - frame.right), clamp(y - lastY, -frame.top, bitmap.getHeight() - frame.bottom));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging != NONE) {
            if ((dragging & RIGHT) != 0) {
                frame.right = clamp(x, frame.left + MIN_SIZE, bitmap.getWidth());
            } else {
                frame.left = clamp(x, 0, frame.right - MIN_SIZE);
            }
            if ((dragging & BOTTOM) != 0) {
                frame.bottom = clamp(y, frame.top + MIN_SIZE, bitmap.getHeight());
            } else {
                frame.top = clamp(y, 0, frame.bottom - MIN_SIZE);
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return dragging != NONE;
    }

    Bitmap getCroppedImage() {
        Rect cut = new Rect();
        frame.round(cut);
        return Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
