package com.sina.tqt.api.service;

/**
 * Each method starts an insert, update or delete builder, given an area tag and a table.
 */
public interface RequestFactory {

    RequestBuilder createUpdate(String areaTag, String table);

    RequestBuilder createInsert(String areaTag, String table);

    RequestBuilder createDelete(String areaTag, String table);
}
