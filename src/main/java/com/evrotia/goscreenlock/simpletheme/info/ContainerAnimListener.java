package com.evrotia.goscreenlock.simpletheme.info;

/**
 * Progress only repaints; at the end the current y is reset before the action listener hears that
 * the panel closed.
 */
final class ContainerAnimListener implements AnimationListener {
  
  final InfoContainer container;
  
  ContainerAnimListener(InfoContainer container) {
    this.container = container;
  }

  @Override
  public final void onProgress(float t) {
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    container.resetCurrentY();
    container.actionListener.onClose();
  }
  
}
