package com.evrotia.goscreenlock.simpletheme.view;

import android.os.Bundle;

/**
 * 状态保存Saver
 */
public interface StateSaver {
    /**
     * @param outState
     */
    void saveState(Bundle outState);
}
