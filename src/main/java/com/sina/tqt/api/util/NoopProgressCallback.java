/*
 * Default callback copyStream uses when none is passed; it ignores every event.
 */
package com.sina.tqt.api.util;

class NoopProgressCallback implements ProgressCallback {

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onStatus(int status) {
    }
}
