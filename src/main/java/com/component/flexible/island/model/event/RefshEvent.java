/*
 * Has no fields; its only member is an empty public no-argument constructor.
 */
package com.component.flexible.island.model.event;

public class RefshEvent {

    public RefshEvent() {
    }

}
