/*
 * All geometry comes from the view's size on each draw: the bulb radius is the smaller of width/6
 * and height/8 and the tube is half as wide as the bulb. The red column then rises from the bulb
 * in proportion to the clamped value, and the ticks use the same mapping from degrees to height.
 */
package com.component.flexible.island.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thermometer: a glass tube over a bulb, filled up to the value on a scale of -30 to 50 °C, with
 * a tick every 10 degrees.
 */
public class Thermograph extends View {

    private static final float MIN = -30f;
    private static final float MAX = 50f;

    private final Paint glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at the bottom of the scale, so before setValue only the bulb shows red.
     */
    private float value = MIN;

    public Thermograph(Context context) {
        this(context, null);
    }

    public Thermograph(Context context, AttributeSet attrs) {
        super(context, attrs);
        glassPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#E53935"));
        textPaint.setColor(Color.parseColor("#555555"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float bulb = Math.min(w / 6, h / 8);
        float tube = bulb / 2;
        float cx = w / 2;
        // The bulb's centre sits one radius above the bottom padding; bottom is the top of the
        // bulb, where the -30 mark lies.
        float cy = h - bulb - getPaddingBottom();
        // The tube's rounded cap reaches tube above top, so it starts right at the top padding.
        float top = getPaddingTop() + tube;
        float bottom = cy - bulb;
        rect.set(cx - tube, top - tube, cx + tube, cy);
        canvas.drawRoundRect(rect, tube, tube, glassPaint);
        canvas.drawCircle(cx, cy, bulb, glassPaint);

        // The value is clamped to -30..50 and mapped to 0..1: 10 °C gives 40 / 80 = 0.5, putting
        // the column's top halfway between bottom and top.
        float level = (Math.max(MIN, Math.min(MAX, value)) - MIN) / (MAX - MIN);
        float fillTop = bottom - level * (bottom - top);
        rect.set(cx - tube / 2, fillTop, cx + tube / 2, cy);
        canvas.drawRect(rect, fillPaint);
        canvas.drawCircle(cx, cy, bulb * 0.7f, fillPaint);

        // Nine ticks, from -30 to 50, each drawn and labelled with textPaint.
        for (int t = (int) MIN; t <= MAX; t += 10) {
            float y = bottom - (t - MIN) / (MAX - MIN) * (bottom - top);
            canvas.drawLine(cx + tube, y, cx + tube * 2, y, textPaint);
            canvas.drawText(String.valueOf(t), cx + tube * 2.5f, y + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
