/*
 * Fades the container's current view out, then moves that view to targetIndex, which the
 * constructor fixes at 0.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.view.View;

import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;

final class FadeOutListener implements AnimationListener {
  
  final InfoContainer container;
  final int targetIndex;
  
  FadeOutListener(InfoContainer container){
    this.container = container;
    targetIndex = 0;
  }

  @Override
  public final void onProgress(float t) {
    View view = container.currentView;
    // Alpha runs opposite to progress: t 0.25 gives 0.75, and at t 1 the view is fully
    // transparent.
    float a = 1 - t;
    if(ViewTransformAnimation.isLegacy) {
      ViewTransformAnimation.of(view).setAlpha(a);
    }else{
      view.setAlpha(a);
    }
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    container.moveCurrentViewTo(targetIndex);
  }
}
