/*
 * Empty marker event; AdActivity and AdFragment subscribers treat its arrival as a video ad
 * closing.
 */
package com.component.flexible.island.ad;

public class ADCloseEvent {
    public ADCloseEvent() {
    }
}
