package com.evrotia.goscreenlock.simpletheme.util;

/**
 * Notifier settings shared by every item.
 */
public final class Config {

	/**
	 * Whether app notices group by session id (true) or by package name (false).
	 */
	public static boolean groupBySessionId = false;
}
