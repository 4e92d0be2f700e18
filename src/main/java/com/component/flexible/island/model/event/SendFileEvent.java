/*
 * Event pairing a transmission type with a list position; the type can be given or default to
 * SENDING.
 */
package com.component.flexible.island.model.event;

public class SendFileEvent {

    /**
     * The -1 default remains only when the type-only constructor is used.
     */
    private int position = -1;
    private final TransmissionType type;

    /**
     * The type defaults to SENDING here.
     */
    public SendFileEvent(int position) {
        this.type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }


    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
