/*
 * Keeps the single DefaultForecastProvider, created when this class loads.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

class ProviderHolder {
	public static DefaultForecastProvider instance = new DefaultForecastProvider();
}
