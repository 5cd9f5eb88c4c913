/*
 * Holds one forecast period for a city. Package code fills the code, text, wind, precipitation,
 * temperature and start and end times through package-private setters, and normalizeTimes then
 * rewrites both times through DateUtils. Fields that are never set keep their unknown markers,
 * such as -1 for the code and "N/A" for the text.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;

import java.util.TimeZone;

/**
 * The interface has the same simple name as this class, so it is written fully qualified; inside
 * this package the bare name HourlyWeather means this class.
 */
public class HourlyWeather implements com.sina.tqt.tqtjavalib.protocals.cityinfo.HourlyWeather {

	private TimeZone timeZone;
	private int code = -1;
	private String text = "N/A";
	private String wind = CityInfoConstants.INVALID_WIND;
	private String precipitation = "N/A";
	private String startTimeLoc = CityInfoConstants.INVALID_PUBDATE;
	private String endTimeLoc = CityInfoConstants.INVALID_PUBDATE;
	private int temperature = CityInfoConstants.INVALID_TEMPERATURE;

	/**
	 * Takes only the city's time zone; every forecast field keeps its unknown value until a setter
	 * runs.
	 */
	HourlyWeather(final CityInfo cityinfo) {
		timeZone = cityinfo.getLocTimeZone();
	}

	/**
	 * The same, for a row read back from the database into a CityWeatherInfo.
	 */
	HourlyWeather(final CityInfoInterface cityinfo) {
		timeZone = cityinfo.getLocTimeZone();
	}

	@Override
	public int getCode() {
		return code;
	}

	void setCode(final int code) {
		this.code = code;
	}

	void setText(final String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}

	void setTemperature(final int temperature) {
		this.temperature = temperature;
	}

	void setWind(final String wind) {
		this.wind = wind;
	}

	@Override
	public String getWind() {
		return wind;
	}

	void setPrecipitation(final String precipitation) {
		this.precipitation = precipitation;
	}

	@Override
	public String getPrecipitation() {
		return precipitation;
	}

	void setStartTimeLoc(final String startTimeLoc) {
		this.startTimeLoc = startTimeLoc;
	}

	@Override
	public String getStartTimeLoc() {
		return startTimeLoc;
	}

	void setEndTimeLoc(final String endTimeLoc) {
		this.endTimeLoc = endTimeLoc;
	}

	@Override
	public String getEndTimeLoc() {
		return endTimeLoc;
	}

	@Override
	public int getTemperature() {
		return temperature;
	}

	/**
	 * Both times go through formatDateTime in place, so call this after setStartTimeLoc and
	 * setEndTimeLoc; a later setter call replaces the formatted value, and unset times are passed
	 * in as the unknown pubdate marker.
	 */
	void normalizeTimes() {
		startTimeLoc = DateUtils.formatDateTime(startTimeLoc);
		endTimeLoc = DateUtils.formatDateTime(endTimeLoc);
	}
	
	@Override
	public String toString() {
		
		String ret = "\t";
		
		ret += "Code=" + code + " ";
		ret += "Text=" + text + " ";
		ret += "Wind=" + wind + " ";
		ret += "Precipitation=" + precipitation + " ";
		ret += "StartTimeLoc=" + startTimeLoc + " ";
		ret += "EndTimeLoc=" + endTimeLoc + " ";
		ret += "Temperature=" + temperature + " ";
		
		return ret;
	}
}
