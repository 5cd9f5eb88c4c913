/*
 * Runtime switches a downloader consults: cancellation, whether the request may proceed, host
 * rewriting, proxy address and copy buffer size.
 */
package com.sina.tqt.download;

import com.sina.tqt.api.CachePolicy;

public interface DownloadOptions extends CachePolicy {

	public boolean isCancelled();

	public boolean isAllowed();

	public boolean isHostRewrite();

	public String[] getProxyHostAndPort();

	public boolean useLargeBuffer();

}
