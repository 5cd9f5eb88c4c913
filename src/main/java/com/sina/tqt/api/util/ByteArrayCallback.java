/*
 * Collects the result of a stream copy: progress percentages go to an optional listener, and a 200
 * status stores the bytes written to out into slot 0 of the caller's one-element result array,
 * which any other status leaves unchanged.
 */
package com.sina.tqt.api.util;

import java.io.ByteArrayOutputStream;

class ByteArrayCallback extends AbstractProgressCallback {

    private final byte[][] result;
    private final ByteArrayOutputStream out;
    private final ProgressListener progressListener;

    ByteArrayCallback(byte[][] result, ByteArrayOutputStream out, ProgressListener progressLis) {
        this.result = result;
        this.out = out;
        progressListener = progressLis;
    }

    @Override
    public void onProgress(int percent) {
        if (progressListener != null) {
            progressListener.onProgress(percent);
        }
    }

    @Override
    public void onStatus(int status) {
        // 200 means the copy finished successfully
        if (status == 200) {
            result[0] = out.toByteArray();
        }
    }
}
