/*
 * Static helpers that each query the setting provider once, read one column of its single row by
 * key name and close the cursor in finally. Every method catches exceptions and falls back to a
 * default: temperature scale 0, location mode 1, manual-to-auto flag 1, weather code null, and
 * city location null.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import android.content.Context;
import android.database.Cursor;

public final class WeatherSettingReader {
	
	
	/**
	 * Unlike the other readers this skips the moveToFirst check; an empty cursor makes getString
	 * throw, which is caught and ends in 0.
	 */
	public final static int getTemperatureScale(Context context) {
		Cursor cursor = context.getContentResolver().query(
				WeatherSettingProvider.settingsUri, null, null, null, null);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				String value = cursor.getString(cursor
						.getColumnIndex(WeatherSettingProvider.settingKeys[0]));
				// A null or non-numeric stored value (for example "abc") throws
				// NumberFormatException and falls through to 0.
				return Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * The provider's default for this key is "1", so an unset value and a failed query both give
	 * 1.
	 */
	public final static int getLocationMode(Context context) {
		Cursor cursor = context.getContentResolver().query(
				WeatherSettingProvider.settingsUri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String value = cursor.getString(cursor
							.getColumnIndex(WeatherSettingProvider.settingKeys[1]));
					return Integer.parseInt(value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 1;
	}


	public final static CityLocation getCityLocation(Context context) {
		Cursor cursor = context.getContentResolver().query(
				WeatherSettingProvider.settingsUri, null, null, null, null);
		CityLocation cityLocation = new CityLocation();
		if (cursor != null) {
			try {
				cursor.moveToFirst();
				cityLocation.setCityId(
						cursor.getString(cursor.getColumnIndex(WeatherSettingProvider.settingKeys[3])));
				cityLocation.setCityName(
						cursor.getString(cursor.getColumnIndex(WeatherSettingProvider.settingKeys[4])));
				cityLocation.setCountryName(
						cursor.getString(cursor.getColumnIndex(WeatherSettingProvider.settingKeys[5])));
				cityLocation.setStateName(
						cursor.getString(cursor.getColumnIndex(WeatherSettingProvider.settingKeys[6])));
				cityLocation.setTimeZone(
						cursor.getString(cursor.getColumnIndex(WeatherSettingProvider.settingKeys[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		// The location counts only with a non-blank id; an id of "  " or null gives null even if
		// the name fields are set.
		return cityLocation.getCityId() != null && cityLocation.getCityId().trim().length() > 0 ? 
				cityLocation : null;
	}
	
	
	/**
	 * The provider's default here is "0", so an unset key yields 0, and the fallback 1 appears
	 * only when the query or parse fails.
	 */
	public final static int getManualToAutoFlag(Context context) {
		Cursor cursor = context.getContentResolver().query(
				WeatherSettingProvider.settingsUri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String value = cursor.getString(cursor
							.getColumnIndex(WeatherSettingProvider.settingKeys[8]));
					return Integer.parseInt(value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return 1;
	}
	
	
	/**
	 * Returns the raw string, which is null when the key was never stored.
	 */
	public final static String getWeatherCode(Context context) {
		String weatherCode = null;
		Cursor cursor = context.getContentResolver().query(
				WeatherSettingProvider.settingsUri, null, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					weatherCode = cursor.getString(cursor
							.getColumnIndex(WeatherSettingProvider.settingKeys[9]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return weatherCode;
	}

}
