package com.component.flexible.island.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round bubble level: the bubble sits in the middle when the phone lies flat and moves towards
 * the edge as it tilts, up to the rim at 90 degrees.
 */
public class GradienterView extends View {
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double angleX;
    private double angleY;

    public GradienterView(Context context) {
        this(context, null);
    }

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setColor(Color.parseColor("#E0F2F1"));
        linePaint.setColor(Color.parseColor("#00897B"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        bubblePaint.setColor(Color.parseColor("#43A047"));
    }

    /**
     * Tilt angles in radians around the two axes; the bubble is redrawn at once.
     */
    public void setAngle(double x, double y) {
        angleX = x;
        angleY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off so the rim line stays inside the view.
        float radius = Math.min(cx, cy) - linePaint.getStrokeWidth();
        // Nothing is drawn before the view has a size.
        if (radius <= 0) return;
        float bubble = radius / 6;

        canvas.drawCircle(cx, cy, radius, dialPaint);
        canvas.drawCircle(cx, cy, radius, linePaint);
        canvas.drawCircle(cx, cy, bubble * 1.3f, linePaint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);

        // The furthest the bubble's centre may go while the whole bubble stays inside the dial.
        float reach = radius - bubble;
        // The offset grows linearly with the angle. Example: radius 120 gives bubble 20 and reach
        // 100, so 45° (π/4) moves the bubble 50 px.
        double dx = angleX / (Math.PI / 2) * reach;
        double dy = angleY / (Math.PI / 2) * reach;
        double distance = Math.hypot(dx, dy);
        // Tilting on both axes can go past the rim; the offset is scaled back to reach along the
        // same direction. Example: 90° on both gives 141, cut to 100.
        if (distance > reach) {
            dx = dx * reach / distance;
            dy = dy * reach / distance;
        }
        canvas.drawCircle((float) (cx + dx), (float) (cy + dy), bubble, bubblePaint);
    }
}
