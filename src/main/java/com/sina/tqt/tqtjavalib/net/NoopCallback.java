package com.sina.tqt.tqtjavalib.net;

import com.sina.tqt.base.http.HttpCallback;

import java.io.File;

/**
 * Discards every event, for calls whose outcome is ignored.
 */
class NoopCallback implements HttpCallback {
    NoopCallback() {
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onResponse(String url, int code, byte[] datas, File tmpFile) {
    }

    @Override
    public void onError(String url, String error, int code) {
    }
}
