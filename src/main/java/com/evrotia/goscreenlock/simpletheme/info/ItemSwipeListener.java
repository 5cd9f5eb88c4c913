/*
 * Animates a swiped item's horizontal offset and fade, then acts on the dismissed item or restores
 * the list. Each frame writes swipeOffset and swipeAlpha into the container and repaints it;
 * onFinish branches on dismiss and openNotifier.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;
import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;
import com.evrotia.goscreenlock.simpletheme.view.NotifyInfoManager;

/**
 * Drives an item's horizontal swipe: a dismiss pushes further by targetOffset, otherwise it
 * settles from dragOffset back to zero.
 */
final class ItemSwipeListener implements AnimationListener {
  
  final InfoContainer container;
  final boolean dismiss;
  final int position;
  final boolean openNotifier;
  
  ItemSwipeListener(InfoContainer container, boolean dismiss, int position, boolean openNotifier) {
    this.container = container;
    this.dismiss = dismiss;
    this.position = position;
    this.openNotifier = openNotifier;
  }
  
  @Override
  public final void onProgress(float t) {
    // Only the settle-back path is decelerated; a dismiss runs linearly in t.
    if(!dismiss) {
      t = container.decelerator.getInterpolation(t);
    }
    if(dismiss) {
      // Dismiss example: dragOffset 100, targetOffset 300 and t 0.5 give 250. The settle branch
      // gives dragOffset times 1 minus the eased t, which reaches 0 at t 1.
      container.swipeOffset = container.dragOffset + container.targetOffset * t;
    }else{
      container.swipeOffset = container.dragOffset - container.dragOffset * t;
    }
    
    if(container.swipeOffset < 0) {
      // Leftward offsets fade 1.5 times as fast. With width 400, an offset of -200 gives 0.25
      // (alpha 63), while +200 below gives 0.5 (alpha 127); both are clamped to 0–1.
      float f = Math.max(0, Math.min(1, 1 - Math.abs(container.swipeOffset) / container.width*1.5f));
      container.swipeAlpha = (int)(f * 255);
    }else{
      float f = Math.max(0, Math.min(1, 1 - Math.abs(container.swipeOffset) / container.width));
      container.swipeAlpha = (int)(f * 255);
    }
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    if(dismiss) {
      if (container.isGuideItem(position)) {
        GuideConfig.getInstance(container.getContext()).setUnlockedCount(3);
      }
      if (openNotifier) {
        if(container.currentIndex == 0 && !GuideConfig.getInstance(container.getContext()).isGuideRemoved()) {
          GuideConfig.getInstance(container.getContext()).setGuideRemoved();
        }
        // The notice opens only if position still lies inside dataList, and on this path the swipe
        // state is not reset.
        if (container.dataList != null && container.dataList.size() > position) {
          ((NotifyInfoManager) container.actionListener).open((BaseNotice) container.dataList.get(position));
        }
      }else{
        container.resetSwipeState();
        container.deleteAChild();
      }
    }else{
      container.resetSwipeState();
      container.resetAnimState();
      container.restoreChildHeights();
      container.actionListener.onClose();
    }
    
    container.invalidate();
  }

}
