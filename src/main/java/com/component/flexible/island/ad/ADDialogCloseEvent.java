/*
 * Empty marker event; AdActivity and AdFragment subscribers reset their isShowDialog flag when it
 * arrives.
 */
package com.component.flexible.island.ad;

public class ADDialogCloseEvent {
    public ADDialogCloseEvent() {
    }
}
