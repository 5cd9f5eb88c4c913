package com.evrotia.goscreenlock.simpletheme.view;

import android.os.Bundle;

/**
 * Lifecycle callbacks for a theme. onSave writes into the Bundle it is given, and onRestore reads
 * from the one it receives.
 */
public interface ThemeLifecycle {

    /**
     * 启动
     */
    void onStart();
    
    /**
     * 恢复
     */
    void onResume();
    
    /**
     * 暂停
     */
    void onPause();
    
    /**
     * 停止
     */
    void onStop();
    
    /**
     * 恢复状态
     * @param savedInstanceState
     */
    void onRestore(Bundle savedInstanceState);
    
    /**
     * 保存
     * @param outState
     */
    void onSave(Bundle outState);
}
