/*
 * Maps a tag string to the Connection that requests for it go through.
 */
package com.sina.tqt.api.service;

public interface ConnectionFactory {

    Connection getConnection(String tag);
}
