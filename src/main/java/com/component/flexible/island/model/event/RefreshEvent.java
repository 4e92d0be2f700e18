/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.component.flexible.island.model.event;

public class RefreshEvent {
}
