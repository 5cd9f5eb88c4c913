/*
 * Fades the container's current view in from transparent to opaque and copies the progress into
 * animProgress. At the end it clears the animation state and marks the item at position as read.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.view.View;

import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;

final class AlphaAnimListener implements AnimationListener {
  
  final InfoContainer container;
  final int position;
  
  AlphaAnimListener(InfoContainer container, int position) {
    this.container = container;
    this.position = position;
  }

  @Override
  public final void onProgress(float t) {
    container.animProgress = t; 
    View view = container.currentView;
    // On legacy platforms alpha is set through the ViewTransformAnimation wrapper instead of
    // View.setAlpha.
    if(ViewTransformAnimation.isLegacy) {
      ViewTransformAnimation.of(view).setAlpha(t);
    }else{
      view.setAlpha(t);
    }
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    container.resetAnimState();
    container.animProgress = 0;
    container.markItemRead(position);
    container.invalidate();
  }
  
}
