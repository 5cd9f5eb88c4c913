package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * Serializable, so implementations must keep only serializable or transient fields.
 */
public interface DailyWeatherInterface extends Serializable {

    String getTextDay();

    String getTextNight();

    int getTemperatureDay();

    int getTemperatureNight();

    String getWindDay();

    String getWindNight();

    String getDayIcon();

    String getNightIcon();

    int getHighPriorityLvYcode();
    
    int getYcodeDay();

    int getYcodeNight();

    String getLocDate();

    GregorianCalendar getDateGregorianCalendar();

    int getHumidity();

    String getSunRiseTime();

    String getSunSetTime();

    int getUvIndex();
}
