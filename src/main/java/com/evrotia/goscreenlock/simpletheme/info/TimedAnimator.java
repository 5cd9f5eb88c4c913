/*
 * Drives an AnimationListener from the container's message queue. start records the time and posts
 * the runner. Each run computes t as elapsed time over duration and reposts itself until t reaches
 * 1. With duration 300, 150 ms elapsed gives t 0.5.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.os.SystemClock;

/**
 * 动画运行器
 * 
 */
public final class TimedAnimator implements Runnable {

  private AnimationListener listener;

  final InfoContainer container;

  protected long startTime;

  private boolean stopped;

  private float easePoint;

  private float easeOutOffset;

  private float easeOutScale;

  private float easeInScale;
  
  private float easeInValue;

  private float duration;

  public TimedAnimator(InfoContainer container, int millis) {
    this.container = container;

    // 分段缓动参数，easePoint 为分段点
    easePoint = 1.0f;
    duration = millis;

    easeInScale = 1/ (2 * easePoint * (1 - easePoint));
    easeInValue = easeInScale;
    easeOutOffset = easePoint / (2 * (easePoint - 1));
    easeOutScale = 1 / (1.0f - easePoint);
  }

  public final void setListener(AnimationListener l) {
    listener = l;
  }

  public final void start() {
    startTime = SystemClock.uptimeMillis();
    stopped = false;
    container.post(this);
  }

  public final void cancel() {
    stopped = true;
  }

  @Override
  public final void run() {
    // After cancel, the next queued run calls onFinish without a final progress of 1 and stops
    // reposting.
    if (stopped) {
      if (listener != null) {
        listener.onFinish();
      }
      return;
    }

    // Uses the uptime clock, so wall-clock changes don't shift the animation.
    float t = (SystemClock.uptimeMillis() - startTime) / duration;
    if (t >= 1) {
      // report the final progress before finishing.
      if (listener != null) {
        listener.onProgress(1);
      }
      if (listener != null) {
        listener.onFinish();
      }
    } else {
      if (listener != null) {
        listener.onProgress(t);
      }
      container.post(this);
    }
  }

}
