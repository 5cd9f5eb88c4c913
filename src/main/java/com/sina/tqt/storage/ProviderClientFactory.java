/*
 * Creates a new ProviderClient on every call for the given area tag; the caller holds it and calls
 * release() when done.
 */
package com.sina.tqt.storage;

import android.app.Application;

import com.sina.tqt.api.service.Connection;
import com.sina.tqt.api.service.ConnectionFactory;

public class ProviderClientFactory implements ConnectionFactory {

	private Application application;

	public ProviderClientFactory(Application application) {
		this.application = application;
	}

	@Override
	public Connection getConnection(String areaTag) {
		return new ProviderClient(application, areaTag);
	}

}
