package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 密码是否显示监听,避免耦合
 */
public interface PasswordVisibilityListener {

    /**
     * 显示密码
     */
    void onShowPassword();
    
    /**
     * 隐藏密码
     */
    void onHidePassword();
}
