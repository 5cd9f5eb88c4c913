package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;

/**
 * Hourly weather.
 * 
 * 小时天气。
 *
 */
public interface HourlyWeather extends Serializable {
	/**
	 * @return 天气状况代码。
	 */
	public int getCode();
	
	/**
	 * @return 天气状况文字描述。
	 */
	public String getText();
	
	/**
	 * @return 风向。
	 */
	public String getWind();
	
	/**
	 * @return 降水量字符串。
	 */
	public String getPrecipitation();
	
	/**
	 * @return 起始时间（当地时间）。
	 */
	public String getStartTimeLoc();
	
	/**
	 * @return 结束时间（当地时间）。
	 */
	public String getEndTimeLoc();
	
	/**
	 * @return 温度。
	 */
	public int getTemperature();
}
