/*
 * Gives ProgressCallback subclasses an empty onProgress, so only onStatus must be implemented.
 */
package com.sina.tqt.api.util;

public abstract class AbstractProgressCallback implements ProgressCallback {

    @Override
    public void onProgress(int percent) {
    }
}
