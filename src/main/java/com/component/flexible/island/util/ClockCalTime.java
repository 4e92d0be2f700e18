package com.component.flexible.island.util;

import java.util.Calendar;

/**
 * Text of the time from now until an alarm set for a time of day; a time not later than the
 * current minute is taken as tomorrow's.
 */
public class ClockCalTime {

    public String cal(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        int left = hour * 60 + minute - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        // A time at or before now moves to tomorrow. An alarm at 7:00 at 8:30 gives −90 + 1440 =
        // 1350, that is 22小时30分钟.
        if (left <= 0) {
            left += 24 * 60;
        }
        return "距离闹钟响起还有" + left / 60 + "小时" + left % 60 + "分钟";
    }
}
