package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 满足条件时将当前view的触摸状态设为8
 */
final class SwipeLongPressRunnable implements Runnable {
    
    final ContentView view;
    
    SwipeLongPressRunnable(ContentView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // This is the same press test as CornerLongPressRunnable. Here the gate is horizontal drift
        // within touchSlop instead of upward movement.
        if ((view.upTime <= view.downTime || (view.upTime - view.downTime) >= view.tapTimeout)
                && Math.abs(view.translationX) < view.touchSlop) {
            // 仍按下或为长按，并且横向没有移动超过 touchSlop范围
            view.touchState = ContentView.STATE_OVERDRAG_CACHE;
            view.stateStartTime = System.currentTimeMillis();
        }
        view.hideActionButton();
        view.resetUnlockViews();
        view.invalidate();
    }
}
