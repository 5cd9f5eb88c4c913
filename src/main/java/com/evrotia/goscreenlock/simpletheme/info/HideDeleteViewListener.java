/*
 * Collapses the current item's height to zero as deleteProgress goes from 0 to 1. It then removes
 * the item's data and view, may scroll back, and notifies the listeners. The one params object is
 * changed and reapplied on every frame.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.view.ViewGroup;

import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;

final class HideDeleteViewListener implements AnimationListener {
  
  final InfoContainer container;
  final ViewGroup.LayoutParams params;
  
  HideDeleteViewListener(InfoContainer container, ViewGroup.LayoutParams params) {
    this.container = container;
    this.params = params;
  }
  
  @Override
  public final void onProgress(float t) {
    container.deleteProgress = t;
    // Height shrinks linearly: a 120 px item at t 0.25 becomes 90 px.
    params.height = (int)(container.currentViewHeight * (1.0f - container.deleteProgress));

    container.currentView.setLayoutParams(params);
    container.invalidate();
  }
  
  @Override
  public final void onFinish() {
    int h = container.contentHeight - container.height + container.currentViewHeight;
    int y = container.getScrollY();
    int doScroll = 0, scrollOffset = 0;
    // A scroll-back happens only when the removed child is the last one, the list is scrolled (y >
    // 0) and h > 0. The offset is the item height capped at y, so currentViewHeight 120 with y 80
    // gives 80.
    if(container.currentIndex == (container.getChildCount() - 1) && y > 0 && h > 0) {
      doScroll = 1;
      scrollOffset = container.currentViewHeight;
      if (y < scrollOffset) {
        scrollOffset = y;
      }
      
    }
    container.removeCurrentItemData();
    container.removeViewAt(container.currentIndex);
    if(container.currentIndex == 0 && !GuideConfig.getInstance(container.getContext()).isGuideRemoved()) {
      GuideConfig.getInstance(container.getContext()).setGuideRemoved();
    }
    container.deleteProgress = 0;
    container.restoreChildHeights();
    if(doScroll != 0) {
      container.startMoveAnimation(y, scrollOffset);
    }
    
    // 列表已空时通知切换界面
    if(container.dataList.size()==0){
        container.contentListener.onToggle(false);
    }
    
    container.resetAnimState();
    container.actionListener.onClose();
    container.invalidate();
  }
  
}
