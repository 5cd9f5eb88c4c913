package com.evrotia.goscreenlock.simpletheme.info;

/**
 * 界面切换监听.
 * 
 */
public interface ToggleListener {
  
  /**
   * 界面切换回调。
   * 
   * @param showUnreadView
   *          是否显示未读内容
   */
  public void onToggle(boolean showUnreadView);

}
