package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

/**
 * Serializable, so every field an implementation keeps must be serializable or transient, or
 * writeObject throws NotSerializableException.
 */
public interface CityInfoInterface extends Serializable {

    String getCityCode();

    String getCityName();

    int getConditionYcodeForCurrent();

    int getConditionTemperatureForCurrent();

    String getAirQuality();

    int getConditionTemperature();

    int getConditionYcode();

    int getAqi();

    String getConditionWind();

    int getConditionHumidity();

    GregorianCalendar getConditionPubdateGregorianCalendar();

    DailyWeatherInterface[] getDailyWeathers();

    HourlyWeather[] getHourlyWeathers();

    DailyWeatherInterface getDailyWeather(String id);

    TimeZone getLocTimeZone();

    int getTimeOffset();

    int getRefreshInterval();

    String getVisibility();

    String getStationId();

    String getRealCityCode();

    String getPressure();

    String getCountry();

    String getProvince();
    
    String getRegion();
    
    String getIcon();

	String getTrafficInfo();
	
	String getLatitude();
	
	String getLongitude();

	int getIconCodeFor(String weatherStr);

	String getTimezoneName();

	String getConditionSunRiseLocTime();
	
	 String getConditionSunSetLocTime();

	String getWarningText();

	/**
	 * This is a raw Set, so the element type is unchecked and callers must cast each element.
	 */
	Set getWarningTypes();

	WarningInfo[] getWarnings();

	boolean currentIsBeforeSunSet();

	String getPubDate();

	String getWeekday();

	String getConditionGmtPubdate();

	String getConditionLocPubdate();

	String getMoonPhase();

	String getSlogan();

	GregorianCalendar getConditionSunSetGregorianCalendar();

	GregorianCalendar getConditionSunRiseGregorianCalendar();

	String getLastUpdate();

	String getUnit();

	String getForecastUrl();

	String getSource();

	String getRemark();
	
	String getNotice();

	String getConditionWindForCurrent();

	boolean conditionIsOut();

	String getTimeZoneId();

	String getUpdateTime();

}
