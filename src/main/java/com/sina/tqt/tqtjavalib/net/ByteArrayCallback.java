/*
 * A download listener that hands the response body back through a one-slot array owned by the
 * caller.
 */
package com.sina.tqt.tqtjavalib.net;

import com.sina.tqt.download.DownloadListener;

import java.io.File;
import java.net.HttpURLConnection;

class ByteArrayCallback implements DownloadListener {
    private final byte[][] result;

    ByteArrayCallback(byte[][] result) {
        this.result = result;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onResult(String url, int code, byte[] datas, File tmpFile) {
        // Only HTTP 200 fills slot 0; any other status leaves it as it was, which is null for a
        // new array.
        if (code == HttpURLConnection.HTTP_OK) {
            this.result[0] = datas;
        }
    }

    @Override
    public void onProgress(String url, String redirectUrl, int percent) {
    }
}
