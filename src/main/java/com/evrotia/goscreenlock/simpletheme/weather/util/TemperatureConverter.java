/*
 * Float conversions between Celsius and Fahrenheit; for example, 212 gives 100 and 100 gives 212.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

/**
 * 摄氏与华氏温度转换
 */
public final class TemperatureConverter {

	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32) * 5 / 9;
	}

	public static float toFahrenheit(float celsius) {
		return celsius * 9 / 5 + 32;
	}
}
