package com.sina.tqt.api.service;

import java.util.ArrayList;

/**
 * Queries a table of the area's provider and returns its Response.
 */
public interface Connection {

    Response request(String areaTag, String table, String selection, String[] projection);

    boolean release();

    void applyBatch(ArrayList tokens);
}
