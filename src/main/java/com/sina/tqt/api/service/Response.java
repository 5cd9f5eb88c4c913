package com.sina.tqt.api.service;

/**
 * Outcome of Connection.request, with status checks and keyed int and string getters.
 */
public interface Response {

    boolean isSuccessful();

    boolean hasBody();

    int getStatusCode();

    int getInt(String url);

    String getString(String url);

    void close();
}
