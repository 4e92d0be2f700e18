/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.component.flexible.island.model;

public class ClockCloseEvent {
}
