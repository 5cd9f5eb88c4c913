/*
 * Default checker copyStream uses when none is passed; it never cancels.
 */
package com.sina.tqt.api.util;

class NoopCancelChecker implements CancelChecker {

    @Override
    public boolean isCancelled() {
        return false;
    }
}
