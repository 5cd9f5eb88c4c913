/*
 * Holds one process-wide ConnectionFactory, SessionProvider and RequestFactory in static fields,
 * written by the setters and read back by the getters. Nothing is set by default, so each getter
 * returns null until its setter has run, and a later set replaces the earlier instance.
 */
package com.sina.tqt.api.service;

public final class ServiceLocator {
	private static ConnectionFactory connectionFactory;
	private static SessionProvider sessionProvider;
	private static RequestFactory requestFactory;

	public static ConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}

	public static RequestFactory getRequestFactory() {
		return requestFactory;
	}

	public static SessionProvider getSessionProvider() {
		return sessionProvider;
	}

	public static void setConnectionFactory(ConnectionFactory connectionFactory) {
		ServiceLocator.connectionFactory = connectionFactory;
	}

	public static void setRequestFactory(RequestFactory factory) {
		requestFactory = factory;
	}

	public static void setSessionProvider(SessionProvider sessionProvider) {
		ServiceLocator.sessionProvider = sessionProvider;
	}
}
