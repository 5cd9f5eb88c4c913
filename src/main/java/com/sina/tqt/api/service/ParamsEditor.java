/*
 * Collects float, int and string values by key in chained calls, then commit reports success as a
 * boolean.
 */
package com.sina.tqt.api.service;

public interface ParamsEditor {

    ParamsEditor putFloat(String key, float value);

    ParamsEditor putInt(String key, int value);

    ParamsEditor putString(String key, String value);

    boolean commit();
}
