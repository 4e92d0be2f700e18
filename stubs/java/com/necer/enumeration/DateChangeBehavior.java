// Stand-in for the ncalendar library (com.necer): what caused a reported date change.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE,
    CLICK,
    PAGE
}
