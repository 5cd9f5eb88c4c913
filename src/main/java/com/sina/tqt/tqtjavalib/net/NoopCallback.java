/*
 * A download listener that ignores every event; sendRequest uses it when the response is not
 * needed.
 */
package com.sina.tqt.tqtjavalib.net;

import com.sina.tqt.download.DownloadListener;

import java.io.File;

class NoopCallback implements DownloadListener {
    NoopCallback() {
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onResult(String url, int code, byte[] datas, File tmpFile) {
    }

    @Override
    public void onProgress(String url, String redirectUrl, int percent) {
    }
}
