/*
 * Animates the info container in. Each update slides it from -topOffset toward 0 and fades its
 * alpha from 0 to 1. On end, it marks item 0 read.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.util.Log;
import android.view.View;

import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;

final class ShowAnimationListener implements AnimationListener {
    
    final ContentView view;
    
    ShowAnimationListener(ContentView view) {
        this.view = view ;
    }

    @Override
    public final void onUpdate(float value) {
        View container = view.infoContainer;
        float p = -view.topOffset;
        // With isLegacy set, the transform goes through ViewTransformAnimation instead of the
        // View setters.
        if (ViewTransformAnimation.isLegacy) {
            ViewTransformAnimation.of(container)
                        .setTranslationY(p * (1 - value));
        } else {
            // The offset shrinks linearly. With value 0.25 and topOffset 80, translation is -80 ×
            // 0.75 = -60, and at value 1 it reaches 0.
            container.setTranslationY(p * (1 - value));
        }
        if (ViewTransformAnimation.isLegacy) {
            ViewTransformAnimation.of(container).setAlpha(value);
        } else {
            container.setAlpha(value);
        }
        // The ContentView is invalidated every frame so its own drawing keeps pace with the
        // container.
        view.invalidate();
    }

    @Override
    public final void onEnd() {
       Log.e("ContentView", "startShow------end---开始下一个");
       view.infoContainer.markItemRead(0);
    }
}
