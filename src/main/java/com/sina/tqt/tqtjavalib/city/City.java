/*
 * A keyed city that also gives a display name and a code.
 */
package com.sina.tqt.tqtjavalib.city;

public interface City extends Keyed {
    String getName();

    String getCode();
}
