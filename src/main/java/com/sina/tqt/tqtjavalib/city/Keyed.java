/*
 * Anything identified by a string key, as city tree nodes and records are.
 */
package com.sina.tqt.tqtjavalib.city;

public interface Keyed {
    String getKey();
}
