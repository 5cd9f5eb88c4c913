/*
 * Creates downloaders from request parameters, using options supplied beforehand through
 * setOptions.
 */
package com.sina.tqt.download;

import java.io.File;

public interface DownloadFactory {

	public void setOptions(DownloadOptions options);

	public Downloader createDownloader(String url, byte[] body, int maxBytes, boolean overwrite, File targetFile, boolean resumable);
}
