/*
 * Cache on/off switch plus size-limit checks for whole downloads and for resumed downloads.
 */
package com.sina.tqt.api;

public interface CachePolicy {

	public boolean isEnabled();

	public boolean exceedsLimit(long bytes);

	public boolean exceedsResumeLimit(long bytes);
}
