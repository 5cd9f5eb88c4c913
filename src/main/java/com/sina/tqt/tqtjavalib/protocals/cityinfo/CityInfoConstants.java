/*
 * Shared sentinel values and lookup tables for city weather data. The INVALID_ values are
 * impossible readings, so a field holding one can be told apart from real data. The three
 * description tables give Chinese, lower-case English and title-case English text for one shared
 * list of weather conditions.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo;

public final class CityInfoConstants 
{
    /**
     * Index 48 in each of the three description tables below is the not-available entry, so this
     * code maps to that text.
     */
    public final static int INVALID_YCODE          = 48;
    /**
     * Just below -273.15, absolute zero in Celsius, so it cannot be a real Celsius reading.
     */
    public final static int INVALID_TEMPERATURE    = -274;
    /**
     * Relative humidity tops out at 100, so 101 marks a missing value.
     */
    public final static int INVALID_HUMIDITY       = 101;
    
    /**
     * Hour 25 and minute 61 are both out of range, so this never matches a real clock time.
     */
    public final static String INVALID_TIME         = "25:61";
    /**
     * Month 13 and day 32 cannot occur, so the date is impossible too.
     */
    public final static String INVALID_DATE         = "0000-13-32";
    public final static String INVALID_PUBDATE      = INVALID_DATE + " " + INVALID_TIME;
    /**
     * Placeholder text for wind, city name and city code; compare against these constants rather
     * than retyping the text.
     */
    public final static String INVALID_WIND         = "上下风";
    public final static String INVALID_CITYNAME     = "乌有";
    public final static String INVALID_CITYCODE     = "子虚乌有";
    public final static String INVALID_URL          = "http://www.baidu.com";
    
    /**
     * Fallback sunrise 05:00 and sunset 18:00, as hour and minute pairs.
     */
    public static final int DEFAULT_SUNRISE_HOUR   = 5;
    public static final int DEFAULT_SUNRISE_MINUTE = 0;
    public static final int DEFAULT_SUNSET_HOUR    = 18;
    public static final int DEFAULT_SUNSET_MINUTE  = 0;

    /**
     * 50 entries, in the same order as the two English tables. Some conditions appear more than
     * once (indices 9 and 11 are both drizzle), so text-to-index lookups are not one-to-one.
     */
    public final static String[] WI_STRS = { "龙卷风", "热带风暴", "飓风", "强雷雨",
        "雷雨", "雨夹雪", "雨夹冰", "雪夹冰", "小冻雨", "小雨", "冻雨", "小雨", "雨", "阵雪", "小雪", "吹雪",
        "雪", "冰雹", "雨夹雪", "浮尘", "雾", "霾", "烟", "大风", "风", "寒冷", "阴", "多云", "多云", "少云",
        "少云", "晴", "晴", "晴", "晴", "雨夹冰雹", "炎热", "局部雷雨", "零星雷雨", "阵雨", "零星阵雨", "大雪",
        "零星阵雪", "大雪", "少云", "雷阵雨", "阵雪", "局部雷阵雨", "天气未知", "天气情况未知" };


    public final static String[] WEATHER_DESC_LOWER = { "tornado",
        "tropical storm", "hurricane", "severe thunderstorms", "thunderstorms",
        "mixed rain and snow", "mixed rain and sleet", "mixed snow and sleet",
        "freezing drizzle", "drizzle", "freezing rain", "drizzle", "rain",
        "snow flurries", "light snow showers", "blowing snow", "snow", "hail",
        "sleet", "dust", "foggy", "haze", "smoky", "blustery", "windy", "cold",
        "cloudy", "mostly cloudy", "mostly cloudy", "partly cloudy",
        "partly cloudy", "clear", "sunny", "clear", "sunny",
        "mixed rain and hail", "hot", "isolated thunderstorms",
        "scattered thunderstorms", "showers", "scattered showers",
        "heavy snow", "scattered snow showers", "heavy snow", "partly cloudy",
        "thundershowers", "snow showers", "isolated thundershowers",
        "not available",
        "weather unknown" };

    public final static String[] WEATHER_DESC_TITLE = { "Tornado",
        "Tropical Storm", "Hurricane", "Severe Thunderstorms", "Thunderstorms",
        "Mixed Rain And Snow", "Mixed Rain And Sleet", "Mixed Snow And Sleet",
        "Freezing Drizzle", "Drizzle", "Freezing Rain", "Drizzle", "Rain",
        "Snow Flurries", "Light Snow Showers", "Blowing Snow", "Snow", "Hail",
        "Sleet", "Dust", "Foggy", "Haze", "Smoky", "Blustery", "Windy", "Cold",
        "Cloudy", "Mostly Cloudy", "Mostly Cloudy", "Partly Cloudy",
        "Partly Cloudy", "Clear", "Sunny", "Clear", "Sunny",
        "Mixed Rain And Hail", "Hot", "Isolated Thunderstorms",
        "Scattered Thunderstorms", "Showers", "Scattered Showers",
        "Heavy Snow", "Scattered Snow Showers", "Heavy Snow", "Partly Cloudy",
        "Thundershowers", "Snow Showers", "Isolated Thundershowers",
        "Not Available", "Weather Unknown" };    
}
