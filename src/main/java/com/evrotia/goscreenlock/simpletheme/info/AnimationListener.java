package com.evrotia.goscreenlock.simpletheme.info;

/**
 * 动画监听器
 * 
 */
public interface AnimationListener {
  
  /**
   * 
   * @param t
   *          进度值，[0～1]分别表示动画起始与完成
   */
  public void onProgress(float t);
  
  /**
   * 动画完成时回调
   */
  public void onFinish();

}
