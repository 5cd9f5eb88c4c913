/*
 * Polled before each read of a stream copy; returning true stops it with status -7.
 */
package com.sina.tqt.api.util;

public interface CancelChecker {
    boolean isCancelled();
}
