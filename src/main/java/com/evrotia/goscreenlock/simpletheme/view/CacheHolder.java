/*
 * Holds a raw HashMap cache for a ContentView. setCache replaces the map reference.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import java.util.HashMap;

/**
 * 缓存持有类
 */
public final class CacheHolder {
    /** 缓存 */
    HashMap cache;
    /** 持有view*/
    final ContentView view;

    public CacheHolder(ContentView view) {
        this.view = view;
    }

    /**
     * 设置缓存
     * @param map 
     */
    public final void setCache(HashMap map) {
        cache = map;
    }
}
