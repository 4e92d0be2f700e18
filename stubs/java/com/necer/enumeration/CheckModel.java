// Stand-in for the ncalendar library (com.necer): how the month view selects days.
package com.necer.enumeration;

public enum CheckModel {
    /** One day selected at a time; a day is always selected (today at start, the same day of month on paging). */
    SINGLE_DEFAULT_CHECKED,
    /** One day selected at a time, nothing selected until a tap. */
    SINGLE_DEFAULT_UNCHECKED
}
