/*
 * One boolean query; the update fetcher checks it before persisting fetched results.
 */
package com.sina.tqt.tqtjavalib.protocals;

public interface UpdateFlags {
	boolean needsUpdate();
}
