/*
 * Default listener whose callbacks do nothing, so download() can call them without null checks.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadListener;

import java.io.File;

class NoOpListener implements DownloadListener {

	@Override
	public void onStart(String path) {
	}

	@Override
	public void onResult(String path, int code, byte[] body, File file) {
	}

	@Override
	public void onProgress(String path, String redirectUrl, int percent) {
	}
}
