/*
 * Nudges a view sideways along a bounce curve, up to a fraction of the screen width. On finish it
 * clears the container's pending tap and puts the view back at 0.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.view.View;

import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;
import com.evrotia.goscreenlock.simpletheme.view.LockSettings;

final class TranslateAnimListener implements AnimationListener {
  
  final InfoContainer container;
  final View view;
  
  TranslateAnimListener(InfoContainer container, View view){
    this.container = container;
    this.view = view;
  }

  @Override
  public final void onProgress(float t) {
    // The offset is the bounce value times 5% of screenWidth, truncated to int. A 1080 px screen
    // gives 54 px at a bounce value of 1 and 27 px at 0.5.
    int offset = (int)(container.bounceInterpolator.getInterpolation(t) * (LockSettings.screenWidth * 0.05f));
    
    float x = offset; 
    // On legacy platforms the translation goes through the ViewTransformAnimation wrapper.
    if(ViewTransformAnimation.isLegacy) {
      ViewTransformAnimation.of(view).setTranslationX(x);
    }else{
      view.setTranslationX(x);
    }
    this.view.invalidate();
  }
  
  @Override
  public final void onFinish() {
    // The translation is reset to 0 after tapPending is cleared, so the view never stays offset,
    // wherever the bounce stopped.
    container.clearTapPending();
    
    float x = 0; 
    if(ViewTransformAnimation.isLegacy) {
      ViewTransformAnimation.of(view).setTranslationX(x);
    }else{
      view.setTranslationX(x);
    }
    this.view.invalidate();
  }
  
}
