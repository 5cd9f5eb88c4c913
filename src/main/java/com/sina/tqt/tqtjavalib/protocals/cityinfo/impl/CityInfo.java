/*
 * Holds one parsed response and is written field by field: CityInfoParser calls one setter per
 * element. The request city code, language and time fixed at construction stay apart from the
 * response data. Scalar setters route through the two valid helpers, so setting an empty string,
 * null or a field's own unset sentinel does nothing. The source setters and the list and map
 * setters assign directly and always replace. Getters hand lists out as new arrays but return the
 * stored element objects.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.WarningInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

/**
 * One weather service response, as CityInfoParser reads it and WeatherCodes.mergeCityInfo merges
 * two of them. Values start unset ("" or the INVALID_ values); a setter given an unset value keeps
 * the one it has, so a merge keeps first's value wherever second has none.
 */
final class CityInfo {
	/**
	 * Set once by the constructor and changed by no setter. AbstractCityInfoProvider passes the
	 * city code, the default locale's language and settings.now().
	 */
	private final String requestCityCode;
	private final String requestLanguage;
	private final long requestTime;

	/**
	 * Unlike the other strings, the source URL starts at CityInfoConstants.INVALID_URL rather than
	 * "".
	 */
	private String sourceUrl = CityInfoConstants.INVALID_URL;
	private String sourceName = "";
	private String sourceIcon = "";
	private String sourceDescription = "";
	private String realCityCode = "";
	private String cityCode = "";
	private String cityName = "";
	private String provinceName = "";
	private String countryName = "";
	private String cityPinyin = "";
	private String cityEnglishName = "";
	private String parentCityCode = "";
	private String stationName = "";
	private String latitude = "";
	private String longitude = "";
	private String altitude = "";
	private String conditionLocPubdate = "";
	private String conditionGmtPubdate = "";
	private String conditionSunRiseLocTime = "";
	private String conditionSunSetLocTime = "";
	private String conditionText = "";
	private String conditionWind = "";
	private String conditionFeelsLike = "";
	private String conditionVisibility = "";
	private String conditionPressure = "";
	private String conditionDewPoint = "";
	private String conditionUv = "";
	private String conditionWindLevel = "";
	/**
	 * The condition code and the three air-quality numbers treat -1 as unset. The ycode,
	 * temperature and humidity use CityInfoConstants sentinels instead, each checked by its own
	 * setter.
	 */
	private int conditionCode = -1;
	private int conditionYcode = CityInfoConstants.INVALID_YCODE;
	private int conditionTemperature = CityInfoConstants.INVALID_TEMPERATURE;
	private int conditionHumidity = CityInfoConstants.INVALID_HUMIDITY;
	private int aqi = -1;
	private int aqiLevel = -1;
	private int pm25 = -1;
	private String aqiText = "";
	private String aqiPubdate = "";
	private String radarUrl = "";
	private String updateTime = "";
	/**
	 * These start empty, so the array getters give zero-length arrays until a list is set.
	 */
	private ArrayList<Warning> warnings = new ArrayList<Warning>();
	private ArrayList<DailyWeather> dailyWeathers = new ArrayList<DailyWeather>();
	private ArrayList<HourlyWeather> hourlyWeathers = new ArrayList<HourlyWeather>();
	private HashMap<String, String> infoMap = new HashMap<String, String>();

	CityInfo(String requestCityCode, String requestLanguage, long requestTime) {
		this.requestCityCode = requestCityCode;
		this.requestLanguage = requestLanguage;
		this.requestTime = requestTime;
	}

	/**
	 * Null and "" both count as unset. For example, with cityName "A", setCityName("") and
	 * setCityName(null) keep "A", while setCityName("B") stores "B".
	 */
	private static String valid(String value, String current) {
		return value == null || value.length() == 0 ? current : value;
	}

	/**
	 * Only the exact sentinel counts as unset: with conditionCode 5, setConditionCode(-1) keeps 5,
	 * while setConditionCode(0) stores 0.
	 */
	private static int valid(int value, int unset, int current) {
		return value == unset ? current : value;
	}

