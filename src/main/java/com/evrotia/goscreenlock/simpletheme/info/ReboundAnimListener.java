package com.evrotia.goscreenlock.simpletheme.info;

/**
 * Progress only repaints; at the end the animation state is reset before the action listener hears that
 * the panel closed.
 */
final class ReboundAnimListener implements AnimationListener {
  
  final InfoContainer container;
  
  ReboundAnimListener(InfoContainer container) {
    this.container = container;
  }

  @Override
  public final void onProgress(float t) {
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    container.resetAnimState();
    container.actionListener.onClose();
  }
  
}
