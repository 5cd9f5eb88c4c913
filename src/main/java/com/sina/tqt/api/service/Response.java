package com.sina.tqt.api.service;

/**
 * Outcome of Connection.request, with cursor moves, the row count and keyed int and string getters.
 */
public interface Response {

    boolean moveToFirst();

    boolean moveToNext();

    int getCount();

    int getInt(String key);

    String getString(String key);

    void close();
}
