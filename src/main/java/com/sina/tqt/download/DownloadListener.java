/*
 * Callbacks for a download's start, its progress percentage, and its final result code with a body
 * or a file.
 */
package com.sina.tqt.download;

import java.io.File;

public interface DownloadListener {

	public void onStart(String path);

	public void onResult(String path, int code, byte[] body, File file);

	public void onProgress(String path, String redirectUrl, int percent);
}
