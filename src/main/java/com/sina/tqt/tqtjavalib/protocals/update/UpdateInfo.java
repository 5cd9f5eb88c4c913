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
	String getIntro();
	String getDownUrl();
	String getMessage();
	String getModel();
	String getUrl();
	String getExtra();
	float getVersionFloat();
	int getCode();
}
