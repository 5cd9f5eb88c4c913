/*
 * Hands out one shared factory that builds HttpUrlDownloader instances, passing each one the
 * options stored by setOptions.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.download.DownloadOptions;
import com.sina.tqt.download.Downloader;

import java.io.File;

public class DownloadFactoryImpl implements DownloadFactory {

	/**
	 * Null until setOptions is called; download() dereferences it, so options must be set before
	 * downloaders are created.
	 */
	private DownloadOptions options;

	/**
	 * Package-private, so callers outside the package go through getInstance().
	 */
	DownloadFactoryImpl() {
	}

	public final static DownloadFactory getInstance() {
		return DownloadFactoryHolder.INSTANCE;
	}

	@Override
	public Downloader createDownloader(String url, byte[] body, int maxBytes, boolean overwrite, File targetFile, boolean resumable) {
		return new HttpUrlDownloader(url, body, maxBytes, overwrite, targetFile, resumable, options);
	}

	@Override
	public void setOptions(DownloadOptions options) {
		this.options = options;
	}

}
