/*
 * Scrolls the container through gestureHelper from startValue down by delta, linearly. Start 300
 * and delta 80 give 260 at t 0.5 and 220 at the end; finishing does nothing more.
 */
package com.evrotia.goscreenlock.simpletheme.info;

final class ScrollAnimListener implements AnimationListener {
  
  final InfoContainer container;
  
  final int startValue;
  
  final int delta;
  
  ScrollAnimListener(InfoContainer container, int start, int offset) {
    this.container = container;
    this.startValue = start;
    this.delta = offset;
  }

  @Override
  public final void onProgress(float t) {
    int y = startValue - (int)(delta * t);
    container.gestureHelper.scrollTo(y);
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
  }
}
