/*
 * Returns the ContentView to idle. It clears the translation offsets, resets buttons, unlock views
 * and pulse, clears the scroll and pending-hide flags, then redraws.
 */
package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 重置触摸偏移、状态并刷新视图
 */
final class ResetRunnable implements Runnable {
    final ContentView view;
    
    ResetRunnable(ContentView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // These offsets are static, so clearing them affects every ContentView.
        ContentView.translationX = 0 ;
        ContentView.translationY = 0 ;
        view.resetButtons();
        view.resetUnlockViews();
        view.resetPulse();
        view.touchState = ContentView.STATE_IDLE;
        view.scrolled = false;
        view.pendingHide = false;
        view.invalidate();
    }
}
