/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.evrotia.goscreenlock.simpletheme.view;

public interface ViewMarker {
}