	/**
	 * The time zone the two pubdates differ by, as CityWeatherInfo finds it.
	 */
	TimeZone getLocTimeZone() {
		// Reads both condition pubdates as they stand, so its result follows whatever the parse or
		// a merge has filled into them.
		return DateUtils.findTimeZoneByOffset(conditionGmtPubdate, conditionLocPubdate);
	}

	String getRequestCityCode() {
		return requestCityCode;
	}

	String getRequestLanguage() {
		return requestLanguage;
	}

	long getRequestTime() {
		return requestTime;
	}

	String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * The four source setters skip the valid check, so an empty or null value replaces what is
	 * stored.
	 */
	void setSourceUrl(String v) {
		sourceUrl = v;
	}

	String getSourceName() {
		return sourceName;
	}

	void setSourceName(String v) {
		sourceName = v;
	}

	String getSourceIcon() {
		return sourceIcon;
	}

	void setSourceIcon(String v) {
		sourceIcon = v;
	}

	String getSourceDescription() {
		return sourceDescription;
	}

	void setSourceDescription(String v) {
		sourceDescription = v;
	}

	String getRealCityCode() {
		return realCityCode;
	}

	void setRealCityCode(String v) {
		realCityCode = valid(v, realCityCode);
	}

	String getCityCode() {
		return cityCode;
	}

	/**
	 * Changes only the reported code; requestCityCode keeps the code the request was made with,
	 * even when the two differ.
	 */
	void setCityCode(String v) {
		cityCode = valid(v, cityCode);
	}

	String getCityName() {
		return cityName;
	}

	void setCityName(String v) {
		cityName = valid(v, cityName);
	}

	String getProvinceName() {
		return provinceName;
	}

	void setProvinceName(String v) {
		provinceName = valid(v, provinceName);
	}

	String getCountryName() {
		return countryName;
	}

	void setCountryName(String v) {
		countryName = valid(v, countryName);
	}

	String getCityPinyin() {
		return cityPinyin;
	}

	void setCityPinyin(String v) {
		cityPinyin = valid(v, cityPinyin);
	}

	String getCityEnglishName() {
		return cityEnglishName;
	}

	void setCityEnglishName(String v) {
		cityEnglishName = valid(v, cityEnglishName);
	}

	String getParentCityCode() {
		return parentCityCode;
	}

	void setParentCityCode(String v) {
		parentCityCode = valid(v, parentCityCode);
	}

	String getStationName() {
		return stationName;
	}

	void setStationName(String v) {
		stationName = valid(v, stationName);
	}

	String getLatitude() {
		return latitude;
	}

	void setLatitude(String v) {
		latitude = valid(v, latitude);
	}

	String getLongitude() {
		return longitude;
	}

	void setLongitude(String v) {
		longitude = valid(v, longitude);
	}

	String getAltitude() {
		return altitude;
	}

	void setAltitude(String v) {
		altitude = valid(v, altitude);
	}

	String getConditionLocPubdate() {
		return conditionLocPubdate;
	}

	void setConditionLocPubdate(String v) {
		conditionLocPubdate = valid(v, conditionLocPubdate);
	}

	String getConditionGmtPubdate() {
		return conditionGmtPubdate;
	}

	void setConditionGmtPubdate(String v) {
		conditionGmtPubdate = valid(v, conditionGmtPubdate);
	}

	String getConditionSunRiseLocTime() {
		return conditionSunRiseLocTime;
	}

	void setConditionSunRiseLocTime(String v) {
		conditionSunRiseLocTime = valid(v, conditionSunRiseLocTime);
	}

	String getConditionSunSetLocTime() {
		return conditionSunSetLocTime;
	}

	void setConditionSunSetLocTime(String v) {
		conditionSunSetLocTime = valid(v, conditionSunSetLocTime);
	}

	String getConditionText() {
		return conditionText;
	}

	void setConditionText(String v) {
		conditionText = valid(v, conditionText);
	}

	String getConditionWind() {
		return conditionWind;
	}

	void setConditionWind(String v) {
		conditionWind = valid(v, conditionWind);
	}

	String getConditionFeelsLike() {
		return conditionFeelsLike;
	}

	void setConditionFeelsLike(String v) {
		conditionFeelsLike = valid(v, conditionFeelsLike);
	}

