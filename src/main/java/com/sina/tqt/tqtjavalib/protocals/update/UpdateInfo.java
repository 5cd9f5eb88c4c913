package com.sina.tqt.tqtjavalib.protocals.update;

/**
 * The fetched update configuration, as UpdateConfigWriter writes it to the "config" session.
 */
public interface UpdateInfo {
	String getTtsTimestamp();
	String getWidgetTimestamp();
	String getSkinTimestamp();
	String getVersion();
	String getBusStr();
	String getBusStrTimestamp();
	String getDownUrl();
	String getIntro();
	String getModel();
	String getUrl();
	String getMessage();
	float getVersionFloat();
	int getCode();
}
