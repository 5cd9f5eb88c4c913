/*
 * Holds the outcome of one update fetch: UpdateResponseParser fills it through package-private
 * setters, and callers read it through the public UpdateInfo getters. Every field starts at a
 * placeholder, N/A for most strings and Integer.MIN_VALUE for the numbers, so unfilled values stay
 * recognisable. getResult treats a version of N/A as no result. There is no synchronization;
 * getResult fills the object completely before handing it to FetchTask.
 */
package com.sina.tqt.tqtjavalib.protocals.update.impl;

import com.sina.tqt.tqtjavalib.protocals.update.UpdateInfo;

public class UpdateResult implements UpdateInfo {
	
	private String skinTimestamp = "N/A";
	private String widgetTimestamp = "N/A";
	private String busStr = "N/A";
	/**
	 * url and downUrl default to a fixed host string instead of N/A, so a check for N/A will not
	 * show them as unset.
	 */
	private String url = "www.baidu.com";
	private String busStrTimestamp = "N/A";
	private String downUrl = "www.baidu.com";
	private String ttsTimestamp = "N/A";
	/**
	 * Stays at Integer.MIN_VALUE (-2147483648) until the root code attribute is parsed.
	 */
	private int code = Integer.MIN_VALUE;
	private String model = "N/A";
	private String version = "N/A";
	/**
	 * The int constant widens to -2147483648.0f, exactly representable as -2^31, so comparing
	 * against (float) Integer.MIN_VALUE detects an unset version.
	 */
	private float versionFloat = Integer.MIN_VALUE;
	private String intro = "N/A";
	private String message = "N/A";
	
	@Override
	public String getTtsTimestamp() {
		return ttsTimestamp;
	}
	
	void setVersionFloat(float versionFloat) {
		this.versionFloat = versionFloat;
	}
	
	void setCode(int code) {
		this.code = code;
	}
	
	void setSkinTimestamp(String timestamp) {
		this.skinTimestamp = timestamp;
	}

	@Override
	public String getWidgetTimestamp() {
		return widgetTimestamp;
	}
	
	void setWidgetTimestamp(String widgetTimestamp) {
		this.widgetTimestamp = widgetTimestamp;
	}
	
	@Override
	public String getSkinTimestamp() {
		return skinTimestamp;
	}
	
	void setBusStr(String busStr) {
		this.busStr = busStr;
	}

	@Override
	public String getVersion() {
		return this.version;
	}
	
	void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getBusStr() {
		return this.busStr;
	}
	
	/**
	 * Stores into busStrTimestamp, which getBusStrTimestamp reads back; parseBusStr puts the busstr
	 * response timestamp here.
	 */
	void setTimestamp(String timestamp) {
		this.busStrTimestamp = timestamp;
	}

	@Override
	public String getBusStrTimestamp() {
		return busStrTimestamp;
	}
	
	void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	@Override
	public String getDownUrl() {
		return downUrl;
	}
	
	void setTtsTimestamp(String ttsTimestamp) {
		this.ttsTimestamp = ttsTimestamp;
	}

	@Override
	public String getIntro() {
		return intro;
	}
	
	void setModel(String model) {
		this.model = model;
	}

	@Override
	public String getModel() {
		return model;
	}
	
	void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Stores into intro, which getIntro reads back; the upgrade intro text lands here.
	 */
	void setIntro(String intro) {
		this.intro = intro;
	}
	
	/**
	 * Stores into message, which getMessage reads back; the root message attribute lands here.
	 */
	void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public float getVersionFloat() {
		return versionFloat;
	}

	@Override
	public int getCode() {
		return code;
	}
	
}
