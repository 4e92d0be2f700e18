/*
 * Empty class with no fields or methods, so instances hold no data.
 */
package com.component.flexible.island.model.event;

public class UserEvent {
}
