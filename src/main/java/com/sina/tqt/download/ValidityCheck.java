/*
 * Boolean poll; the HTTP downloader stops with result -7 when it returns true.
 */
package com.sina.tqt.download;

public interface ValidityCheck {

	public boolean isValid();
}
