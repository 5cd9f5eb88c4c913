/*
 * Keeps one static list of views, each added at most once and removed on request.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.view.View;

import java.util.ArrayList;

/**
 * 登记正在显示动画的视图
 */
final class AnimationHelper {
    private static final ArrayList views = new ArrayList();

    static void register(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    /**
     * Removing a view that is not in the list does nothing.
     */
    static void unregister(View view) {
        views.remove(view);
    }
}
