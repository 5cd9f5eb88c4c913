/*
 * One day's forecast with separate day and night text, temperature, wind and condition codes,
 * combined getters for the whole day, and the date with sunrise and sunset times; serializable
 * alongside CityInfoInterface.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;
import java.util.GregorianCalendar;

public interface DailyWeatherInterface extends Serializable {

    String getTextDay();

    String getTextNight();

    int getTemperatureDay();

    int getTemperatureNight();

    String getWindDay();

    String getWindNight();

    String getWind();

    String getText();

    int getHighPriorityLvYcode();
    
    int getYcodeDay();

    int getYcodeNight();

    String getLocDate();

    GregorianCalendar getDateGregorianCalendar();

    int getCodeDay();

    String getSunRiseLocTime();

    String getSunSetLocTime();

    int getCodeNight();
}
