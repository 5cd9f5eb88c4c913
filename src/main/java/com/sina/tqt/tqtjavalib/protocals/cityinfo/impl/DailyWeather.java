/*
 * Holds one day's forecast for a city. Setters fill the raw fields, then normalizeFields splits
 * the combined text and wind into day and night halves, derives both ycodes from the weather
 * codes, and reformats the date and sun times. The date and sunset getters build calendars from
 * those strings in the city's time zone and cache them. normalizeFields therefore has to run
 * before either getter is first called, or the cached calendar keeps the raw date.
 * getHighPriorityLvYcode compares the two ycodes through a fixed priority table.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.DailyWeatherInterface;

import java.util.GregorianCalendar;
import java.util.TimeZone;

class DailyWeather implements DailyWeatherInterface {

	/**
	 * Priority per ycode, indexed 0 to 49; getHighPriorityLvYcode reads the entries for both
	 * ycodes, so both must stay inside that range.
	 */
	private static final int[] lvPriorityTable = {18, 18, 18, 18, 17, 14, 14,
			14, 13, 13, 13, 13, 16, 13, 13, 13, 16, 15, 14, 8, 8, 9, 9, 7, 7,
			6, 6, 5, 5, 4, 4, 2, 2, 2, 2, 15, 3, 12, 12, 11, 10, 17, 10, 17, 4,
			16, 11, 12, 1, 1};
	/**
	 * Built on first use from locDate by getDateGregorianCalendar and then kept; a later
	 * setLocDate or normalizeFields does not refresh it.
	 */
	private GregorianCalendar dateCalendar;
	private TimeZone timeZone;

	/**
	 * If unknown, use "0000-13-32"
	 */
	private String locDate = CityInfoConstants.INVALID_DATE;
	private int codeDay = -1;
	private int codeNight = -1;
	/**
	 * If unknown, use 48
	 */
	private int ycodeDay = CityInfoConstants.INVALID_YCODE;

	/**
	 * If unknown, use 29
	 */
	private int ycodeNight = 29;
	/**
	 * If unknown, use "N/A"
	 */
	private String textDay = "N/A";
	/**
	 * If unknown, use "N/A"
	 */
	private String textNight = "N/A";
	private int temperatureDay = CityInfoConstants.INVALID_TEMPERATURE;
	private int temperatureNight = CityInfoConstants.INVALID_TEMPERATURE;
	/**
	 * If unknown, use "上下风"
	 */
	private String windDay = CityInfoConstants.INVALID_WIND;
	/**
	 * If unknown, use "上下风"
	 */
	private String windNight = CityInfoConstants.INVALID_WIND;

	/**
	 * If unknown, use "上下风"
	 */
	private String wind = CityInfoConstants.INVALID_WIND;
	/**
	 * If unknown, use "N/A"
	 */
	private String text = "N/A";

	/**
	 * Built on first use from the day calendar plus sunSetLocTime and then kept, so it goes stale
	 * in the same way as dateCalendar.
	 */
	private GregorianCalendar sunSetCalendar;

	private String sunRiseLocTime = "25:61";
	private String sunSetLocTime = "25:61";

	/**
	 * Copies the zone, the date and the response's condition sunrise and sunset times; every other
	 * field keeps its unknown default until a setter runs.
	 */
	public DailyWeather(final CityInfoInterface response,
			final String dateString) {
		timeZone = response.getLocTimeZone();
		locDate = dateString;
		sunRiseLocTime = response.getConditionSunRiseLocTime();
		sunSetLocTime = response.getConditionSunSetLocTime();
	}

	/**
	 * Takes only the time zone; the date and sun times come later through the setters.
	 */
	DailyWeather(final CityInfo ciResponse) {
		timeZone = ciResponse.getLocTimeZone();
	}

	@Override
	public String getSunRiseLocTime() {
		return sunRiseLocTime;
	}

	void setCodeDay(final int codeDay) {
		this.codeDay = codeDay;
	}

	void setLocDate(final String locDate) {
		this.locDate = locDate;
	}

	@Override
	public String getSunSetLocTime() {
		return sunSetLocTime;
	}

	void setCodeNight(final int codeNight) {
		this.codeNight = codeNight;
	}

	void setWind(final String wind) {
		this.wind = wind;
	}

	@Override
	public int getCodeDay() {
		return codeDay;
	}

	void setYcodeDay(final int ycodeDay) {
		this.ycodeDay = ycodeDay;
	}

	void setWindDay(final String windDay) {
		this.windDay = windDay;
	}

	@Override
	public int getCodeNight() {
		return codeNight;
	}

	void setYcodeNight(final int ycodeNight) {
		this.ycodeNight = ycodeNight;
	}

	void setWindNight(final String windNight) {
		this.windNight = windNight;
	}

	@Override
	public String getWind() {
		return wind;
	}

	void setTemperatureDay(final int temperatureDay) {
		this.temperatureDay = temperatureDay;
	}

	void setText(final String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}

	void setTemperatureNight(final int temperatureNight) {
		this.temperatureNight = temperatureNight;
	}

	void setTextDay(final String textDay) {
		this.textDay = textDay;
	}

	public GregorianCalendar getSunSetCalendar() {
		
		// The calendar is parsed once, from the day calendar's time in millis combined with
		// sunSetLocTime in the city's zone, and the cached value is reused afterwards.
		if(sunSetCalendar == null && sunSetLocTime != "25:61"){
			sunSetCalendar = DateUtils.parseDate(getDateGregorianCalendar().getTimeInMillis(), sunSetLocTime, timeZone);
		}
		
		return DateUtils.cloneCalendar(sunSetCalendar);
	}
	
	void setTextNight(final String textNight) {
		this.textNight = textNight;
	}

	@Override
	public GregorianCalendar getDateGregorianCalendar() {

		if (dateCalendar == null) {
			// Expects locDate in the "yyyy-MM-dd" form that normalizeFields leaves, read in the
			// city's zone.
			dateCalendar = DateUtils.parseWithNoonDefault(locDate, timeZone);
		}
		return DateUtils.cloneCalendar(dateCalendar);
	}

	@Override
	public int getHighPriorityLvYcode() {
		// Example: ycodeDay 0 and ycodeNight 29 read entries 18 and 4, so 0 is returned; when the
		// two entries are equal, the night ycode wins.
		return lvPriorityTable[ycodeDay] > lvPriorityTable[ycodeNight] ? ycodeDay
				: ycodeNight;
	}

	/**
	 * Return the local date.
	 * 
	 * @return the date with the format of "yyyy-MM-dd"
	 */
	@Override
	public String getLocDate() {
		return locDate;
	}

	@Override
	public int getTemperatureDay() {
		return temperatureDay;
	}

	@Override
	public int getTemperatureNight() {
		return temperatureNight;
	}

	@Override
	public String getTextDay() {
		return textDay;
	}

	@Override
	public String getTextNight() {
		return textNight;
	}

	@Override
	public String getWindDay() {
		return windDay;
	}

	@Override
	public String getWindNight() {
		return windNight;
	}

	@Override
	public int getYcodeDay() {
		return ycodeDay;
	}

	@Override
	public int getYcodeNight() {
		return ycodeNight;
	}

	/**
	 * Splits text and wind into day and night parts, derives the ycodes and
	 * normalizes the time and date strings.
	 */
	void normalizeFields() {

		// Text without the separator fills both halves; "A转B" gives day "A" and night "B"; three
		// or more parts put the first part into both halves.
		do {
			if (!text.equals("N/A")) {
				final String[] texts = text.split("转");
				textDay = texts[0];
				textNight = texts.length == 2 ? texts[1] : texts[0];
			}
		} while (false);

		// Wind is split by the same rule; the unknown-wind marker leaves windDay and windNight as
		// they were.
		do {
			if (!wind.equals(CityInfoConstants.INVALID_WIND)) {
				final String[] winds = wind.split("转");
				windDay = winds[0];
				windNight = winds.length == 2 ? winds[1] : winds[0];
			}
		} while (false);

		// Overwrites any values given to setYcodeDay or setYcodeNight; while codeDay and codeNight
		// are still -1, both become the invalid ycode.
		ycodeDay = WeatherCodes.lookupYcode(codeDay, true);
		ycodeNight = WeatherCodes.lookupYcode(codeNight, false);
		
		sunRiseLocTime = DateUtils.formatTime(sunRiseLocTime);
		sunSetLocTime = DateUtils.formatTime(sunSetLocTime);
		
		// Runs last and rewrites locDate, which is why neither cached calendar may be built before
		// this method.
		locDate = DateUtils.normalizeDate(locDate);
	}

	void setSunRiseLocTime(String sunRiseLocTime) {
		this.sunRiseLocTime = sunRiseLocTime;
	}

	void setSunSetLocTime(String sunSetLocTime) {
		this.sunSetLocTime = sunSetLocTime;
	}
	
	@Override
	public String toString() {
		
		// One tab-prefixed line of space-separated Name=value pairs, covering every field except
		// the zone and the cached calendars.
		String ret = "\t";
		
		ret += "LocDate=" + locDate + " ";
		ret += "CodeDay=" + codeDay + " ";
		ret += "CodeNight=" + codeNight + " ";
		ret += "YcodeDay=" + ycodeDay + " ";
		ret += "YcodeNight=" + ycodeNight + " ";
		ret += "TextDay=" + textDay + " ";
		ret += "TextNight=" + textNight + " ";
		ret += "TemperatureDay=" + temperatureDay + " ";
		ret += "TemperatureNight=" + temperatureNight + " ";
		ret += "WindDay=" + windDay + " ";
		ret += "WindNight=" + windNight + " ";
		ret += "Wind=" + wind + " ";
		ret += "Text=" + text + " ";
		ret += "SunRiseLocTime=" + sunRiseLocTime + " ";
		ret += "SunSetLocTime=" + sunSetLocTime + " ";
		
		return ret;
	}
}
