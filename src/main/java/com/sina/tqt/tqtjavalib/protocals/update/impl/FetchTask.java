/*
 * Persists one UpdateResult to the config session through UpdateConfigWriter; UpdateFetcherImpl
 * queues it on its executor so getResult does not wait for the write.
 */
package com.sina.tqt.tqtjavalib.protocals.update.impl;

import com.sina.tqt.api.service.ServiceLocator;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateConfigWriter;

class FetchTask implements Runnable {

	final UpdateFetcherImpl fetcher;
	private final UpdateResult result;
	
	FetchTask(UpdateFetcherImpl fetcher, UpdateResult result) {
		this.fetcher = fetcher;
		this.result = result;
	}
	@Override
	public void run() {
		UpdateConfigWriter.writeConfig(ServiceLocator.getSessionProvider(), result);
	}

}
