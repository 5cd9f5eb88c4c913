/*
 * Converts weather codes into ycodes and merges two parsed city records. lookupYcode reads the
 * code-to-ycode table and, for night, maps day ycodes to night ones through denormalizeCode;
 * normalizeCode maps in the other direction. mergeCityInfo builds a new CityInfo that carries the
 * first record's request fields. It sets each scalar field from the first record and then from the
 * second, and takes the lists and the info map from the second record only.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoConstants;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.DailyWeatherInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.WarningInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class WeatherCodes {

	/**
	 * Maps a weather code (used as index) to its ycode.
	 */
	static final int[] codeToYcode = new int[32];
	static {
		codeToYcode[0] = 32;
		codeToYcode[1] = 28;
		codeToYcode[2] = 26;
		codeToYcode[3] = 39;
		codeToYcode[4] = 45;
		codeToYcode[5] = 45;
		codeToYcode[6] = 5;
		codeToYcode[7] = 9;
		codeToYcode[8] = 12;
		codeToYcode[9] = 12;
		codeToYcode[10] = 12;
		codeToYcode[11] = 12;
		codeToYcode[12] = 12;
		codeToYcode[13] = 13;
		codeToYcode[14] = 14;
		codeToYcode[15] = 16;
		codeToYcode[16] = 16;
		codeToYcode[17] = 16;
		codeToYcode[18] = 20;
		codeToYcode[19] = 10;
		codeToYcode[20] = 19;
		codeToYcode[21] = 9;
		codeToYcode[22] = 12;
		codeToYcode[23] = 12;
		codeToYcode[24] = 12;
		codeToYcode[25] = 12;
		codeToYcode[26] = 14;
		codeToYcode[27] = 16;
		codeToYcode[28] = 16;
		codeToYcode[29] = 19;
		codeToYcode[30] = 19;
		codeToYcode[31] = 19;
	}

	/**
	 * Converts a night ycode to its day equivalent (27 to 28, 29 to 30,
	 * 31 and 33 to 32); other codes are returned unchanged.
	 */
	public static int normalizeCode(int code)
	{
		// The default label is listed first, but it only catches codes that no case names. 28, 30,
		// 32 and all other unlisted codes pass through unchanged. This is not an exact inverse of
		// denormalizeCode: 34 maps to 31 there, while 31 maps back to 32 here.
		switch (code)
		{
		default:
			break;
		case 27:
			code = 28;
			break;
		case 29:
			code = 30;
			break;
		case 31:
		case 33:
			code = 32;
			break;
		}
		return code;
	}

	/**
	 * Looks up the ycode for a weather code.
	 * 
	 * @param code weather code; -1 or an out-of-range value gives 48
	 * @param day true for the day ycode, false to convert it to the night one
	 * @return the ycode for the given code
	 */
	public static int lookupYcode(final int code, final boolean day)
	{
		// Starts at the invalid ycode, so -1 and any index outside 0 to 31, including other
		// negative values, return it.
		int rv = CityInfoConstants.INVALID_YCODE;
		// -1 skips both the lookup and the night conversion, so day and night both give 48; an
		// out-of-range code still reaches denormalizeCode, which leaves 48 unchanged.
		if (code != -1)
		{
			try
			{
				rv = codeToYcode[code];
			}
			catch (final ArrayIndexOutOfBoundsException e)
			{
				// out-of-range codes keep the default
			}
			// Example: code 0 gives 32 by day and 31 by night; code 1 gives 28 and 27; code 2
			// gives 26 for both, because denormalizeCode changes only 28, 30, 32 and 34.
			if (!day)
			{
				rv = denormalizeCode(rv);
			}
		}

		return rv;
	}

	/**
	 * The inverse of {@link #normalizeCode(int)}: converts a day ycode to its
	 * night equivalent (28 to 27, 30 to 29, 32 and 34 to 31); other codes are
	 * returned unchanged.
	 */
	public static int denormalizeCode(final int code)
	{
		switch (code)
		{
		default:
			break;
		case 28:
			return 27;
		case 30:
			return 29;
		case 32:
		case 34:
			return 31;
		}
		return code;
	}
	
	/**
	 * Merges two city infos into a new one. Each setter receives the value of
	 * the first one and then the value of the second one; warnings, daily and
	 * hourly weathers and the info map are taken from the second one. The source
	 * fields come from the second one unless its source URL is the default one.
	 * If the first one is null, the second one is returned.
	 */
	static CityInfo mergeCityInfo(final CityInfo first, final CityInfo second) {
		final CityInfo result;

		// When first is null, the second object itself is returned rather than a new record. When
		// first is non-null, second must be non-null too, because its source URL is read at once.
		if (first != null) {
			
			// The request code, language and time always come from first; the second record's
			// request fields are never read.
			result = new CityInfo(first.getRequestCityCode(), first.getRequestLanguage(), first.getRequestTime());
			
			do {
				// One check decides all four source fields, so the URL, name, icon and description
				// always come from the same record.
				final boolean secondSourceValid = !second.getSourceUrl().equals(
						CityInfoConstants.INVALID_URL);
				result.setSourceUrl(secondSourceValid ? second.getSourceUrl()
						: first.getSourceUrl());
				result.setSourceName(secondSourceValid ? second.getSourceName()
						: first.getSourceName());
				result.setSourceIcon(secondSourceValid ? second.getSourceIcon()
						: first.getSourceIcon());
				result.setSourceDescription(secondSourceValid ? second.getSourceDescription()
						: first.getSourceDescription());
				// The real city code is outside that check; like the later scalar fields, it is
				// set from first and then from second, so the setter receives second's value last.
				result.setRealCityCode(first.getRealCityCode());
				result.setRealCityCode(second.getRealCityCode());
			} while (false);
			
			// Each do/while(false) block only scopes one field's merge; within it the two set
			// calls always run first-then-second, and which value remains depends on the setter.
			do {
				result.setCityCode(first.getCityCode());
				result.setCityCode(second.getCityCode());
			} while (false);

			do {
				result.setCityName(first.getCityName());
				result.setCityName(second.getCityName());
			} while (false);

			do {
				result.setConditionText(first.getConditionText());
				result.setConditionText(second.getConditionText());
			} while (false);

			do {
				result.setConditionCode(first.getConditionCode());
				result.setConditionCode(second.getConditionCode());
			} while (false);
			
			do {
				result.setConditionFeelsLike(first.getConditionFeelsLike());
				result.setConditionFeelsLike(second.getConditionFeelsLike());
			} while (false);
			
			do {
				result.setConditionVisibility(first.getConditionVisibility());
				result.setConditionVisibility(second.getConditionVisibility());
			} while (false);
			
			do {
				result.setConditionPressure(first.getConditionPressure());
				result.setConditionPressure(second.getConditionPressure());
			} while (false);
			
			do {
				// Warnings come only from second; each element is cast to Warning, so a
				// WarningInfo of any other class throws ClassCastException. The same Warning
				// instances end up in both records.
				final ArrayList<Warning> warnings = new ArrayList<Warning>();
				for (final WarningInfo wi : second.getWarnings()) {
					warnings.add((Warning) wi);
				}
				result.setWarnings(warnings);
			} while (false);
			
			do {
				result.setConditionDewPoint(first.getConditionDewPoint());
				result.setConditionDewPoint(second.getConditionDewPoint());
			} while (false);
			
			do {
				result.setConditionUv(first.getConditionUv());
				result.setConditionUv(second.getConditionUv());
			} while (false);
			
			do {
				result.setConditionWindLevel(first.getConditionWindLevel());
				result.setConditionWindLevel(second.getConditionWindLevel());
			} while (false);
			
			do {
				result.setAqi(first.getAqi());
				result.setAqi(second.getAqi());
			} while (false);
			
			do {
				result.setPm25(first.getPm25());
				result.setPm25(second.getPm25());
			} while (false);
			
			do {
				result.setConditionSunRiseLocTime(first.getConditionSunRiseLocTime());
				result.setConditionSunRiseLocTime(second.getConditionSunRiseLocTime());
			} while (false);
			
			do {
				result.setConditionSunSetLocTime(first.getConditionSunSetLocTime());
				result.setConditionSunSetLocTime(second.getConditionSunSetLocTime());
			} while (false);
			
			do {
				result.setConditionTemperature(first.getConditionTemperature());
				result.setConditionTemperature(second.getConditionTemperature());
			} while (false);
			
			do {
				result.setAqiLevel(first.getAqiLevel());
				result.setAqiLevel(second.getAqiLevel());
			} while (false);
			
			do {
				result.setAqiText(first.getAqiText());
				result.setAqiText(second.getAqiText());
			} while (false);
			
			do {
				result.setAqiPubdate(first.getAqiPubdate());
				result.setAqiPubdate(second.getAqiPubdate());
			} while (false);
			
			do {
				result.setProvinceName(first.getProvinceName());
				result.setProvinceName(second.getProvinceName());
			} while (false);
			
			do {
				result.setConditionYcode(first.getConditionYcode());
				result.setConditionYcode(second.getConditionYcode());
			} while (false);
			
			do {
				// Daily weathers also come only from second and are cast to DailyWeather; both
				// records hold the same instances, so a later change to one entry shows in both.
				final ArrayList<DailyWeather> dailyWeathers = new ArrayList<DailyWeather>();
				for (final DailyWeatherInterface daily : second
						.getDailyWeathers()) {
					dailyWeathers.add((DailyWeather) daily);
				}
				result.setDailyWeathers(dailyWeathers);
			} while (false);
			
			do {
				result.setLatitude(first.getLatitude());
				result.setLatitude(second.getLatitude());
			} while (false);
			
			do {
				result.setLongitude(first.getLongitude());
				result.setLongitude(second.getLongitude());
			} while (false);
			
			do {
				result.setConditionLocPubdate(first.getConditionLocPubdate());
				result.setConditionLocPubdate(second.getConditionLocPubdate());
			} while (false);
			
			do {
				result.setAltitude(first.getAltitude());
				result.setAltitude(second.getAltitude());
			} while (false);
			
			do {
				result.setConditionGmtPubdate(first.getConditionGmtPubdate());
				result.setConditionGmtPubdate(second.getConditionGmtPubdate());
			} while (false);
			
			do {
				result.setConditionWind(first.getConditionWind());
				result.setConditionWind(second.getConditionWind());
			} while (false);
			
			do {
				result.setCountryName(first.getCountryName());
				result.setCountryName(second.getCountryName());
			} while (false);
			
			do {
				result.setCityPinyin(first.getCityPinyin());
				result.setCityPinyin(second.getCityPinyin());
			} while (false);
			
			do {
				result.setCityEnglishName(first.getCityEnglishName());
				result.setCityEnglishName(second.getCityEnglishName());
			} while (false);
			
			do {
				result.setParentCityCode(first.getParentCityCode());
				result.setParentCityCode(second.getParentCityCode());
			} while (false);
			
			do {
				result.setConditionHumidity(first.getConditionHumidity());
				result.setConditionHumidity(second.getConditionHumidity());
			} while (false);
			
			do {
				result.setStationName(first.getStationName());
				result.setStationName(second.getStationName());
			} while (false);
			
			do {
				// The info map is rebuilt from second's keys alone, so keys present only in first
				// are dropped; the cast to Set<String> is unchecked.
				final HashMap<String, String> infoMap = new HashMap<String, String>();
				for (final String key : (Set<String>) second.getInfoKeys()) {
					infoMap.put(key, second.getInfo(key));
				}
				result.setInfoMap(infoMap);
			} while (false);
			
			do {
				// Hourly entries from second are added as they are, without a cast, and are shared
				// between both records.
				final ArrayList<HourlyWeather> hourlyWeathers = new ArrayList<HourlyWeather>();
				for (final HourlyWeather hourly : second.getHourlyWeathers()) {
					hourlyWeathers.add(hourly);
				}
				result.setHourlyWeathers(hourlyWeathers);
			} while (false);
			
			do {
				result.setRadarUrl(first.getRadarUrl());
				result.setRadarUrl(second.getRadarUrl());
			} while (false);
			
			do {
				// The update time follows the same first-then-second order as the other scalar
				// fields.
				result.setUpdateTime(first.getUpdateTime());
				result.setUpdateTime(second.getUpdateTime());
			} while (false);
		} else {
			result = second;
		}

		return result;
	}
	
}
