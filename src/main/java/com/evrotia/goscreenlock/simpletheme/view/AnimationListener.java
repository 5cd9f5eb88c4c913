/*
 * Receives progress fractions from AnimationRunner, then one end call after the final update.
 */
package com.evrotia.goscreenlock.simpletheme.view;

public interface AnimationListener {
    
    public void onUpdate(float value);
    
    public void onEnd();
}
