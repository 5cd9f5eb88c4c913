/*
 * Read-only view of one city's weather: current conditions, air quality, daily and hourly
 * forecasts, warnings, life indices, sunrise and sunset, and spoken-name audio links with their
 * timestamps. Extending Serializable lets implementations be written out whole. That only works if
 * everything they store, including the returned forecast and warning objects, is serializable too.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

public interface CityInfoInterface extends Serializable {

    String getCityCode();

    String getCityName();

    int getConditionYcodeForCurrent();

    int getConditionTemperatureForCurrent();

    String getAirQualityDescription();

    int getConditionTemperature();

    int getConditionYcode();

    int getAirQualityIndex();

    String getConditionWind();

    int getConditionHumidity();

    GregorianCalendar getConditionPubdateGregorianCalendar();

    DailyWeatherInterface[] getDailyWeathers();

    HourlyWeather[] getHourlyWeathers();

    /**
     * Single-day lookup by string key, next to the full array from getDailyWeathers.
     */
    DailyWeatherInterface getDailyWeather(String id);

    TimeZone getLocTimeZone();

    int getConditionCode();

    int getAirQualityLevel();

    String getAirQualityBrief();

    String getAirQualityDetail();

    String getRealCityCode();

    String getAirQualitySourceName();

    String getAirQualityLocPubdate();

    String getPrimaryPollutantName();
    
    String getCityAlias();
    
    String getCityNameMaleMp3Url();

	String getCityNameMaleMp3Timestamp();
	
	String getCityNameFemaleMp3Url();
	
	String getCityNameFemaleMp3Timestamp();

	int getIndexValue(String indexKey);

	String getSendText();

	String getConditionSunRiseLocTime();
	
	 String getConditionSunSetLocTime();

	String getSendTextTimestamp();

	/**
	 * Raw Set, so callers must cast each element themselves.
	 */
	Set getIndexKeys();

	WarningInfo[] getWarnings();

	boolean currentIsBeforeSunSet();

	String getHourlyWeathersLocPubdate();

	String getWarningWebName();

	String getConditionGmtPubdate();

	String getConditionLocPubdate();

	String getWarningWebUrl();

	String getIndexCar();

	GregorianCalendar getConditionSunSetGregorianCalendar();

	GregorianCalendar getConditionSunRiseGregorianCalendar();

	String getIndex2Car();

	String getIndexSport();

	String getIndexInsolate();

	String getIndexUmbrella();

	String getIndexCloth();
	
	String getIndexComfort();

	String getConditionWindForCurrent();

	boolean conditionIsOut();

	String getIndexCold();

	String getIndexCarWash();

	String getIndexUv();

}
