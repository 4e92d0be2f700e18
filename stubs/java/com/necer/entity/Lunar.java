// Stand-in for the ncalendar library (com.necer): a day's Chinese lunar month and day names.
package com.necer.entity;

public class Lunar {
    /** e.g. 正月, 闰四月, 腊月 */
    public String lunarMonthStr;
    /** e.g. 初五, 廿一, 三十 */
    public String lunarDayStr;
}
