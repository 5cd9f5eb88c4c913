package com.sina.tqt.download.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {

	// captured when the class loads, before an instance is made the default
	private static final HostnameVerifier SYSTEM = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {

		// Delegates to the default that was in place before install replaced it.
		return SYSTEM.verify(hostname, session);
	}

}