	String getConditionVisibility() {
		return conditionVisibility;
	}

	void setConditionVisibility(String v) {
		conditionVisibility = valid(v, conditionVisibility);
	}

	String getConditionPressure() {
		return conditionPressure;
	}

	void setConditionPressure(String v) {
		conditionPressure = valid(v, conditionPressure);
	}

	String getConditionDewPoint() {
		return conditionDewPoint;
	}

	void setConditionDewPoint(String v) {
		conditionDewPoint = valid(v, conditionDewPoint);
	}

	String getConditionUv() {
		return conditionUv;
	}

	void setConditionUv(String v) {
		conditionUv = valid(v, conditionUv);
	}

	String getConditionWindLevel() {
		return conditionWindLevel;
	}

	void setConditionWindLevel(String v) {
		conditionWindLevel = valid(v, conditionWindLevel);
	}

	int getConditionCode() {
		return conditionCode;
	}

	void setConditionCode(int v) {
		conditionCode = valid(v, -1, conditionCode);
	}

	int getConditionYcode() {
		return conditionYcode;
	}

	void setConditionYcode(int v) {
		conditionYcode = valid(v, CityInfoConstants.INVALID_YCODE, conditionYcode);
	}

	int getConditionTemperature() {
		return conditionTemperature;
	}

	void setConditionTemperature(int v) {
		conditionTemperature = valid(v, CityInfoConstants.INVALID_TEMPERATURE, conditionTemperature);
	}

	int getConditionHumidity() {
		return conditionHumidity;
	}

	void setConditionHumidity(int v) {
		conditionHumidity = valid(v, CityInfoConstants.INVALID_HUMIDITY, conditionHumidity);
	}

	int getAqi() {
		return aqi;
	}

	void setAqi(int v) {
		aqi = valid(v, -1, aqi);
	}

	int getAqiLevel() {
		return aqiLevel;
	}

	void setAqiLevel(int v) {
		aqiLevel = valid(v, -1, aqiLevel);
	}

	int getPm25() {
		return pm25;
	}

	void setPm25(int v) {
		pm25 = valid(v, -1, pm25);
	}

	String getAqiText() {
		return aqiText;
	}

	void setAqiText(String v) {
		aqiText = valid(v, aqiText);
	}

	String getAqiPubdate() {
		return aqiPubdate;
	}

	void setAqiPubdate(String v) {
		aqiPubdate = valid(v, aqiPubdate);
	}

	String getRadarUrl() {
		return radarUrl;
	}

	void setRadarUrl(String v) {
		radarUrl = valid(v, radarUrl);
	}

	String getUpdateTime() {
		return updateTime;
	}

	void setUpdateTime(String v) {
		updateTime = valid(v, updateTime);
	}

	/**
	 * Each call builds a new array; changing it leaves the list alone, but its elements are the
	 * stored Warning objects.
	 */
	WarningInfo[] getWarnings() {
		return warnings.toArray(new WarningInfo[warnings.size()]);
	}

	/**
	 * The three list setters keep the caller's list itself, not a copy, and do no null check.
	 */
	void setWarnings(ArrayList<Warning> v) {
		warnings = v;
	}

	DailyWeather[] getDailyWeathers() {
		return dailyWeathers.toArray(new DailyWeather[dailyWeathers.size()]);
	}

	void setDailyWeathers(ArrayList<DailyWeather> v) {
		dailyWeathers = v;
	}

	HourlyWeather[] getHourlyWeathers() {
		return hourlyWeathers.toArray(new HourlyWeather[hourlyWeathers.size()]);
	}

	void setHourlyWeathers(ArrayList<HourlyWeather> v) {
		hourlyWeathers = v;
	}

	/**
	 * The live key set of the current map; after setInfoMap it still reflects the earlier map.
	 */
	Set getInfoKeys() {
		return infoMap.keySet();
	}

	String getInfo(String key) {
		return infoMap.get(key);
	}

	/**
	 * Stores the given map itself, replacing the whole earlier map rather than merging keys.
	 */
	void setInfoMap(HashMap<String, String> v) {
		infoMap = v;
	}
}
