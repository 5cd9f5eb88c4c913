package com.sina.tqt.tqtjavalib;

/**
 * The client's identity: credentials and the values RequestHelper.buildParams sends with each
 * request.
 */
public interface JavaLibBase {

	String getAppKey();

	String getAppSecret();

	String getChannel();

	String getVersion();

	String getOsVersion();

	String getCurrentApnName();

	String getDeviceId2();

	String getDeviceModel();

	String getCityListVersion();
}
