package com.sina.tqt.api.service;

import java.util.ArrayList;

/**
 * Sends a request with method, url, body and params and returns its Response.
 */
public interface Connection {

    Response request(String method, String url, String body, String[] params);

    boolean isOpen();

    void setCookies(ArrayList cookieList);
}
