package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.WarningInfo;

/**
 * One weather warning. Unknown values are marked by the sentinels HourlyWeather uses.
 */
class Warning implements WarningInfo {

	private String level = "N/A";
	private String type = "N/A";
	private String locPubdate = CityInfoConstants.INVALID_PUBDATE;
	private String description = "N/A";

	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getLocPubdate() {
		return locPubdate;
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Formats the publishing time as HourlyWeather.normalizeTimes formats its times.
	 */
	void refreshData() {
		locPubdate = DateUtils.formatDateTime(locPubdate);
	}
}
