/*
 * Runs one download, reporting through the listener and polling the check to decide whether to
 * stop.
 */
package com.sina.tqt.download;

public interface Downloader {

	public void download(DownloadListener listener, ValidityCheck checker);
}
