/*
 * Event carrying one string, info, set at construction and read through getInfo.
 */
package com.component.flexible.island.model.event;

public class ReceiveFileEvent {

    private final String info;
    public ReceiveFileEvent(String info) {

        this.info = info;

    }

    public String getInfo() {
        return info;
    }

}
