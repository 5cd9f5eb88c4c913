package com.evrotia.goscreenlock.simpletheme.info;

/**
 * 面板状态监听
 * 
 */
public interface PanelStateListener {

  /**
   * 面板已打开
   */
  public void onOpen();

  /**
   * 面板已关闭
   */
  public void onClose();

}
