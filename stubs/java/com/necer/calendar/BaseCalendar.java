// Stand-in for the ncalendar library (com.necer): a month view on a plain View. A title row pages the month
// (arrows or a sideways fling), a tap on a day selects it, and every change is reported to the listener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * Draws one month as six fixed weeks on a plain View, with its own title row and weekday header,
 * and jumps between months without animation. ncalendar's BaseCalendar is a ViewPager that slides
 * between month pages and draws neither a title nor a weekday row itself.
 */
public class BaseCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final InnerPainter painter = new InnerPainter(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final RectF cell = new RectF();
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener listener;
    private LocalDate month;
    private LocalDate selected;

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalDate today = new LocalDate();
        month = today.withDayOfMonth(1);
        selected = today;
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                page(vx < 0 ? 1 : -1);
                return true;
            }
        });
        // Runs once the view is attached, after the screen has set its check mode and listener.
        post(() -> notifyChange(DateChangeBehavior.INITIALIZE));
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        LocalDate today = new LocalDate();
        selected = checkModel == CheckModel.SINGLE_DEFAULT_CHECKED ? today : null;
        month = today.withDayOfMonth(1);
        invalidate();
    }

    public InnerPainter getCalendarPainter() {
        return painter;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    private void notifyChange(DateChangeBehavior behavior) {
        if (listener == null) return;
        boolean shown = selected != null && selected.getYear() == month.getYear()
                && selected.getMonthOfYear() == month.getMonthOfYear();
        listener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), shown ? selected : null, behavior);
    }

    private void page(int months) {
        month = month.plusMonths(months);
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED && selected != null) {
            selected = month.withDayOfMonth(Math.min(selected.getDayOfMonth(), month.dayOfMonth().getMaximumValue()));
        }
        invalidate();
        notifyChange(DateChangeBehavior.PAGE);
    }

    private float titleHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    private float weekHeight() {
        return 28 * getResources().getDisplayMetrics().density;
    }

    private float rowHeight() {
        return (getHeight() - titleHeight() - weekHeight()) / 6f;
    }

    private LocalDate firstCell() {
        // The week always starts on Sunday here, since ncalendar's first-day-of-week setting is
        // not read; the attributes passed to the constructor reach only View.
        return month.minusDays(month.getDayOfWeek() % 7);
    }

    private void onTap(float x, float y) {
        if (y < titleHeight()) {
            if (x < getWidth() / 4f) page(-1);
            else if (x > getWidth() * 3 / 4f) page(1);
            return;
        }
        float top = titleHeight() + weekHeight();
        if (y < top) return;
        int row = Math.min(5, (int) ((y - top) / rowHeight()));
        int col = Math.min(6, (int) (x / (getWidth() / 7f)));
        selected = firstCell().plusDays(row * 7 + col);
        month = selected.withDayOfMonth(1);
        invalidate();
        performClick();
        notifyChange(DateChangeBehavior.CLICK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (360 * density), widthMeasureSpec);
        int height = resolveSize((int) (titleHeight() + weekHeight() + 6 * 52 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float colWidth = getWidth() / 7f;
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(17 * density);
        paint.setFakeBoldText(true);
        float titleBase = titleHeight() / 2 + 6 * density;
        canvas.drawText(month.getYear() + "年" + month.getMonthOfYear() + "月", getWidth() / 2f, titleBase, paint);
        canvas.drawText("‹", colWidth / 2, titleBase, paint);
        canvas.drawText("›", getWidth() - colWidth / 2, titleBase, paint);
        paint.setFakeBoldText(false);
        paint.setColor(Color.GRAY);
        paint.setTextSize(13 * density);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], colWidth * (i + 0.5f), titleHeight() + weekHeight() / 2 + 5 * density, paint);
        }
        LocalDate today = new LocalDate();
        LocalDate day = firstCell();
        float top = titleHeight() + weekHeight();
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            cell.set(colWidth * (i % 7), top + rowHeight() * (i / 7), colWidth * (i % 7 + 1), top + rowHeight() * (i / 7 + 1));
            painter.onDrawDay(canvas, cell, day, day.getMonthOfYear() == month.getMonthOfYear(),
                    day.equals(today), day.equals(selected));
        }
    }
}
