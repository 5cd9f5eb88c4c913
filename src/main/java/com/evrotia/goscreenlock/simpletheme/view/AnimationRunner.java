/*
 * Runs a fixed 200 ms animation by reposting itself to the view's message queue and passing the
 * elapsed fraction to a listener. start() records the start time and posts the first frame. Each
 * run() then either reports progress and reposts, or reports 1.0 and ends. A cancelled flag stops
 * frames at the top of run().
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.os.SystemClock;

/**
 * 动画执行类，按时长把进度回调给监听
 */
public final class AnimationRunner implements Runnable {
    /** 结果监听*/
    private AnimationListener listener;
    /** 持有的view */
    final ContentView view;
    /** 是否已经取消*/
    private boolean cancelled;
    
    /**起始比率*/
    private float ratio;

    /**动画时长*/
    private float duration;
    /** 缓动系数*/
    private float accelCoef;
    /** 缓动系数*/
    private float startCoef;
    /** 缓动系数*/
    private float midOffset;
    /** 缓动系数*/
    private float midCoef;
    /**开始时间*/
    protected long startTime;
    
    
    /**
     * 动画运行器
     */
    public AnimationRunner(ContentView view) {
        this.view = view;
        ratio = 1;
        duration = 200;
        accelCoef = (1.0f / (ratio * 2.0f * (1 - ratio)));
        startCoef = accelCoef;
        midOffset = ratio / ((ratio - 1.0f) * 2.0f);
        midCoef = 1.0f / (1 - ratio);
    }

    /**
     * 设置监听
     * @param listener
     */
    public final void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始动画
     */
    public final void start() {
        // uptimeMillis does not follow wall-clock changes, so a clock change mid-animation cannot
        // skew progress.
        startTime = SystemClock.uptimeMillis();
        cancelled = false;
        view.post(this);
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }

        // 1.当前划过的比率=（当前时间-开始时间）/动画时长
        float progress = (SystemClock.uptimeMillis() - startTime)
                / duration;
        // Overshoot is clamped. For example, 250 ms elapsed gives 1.25, but the listener gets
        // exactly 1.0 before onEnd.
        if (progress >= 1.0f) {
            // 2.如果比率大于等于1.结束动画
            if (listener != null) {
                listener.onUpdate(1.0f);
            }
            if (listener != null) {
                listener.onEnd();
            }
        } else {
            if (listener != null) {
                listener.onUpdate(progress); 
            }
            // Reposting schedules the next frame. Frames stop only when progress reaches 1 or the
            // runner is cancelled.
            view.post(this);
        }
    }
    
}
