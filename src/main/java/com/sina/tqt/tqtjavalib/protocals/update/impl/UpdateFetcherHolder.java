/*
 * Built on first access to this class, which getInstance triggers; class initialisation runs once
 * even under concurrent first calls.
 */
package com.sina.tqt.tqtjavalib.protocals.update.impl;

import com.sina.tqt.tqtjavalib.protocals.update.UpdateFetcher;

class UpdateFetcherHolder {
	static final UpdateFetcher INSTANCE = new UpdateFetcherImpl();
}
