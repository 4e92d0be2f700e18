// Stand-in for the ncalendar library (com.necer): draws each day of the month view: the day number, the lunar
// day (or a replacement string and colour given per date) and a point under marked dates.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.necer.entity.Lunar;
import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InnerPainter {

    private static final int ACCENT = Color.parseColor("#F44336");
    private final View calendar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<String> points = new HashSet<>();
    private Map<String, String> replaceLunarStrMap = new HashMap<>();
    private Map<String, Integer> replaceLunarColorMap = new HashMap<>();
    private final Map<LocalDate, String> lunarCache = new HashMap<>();

    public InnerPainter(View calendar) {
        this.calendar = calendar;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Dates as yyyy-MM-dd that get a point under them. */
    public void setPointList(List<String> pointList) {
        points.clear();
        points.addAll(pointList);
        calendar.invalidate();
    }

    /** Text shown instead of the lunar day, keyed by yyyy-MM-dd. */
    public void setReplaceLunarStrMap(Map<String, String> map) {
        replaceLunarStrMap = map;
        calendar.invalidate();
    }

    /** Colour of the replaced lunar text, keyed by yyyy-MM-dd. */
    public void setReplaceLunarColorMap(Map<String, Integer> map) {
        replaceLunarColorMap = map;
        calendar.invalidate();
    }

    /** Text under the day number: the replacement if one is set, else the lunar day (the month name on 初一). */
    public String lunarText(LocalDate day) {
        String replaced = replaceLunarStrMap.get(day.toString());
        if (replaced != null) return replaced;
        String text = lunarCache.get(day);
        if (text == null) {
            Lunar lunar = CalendarUtil.getCalendarDate(day).lunar;
            text = "初一".equals(lunar.lunarDayStr) ? lunar.lunarMonthStr : lunar.lunarDayStr;
            lunarCache.put(day, text);
        }
        return text;
    }

    public void onDrawDay(Canvas canvas, RectF cell, LocalDate day, boolean inMonth, boolean today, boolean selected) {
        float density = calendar.getResources().getDisplayMetrics().density;
        float cx = cell.centerX();
        float radius = Math.min(cell.width(), cell.height()) * 0.45f;
        int alpha = inMonth ? 255 : 90;
        if (selected) {
            paint.setColor(ACCENT);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cell.centerY(), radius, paint);
        }
        int textColor = selected ? Color.WHITE : today ? ACCENT : Color.parseColor("#333333");
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        paint.setFakeBoldText(today);
        paint.setTextSize(16 * density);
        canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cell.centerY() - 2 * density, paint);
        paint.setFakeBoldText(false);

        Integer replacedColor = replaceLunarColorMap.get(day.toString());
        paint.setColor(selected ? Color.WHITE : replacedColor != null ? replacedColor : Color.GRAY);
        paint.setAlpha(alpha);
        paint.setTextSize(10 * density);
        canvas.drawText(lunarText(day), cx, cell.centerY() + 12 * density, paint);

        if (points.contains(day.toString())) {
            paint.setColor(selected ? Color.WHITE : ACCENT);
            paint.setAlpha(alpha);
            canvas.drawCircle(cx, cell.centerY() + 17 * density, 2 * density, paint);
        }
    }
}
