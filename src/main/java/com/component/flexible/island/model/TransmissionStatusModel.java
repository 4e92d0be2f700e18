/*
 * Holds a transfer's list position, its transmission type and a progress value, all fixed at
 * construction because the class has no setters.
 */
package com.component.flexible.island.model;

import com.component.flexible.island.model.event.TransmissionType;

public class TransmissionStatusModel {

    private final int position;
    private final TransmissionType type;
    private int progress;

    /**
     * Progress stays at the int default of 0 with this constructor.
     */
    public TransmissionStatusModel(int position, TransmissionType type) {
        this.position = position;
        this.type = type;
    }

    public TransmissionStatusModel(int position, TransmissionType type, int progress) {
        this.position = position;
        this.type = type;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public TransmissionType getType() {
        return type;
    }
}
