/*
 * Draws a square outline centred on the last tapped point until it is cleared; setTouchFoucusRect
 * places the square and disDrawTouchFocusRect removes it, each asking for a redraw.
 */
package com.component.flexible.island.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A transparent layer over the camera preview that draws the focus frame where it was tapped.
 */
public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square, 36 dp in pixels, so the frame is 72 dp wide; at density 2 that
     * is 144 px.
     */
    private final float half;
    private RectF focusRect;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        half = 36 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.parseColor("#FFC107"));
    }

    public void setTouchFoucusRect(float x, float y) {
        focusRect = new RectF(x - half, y - half, x + half, y + half);
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null rectangle draws nothing, which is the state before the first tap and after
        // clearing.
        if (focusRect != null) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
