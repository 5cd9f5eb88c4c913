/*
 * Walks the response once with an XmlPullParser, keeping a current row that is the city until a
 * row element opens and the city again once it closes. The text of each leaf element goes through
 * set to the matching setter of that row. Daily and hourly rows collect in local lists that
 * replace the city's lists at the end, and the given CityInfo itself is returned.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a weather service response into a CityInfo. The response is plain XML named after the
 * tables and columns of CityInfoTables: a city_infos element holds the city's columns, then one
 * daily_weathers or hourly_weathers element per row with that table's columns, for example
 * {@code <city_infos><city_code>101010100</city_code><daily_weathers><loc_date>2015-06-17</loc_date>
 * </daily_weathers></city_infos>}. Unknown elements are skipped. The city's pubdates must come
 * before the rows, which take their time zone from them.
 */
class CityInfoParser {

	static CityInfo parse(CityInfo info, byte[] xml) {
		ArrayList<DailyWeather> dailyWeathers = new ArrayList<DailyWeather>();
		ArrayList<HourlyWeather> hourlyWeathers = new ArrayList<HourlyWeather>();
		// Typed Object because it holds a CityInfo, DailyWeather or HourlyWeather, and set picks
		// its branch by that class.
		Object row = info;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// A null encoding leaves the parser to find it from the document.
			parser.setInput(new ByteArrayInputStream(xml), null);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("daily_weathers")) {
						row = new DailyWeather(info);
						// A row is listed as soon as its tag opens, so a row cut short by an error
						// is still kept.
						dailyWeathers.add((DailyWeather) row);
					} else if (name.equals("hourly_weathers")) {
						row = new HourlyWeather(info);
						hourlyWeathers.add((HourlyWeather) row);
					} else if (!name.equals("city_infos")) {
						set(row, name, parser.nextText());
					}
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().endsWith("_weathers")) {
					// Any closing tag ending in "_weathers" returns to the city, so row elements
					// must not nest.
					row = info;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Errors are printed and end the walk early; fields and rows read before the error
			// stay, and the caller gets the partly filled object, not null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// These are set even after an error, replacing whatever lists info held; lists have no
		// keep rule.
		info.setDailyWeathers(dailyWeathers);
		info.setHourlyWeathers(hourlyWeathers);
		return info;
	}

	/**
	 * Columns the row type doesn't know are ignored, and numeric ones go through Integer.parseInt.
	 * A daily row here fills seven columns, while load reads fifteen from the database.
	 */
	private static void set(Object row, String column, String value) {
		if (row instanceof DailyWeather) {
			DailyWeather daily = (DailyWeather) row;
			if (column.equals("loc_date")) {
				daily.setLocDate(value);
			} else if (column.equals("code_day")) {
				daily.setCodeDay(Integer.parseInt(value));
			} else if (column.equals("code_night")) {
				daily.setCodeNight(Integer.parseInt(value));
			} else if (column.equals("text")) {
				daily.setText(value);
			} else if (column.equals("wind")) {
				daily.setWind(value);
			} else if (column.equals("temperature_day")) {
				daily.setTemperatureDay(Integer.parseInt(value));
			} else if (column.equals("temperature_night")) {
				daily.setTemperatureNight(Integer.parseInt(value));
			}
		} else if (row instanceof HourlyWeather) {
			HourlyWeather hourly = (HourlyWeather) row;
			if (column.equals("code")) {
				hourly.setCode(Integer.parseInt(value));
			} else if (column.equals("text")) {
				hourly.setText(value);
			} else if (column.equals("wind")) {
				hourly.setWind(value);
			} else if (column.equals("precipitation")) {
				hourly.setPrecipitation(value);
			} else if (column.equals("start_time_loc")) {
				hourly.setStartTimeLoc(value);
			} else if (column.equals("end_time_loc")) {
				hourly.setEndTimeLoc(value);
			} else if (column.equals("temperature")) {
				hourly.setTemperature(Integer.parseInt(value));
			}
		} else {
			CityInfo city = (CityInfo) row;
			if (column.equals("city_code")) {
				city.setCityCode(value);
			} else if (column.equals("real_city_code")) {
				city.setRealCityCode(value);
			} else if (column.equals("city_name")) {
				city.setCityName(value);
			} else if (column.equals("condition_loc_pubdate_str")) {
				city.setConditionLocPubdate(value);
			} else if (column.equals("condition_gmt_pubdate_str")) {
				city.setConditionGmtPubdate(value);
			} else if (column.equals("condition_sun_rise_loc_time")) {
				city.setConditionSunRiseLocTime(value);
			} else if (column.equals("condition_sun_set_loc_time")) {
				city.setConditionSunSetLocTime(value);
			} else if (column.equals("condition_temperature")) {
				city.setConditionTemperature(Integer.parseInt(value));
			} else if (column.equals("condition_wind")) {
				city.setConditionWind(value);
			} else if (column.equals("condition_humidity")) {
				city.setConditionHumidity(Integer.parseInt(value));
			} else if (column.equals("condition_code")) {
				city.setConditionCode(Integer.parseInt(value));
			}
		}
	}
}
