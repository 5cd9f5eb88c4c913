/*
 * Runs as a delayed press check on the ContentView. It enters over-drag state only for a held or
 * long press without upward drag past touchSlop. It always hides the action button, resets unlock
 * views and redraws.
 */
package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 满足条件时将当前view的触摸状态设为6
 */
final class CornerLongPressRunnable implements Runnable {
    final ContentView view;

    CornerLongPressRunnable(ContentView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // An upTime not later than downTime means no release has happened since the press.
        if ((view.upTime <= view.downTime || (view.upTime - view.downTime) >= view.tapTimeout)
                && view.translationY > -view.touchSlop) {
            // 仍按下或为长按，并且向上没有移动超过 touchSlop范围
            view.touchState = ContentView.STATE_OVERDRAG;
            view.stateStartTime = System.currentTimeMillis();
        }
        view.hideActionButton();
        view.resetUnlockViews();
        view.invalidate();
    }
}
