/*
 * Looks up a SessionHolder by tag string, through which values are edited.
 */
package com.sina.tqt.api.service;

public interface SessionProvider {

    SessionHolder getSession(String tag);
}
