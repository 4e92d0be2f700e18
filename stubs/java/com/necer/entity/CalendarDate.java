// Stand-in for the ncalendar library (com.necer): what CalendarUtil knows about one day.
package com.necer.entity;

public class CalendarDate {
    public Lunar lunar;
}
