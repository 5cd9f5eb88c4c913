/*
 * Abstract policy base that supplies now() as system wall-clock milliseconds; subclasses provide
 * the cache and download checks.
 */
package com.sina.tqt.api;

import com.sina.tqt.api.base.TimedPolicy;
import com.sina.tqt.download.DownloadOptions;

public abstract class BasePolicy implements TimedPolicy, DownloadOptions {

	@Override
	public long now() {
		return System.currentTimeMillis();
	}

}
