/*
 * Receives a tag and a message; LockTracer sends its lock trace lines here.
 */
package com.sina.tqt.api.util;

public interface Logger {

    void log(String tag, String msg);
}
