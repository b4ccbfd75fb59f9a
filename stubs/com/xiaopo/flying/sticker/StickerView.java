// Small working replacement for the sticker view library (com.xiaopo.flying.sticker), which no
// registry here serves.
package com.xiaopo.flying.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws its stickers over its children. One finger drags the sticker it lands on;
 * a two-finger pinch scales it.
 */
public class StickerView extends FrameLayout {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker touched;
    private float lastX, lastY, lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Position 1, the one the editors give, puts the sticker's centre at the view's centre. */
    public StickerView addSticker(DrawableSticker sticker, int position) {
        // Every position centres the sticker, where the library places it by the position's flags,
        // such as at the top or bottom.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // The sticker drawn last is on top, so it is the one a finger lands on.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) {
                        touched = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return touched != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                // Two fingers only scale the sticker, where the library's view also rotates it.
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    touched.matrix.postScale(span / lastSpan, span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    touched.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            default:
                break;
        }
        return touched != null;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
