/*
 * Reads the first row of the weather table through the provider's base URI and copies its columns
 * into a WeatherData, looking each one up by the column name the helper's schema defines. It
 * returns null when the query gives no cursor or the table is empty.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.simpletheme.weather.data.WeatherData;

public final class WeatherInfoLoader {
	
	
	public WeatherInfoLoader(Context context) {
		this.context = context;
	}
	
	private Context context = null;
	
	
	public final WeatherData loadWeatherInfo() {
		WeatherData result = null;
		Cursor cursor = context.getContentResolver().query(
				DatabaseContentProvider.weatherUri, null, null, null, null);
		if (cursor != null) {
			// Only the first row is used; any further rows are ignored.
			if (cursor.moveToNext()) {
				result = new WeatherData();
				result.setCityId(cursor.getString(cursor
						.getColumnIndex("city_id")));
				result.setCityName(cursor.getString(cursor
						.getColumnIndex("city_name")));
				result.setWeatherType(cursor.getInt(cursor
						.getColumnIndex("weather_type")));
				result.setCurrentTemp(cursor.getFloat(cursor
						.getColumnIndex("weather_curr_t")));
				result.setHighTemp(cursor.getFloat(cursor
						.getColumnIndex("weather_high_t")));
				result.setLowTemp(cursor.getFloat(cursor
						.getColumnIndex("weather_low_t")));
				result.setBuildTime(cursor.getLong(cursor
						.getColumnIndex("weather_build_time")));
				// The "weather_pop" column is stored through setStateCode.
				result.setStateCode(cursor.getInt(cursor
						.getColumnIndex("weather_pop")));
				result.readForecast(cursor.getBlob(cursor
						.getColumnIndex("weather_preview")));
				
				// A failure while parsing the hourly blob is caught, so the object is still
				// returned with every other field set, while the forecast read above is not
				// guarded.
				try {
					result.readHourly(cursor.getBlob(cursor
							.getColumnIndex("weather_hour_info")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return result;
	}

}
