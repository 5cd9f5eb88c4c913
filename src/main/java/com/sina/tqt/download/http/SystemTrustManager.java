/*
 * Sets process-wide HTTPS defaults that check server chains against the platform trust store and
 * check host names through SystemHostnameVerifier. findSystemTrustManager takes the first
 * X509TrustManager from the default TrustManagerFactory. checkServerTrusted delegates to that
 * manager, or rejects every chain when none was found. install() builds a TLS SSLContext around
 * one instance of this class and makes its socket factory the HttpsURLConnection default.
 */
package com.sina.tqt.download.http;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

	/**
	 * Set after the first successful install() so later calls return at once.
	 */
	private static boolean installed = false;

	private static final X509Certificate NOCERTS[] = new X509Certificate[0];
	// platform trust store that server chains are checked against
	private static final X509TrustManager SYSTEM = findSystemTrustManager();
	/**
	 * Static initializers run in order, so SYSTEM is resolved before this instance is created.
	 */
	private static final TrustManager[] TRUST = new TrustManager[] {new SystemTrustManager()};

	private SystemTrustManager() {
	}

	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore initializes the factory with the platform's default trust anchors.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Null when no X509 manager exists or the factory fails; every server check then throws
		// CertificateException.
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (SYSTEM == null) {
			throw new CertificateException("no trust store available");
		}
		SYSTEM.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return NOCERTS;
	}

	public static final void install() {
		if (!installed) {
			HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());
			SSLContext sslcontext = null;
			// If either call fails, the error is printed and the getSocketFactory() call below
			// throws, leaving installed false; download() reports this as -1.
			try {
				sslcontext = SSLContext.getInstance("TLS");
				sslcontext.init(null, TRUST, new SecureRandom());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();

			} catch (KeyManagementException e) {
				e.printStackTrace();

			}
			HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
			installed = true;
		}
	}
}
