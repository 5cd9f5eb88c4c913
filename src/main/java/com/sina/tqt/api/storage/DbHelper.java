package com.sina.tqt.api.storage;

/**
 * The library's database; CityInfoDbHelper is the Android one.
 */
public interface DbHelper {
}
