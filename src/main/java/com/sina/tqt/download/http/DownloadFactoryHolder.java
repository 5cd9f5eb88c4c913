/*
 * Holds the shared factory, which is created on first access to INSTANCE.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadFactory;

class DownloadFactoryHolder {

	final static DownloadFactory INSTANCE = new DownloadFactoryImpl();
}
