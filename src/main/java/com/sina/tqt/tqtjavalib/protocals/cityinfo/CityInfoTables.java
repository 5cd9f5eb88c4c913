/*
 * Defines the SQL that creates five tables, all tied together by city_code text, and writes one
 * city's weather snapshot into them. saveCityInfo first queries city_infos for the city code to
 * choose between insert and update. It then gathers the requests in order: one for the main row,
 * and for each child table (daily_weathers, hourly_weathers, warnings, air_pollutant_consistences)
 * a delete of the old rows, on update only, followed by one insert per new entry. The whole list
 * goes to applyBatch on a single connection. The CREATE TABLE strings have to be run before
 * saveCityInfo, and their column names must match the keys that saveCityInfo passes to addParam.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import com.sina.tqt.api.service.Connection;
import com.sina.tqt.api.service.ConnectionFactory;
import com.sina.tqt.api.service.RequestBuilder;
import com.sina.tqt.api.service.RequestFactory;
import com.sina.tqt.api.service.Response;

import java.util.ArrayList;
import java.util.Set;

/**
 * City information tables.
 * 
 * 城市天气信息表格。
 *
 */
public final class CityInfoTables {
	/**
	 * 城市天气基本信息表。
	 */
	public final static String cityInfosTableSql() {
		// city_code is the only primary key among the five tables, so there can be at most one
		// main row per city; the child tables have no key and rely on the delete-then-insert steps
		// in saveCityInfo to avoid duplicate rows.
		final StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE TABLE IF NOT EXISTS city_infos (");
		builder.append("city_code VARCHAR(20) NOT NULL PRIMARY KEY,");
		builder.append("real_city_code VARCHAR(8),");
		builder.append("city_name VARCHAR(20),");
		builder.append("city_name_male_mp3_url VARCHAR(255),");
		builder.append("city_name_female_mp3_url VARCHAR(255),");
		builder.append("city_name_male_mp3_timestamp VARCHAR(20),");
		builder.append("city_name_female_mp3_timestamp VARCHAR(20),");
		builder.append("send_text VARCHAR(255),");
		builder.append("send_text_timestamp VARCHAR(20),");
		builder.append("condition_loc_pubdate_str VARCHAR(20),");
		builder.append("condition_gmt_pubdate_str VARCHAR(20),");
		builder.append("condition_sun_rise_loc_time VARCHAR(5),");
		builder.append("condition_sun_set_loc_time VARCHAR(5),");
		builder.append("condition_temperature INT,");
		builder.append("condition_wind VARCHAR(20),");
		builder.append("condition_humidity INT,");
		builder.append("condition_code INT,");
		builder.append("condition_ycode INT,");
		builder.append("hourly_weathers_loc_pubdate VARCHAR(20),");
		builder.append("warning_web_name VARCHAR(255),");
		builder.append("warning_web_url VARCHAR(255),");
		builder.append("air_qulity_index INT,");
		builder.append("primary_pollutant_name VARCHAR(10),");
		builder.append("air_qulity_description VARCHAR(255),");
		builder.append("air_qulity_brief VARCHAR(255),");
		builder.append("air_qulity_detail VARCHAR(255),");
		builder.append("air_qulity_source_name VARCHAR(255),");
		builder.append("air_qulity_loc_pubdate VARCHAR(20),");
		builder.append("air_qulity_level INT,");
		builder.append("index_car VARCHAR(20),");
		builder.append("index2_car VARCHAR(20),");
		builder.append("index_sport VARCHAR(20),");
		builder.append("index_insolate VARCHAR(20),");
		builder.append("index_umbrella VARCHAR(20),");
		builder.append("index_cloth VARCHAR(20),");
		builder.append("index_comfort VARCHAR(20),");
		builder.append("index_cold VARCHAR(20),");
		builder.append("index_car_wash VARCHAR(20),");
		// The last column has no trailing comma; to add a column after it, put a comma on this
		// line first, or the closing parenthesis will make the statement invalid.
		builder.append("index_uv VARCHAR(20)");
		builder.append(");");
		
		return builder.toString();
	}
	
	/**
	 * Escapes double quotes so the value can be embedded in a double-quoted SQL literal.
	 */
	private static String escapeQuotes(final String value) {
		// Doubling each double quote keeps a value inside the double-quoted literal that the
		// selections build; for example a"b becomes a""b, which is still read as one string.
		return value == null ? null : value.replace("\"", "\"\"");
	}
	
	/**
	 * 将城市天气信息保存到数据库。
	 * 
	 * @param connectionFactory
	 *            A ConnectionFactory.
	 *            数据库连接工厂。
	 * @param requestFactory
	 *            A RequestFactory.
	 *            数据库请求工厂。
	 * @param cityInfo
	 *            The city information to save.
	 *            存储到数据库的城市信息。
	 */
	public final static void saveCityInfo(ConnectionFactory connectionFactory,
		RequestFactory requestFactory, CityInfoInterface cityInfo) {
		// This one connection serves both the existence query and the final batch, and is released
		// only after the batch has been applied.
		final Connection connection = connectionFactory.getConnection("city_infos");
		
		/*
		 * Is this a new city information item?
		 * 
		 * 是新的城市天气信息么？
		 */
		boolean isNew;
		
		{
			/*
			 * Query for existence.
			 * 
			 * 查询城市信息是否存在。
			 */
			final Response response = connection.request("city_infos", "city_infos",
					"city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"", new String[]{"city_code"});
			
			// Since city_code is the primary key, the count is 0 or 1: 0 leads to the insert path,
			// and anything else leads to an update plus deletion of the old child rows.
			isNew = response.getCount() == 0;
			
			// The response is closed straight after reading the count, because nothing else from
			// the query is needed.
			response.close();
		}
		
		/*
		 * A list of SQL text.
		 * 
		 * SQL语句列表。
		 */
		final ArrayList list = new ArrayList();
		
		/*
		 * Insert or update city information to the list.
		 * 
		 * 插入或更新城市信息到列表。
		 */
		{
			// Declared final and assigned exactly once in one of the two branches, so everything
			// that follows works the same way for an update or an insert.
			final RequestBuilder builder;
			
			if(!isNew) {
				/*
				 * Update.
				 * 
				 * 更新。
				 */
				builder = requestFactory.createUpdate("city_infos", "city_infos");
				// An update never writes city_code, real_city_code or city_name, so those keep
				// whatever values were stored when the row was first inserted.
				builder.setSelection("city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"");
			}
			else {
				/*
				 * Insert.
				 * 
				 * 插入。
				 */
				builder = requestFactory.createInsert("city_infos", "city_infos");
				// Only the insert path sets the key and the naming columns, and it sets them once,
				// when the city is first saved.
				builder.addParam("city_code", cityInfo.getCityCode());
				builder.addParam("real_city_code", cityInfo.getRealCityCode());
				builder.addParam("city_name", cityInfo.getCityName());
			}
			
			// On update, the INVALID_URL placeholder means the stored URL and its timestamp are
			// kept; for example, if X is stored and the incoming URL is the placeholder, both
			// columns are left out and X stays. Because of the short-circuit, a new row skips the
			// equals call, but an update needs a non-null URL.
			if(isNew || !cityInfo.getCityNameMaleMp3Url().equals(CityInfoConstants.INVALID_URL)) {
				/*
				 * Always stored on insert; on update only when it is not the placeholder URL.
				 * 
				 * 插入时总是写入男声城市名URL和生成时间；更新时仅当其不是占位URL时写入。
				 */
				builder.addParam("city_name_male_mp3_url", cityInfo.getCityNameMaleMp3Url());
				builder.addParam("city_name_male_mp3_timestamp", cityInfo.getCityNameMaleMp3Timestamp());
			}
			
			// This follows the same rule as the male voice: an insert always writes the pair,
			// while an update writes it only when the URL is not INVALID_URL, so on an update the
			// URL must be non-null.
			if(isNew || !cityInfo.getCityNameFemaleMp3Url().equals(CityInfoConstants.INVALID_URL)) {
				/*
				 * Always stored on insert; on update only when it is not the placeholder URL.
				 * 
				 * 插入时总是写入女声城市名URL和生成时间；更新时仅当其不是占位URL时写入。
				 */
				builder.addParam("city_name_female_mp3_url", cityInfo.getCityNameFemaleMp3Url());
				builder.addParam("city_name_female_mp3_timestamp", cityInfo.getCityNameFemaleMp3Timestamp());
			}
			
			// "N/A" marks send text that should not replace the stored text on update; the text
			// and its timestamp are written or skipped together, so they stay consistent.
			if(isNew || !cityInfo.getSendText().equals("N/A")) {
				/*
				 * Always stored on insert; on update only when it is not "N/A".
				 * 
				 * 插入时总是写入天气播报文字；更新时仅当其不是"N/A"时写入。
				 */
				builder.addParam("send_text", cityInfo.getSendText());
				builder.addParam("send_text_timestamp", cityInfo.getSendTextTimestamp());
			}
			
			/*
			 * City weather condition PubDate time and GMT time.
			 * 
			 * 当地最近更新日期和格林威治最近更新日期。
			 */
			builder.addParam("condition_loc_pubdate_str", cityInfo.getConditionLocPubdate());
			// From here on, every column is written unconditionally on both paths, so an update
			// overwrites the stored condition, warning-publisher, air-quality and index values
			// with whatever cityInfo holds.
			builder.addParam("condition_gmt_pubdate_str", cityInfo.getConditionGmtPubdate());
			
			/*
			 * Sun information.
			 * 
			 * 日出日落信息。
			 */
			builder.addParam("condition_sun_rise_loc_time", cityInfo.getConditionSunRiseLocTime());
			builder.addParam("condition_sun_set_loc_time", cityInfo.getConditionSunSetLocTime());
			
			/*
			 * City weather condition.
			 * 
			 * 城市最新天气。
			 */
			builder.addParam("condition_temperature", cityInfo.getConditionTemperature());
			builder.addParam("condition_wind", cityInfo.getConditionWind());
			builder.addParam("condition_humidity", cityInfo.getConditionHumidity());
			builder.addParam("condition_code", cityInfo.getConditionCode());
			builder.addParam("condition_ycode", cityInfo.getConditionYcode());
			
			/*
			 * Hourly weather time.
			 * 
			 * 当日逐小时天气的当地更新日期。
			 */
			builder.addParam("hourly_weathers_loc_pubdate", cityInfo.getHourlyWeathersLocPubdate());
			
			/*
			 * Weather warning publisher information.
			 * 
			 * 天气预警发布单位。
			 */
			builder.addParam("warning_web_name", cityInfo.getWarningWebName());
			builder.addParam("warning_web_url", cityInfo.getWarningWebUrl());
			
			/*
			 * Air quality.
			 * 
			 * 空气质量。
			 */
			builder.addParam("air_qulity_index", cityInfo.getAirQualityIndex());
			builder.addParam("primary_pollutant_name", cityInfo.getPrimaryPollutantName());
			builder.addParam("air_qulity_description", cityInfo.getAirQualityDescription());
			builder.addParam("air_qulity_brief", cityInfo.getAirQualityBrief());
			builder.addParam("air_qulity_detail", cityInfo.getAirQualityDetail());
			builder.addParam("air_qulity_source_name", cityInfo.getAirQualitySourceName());
			builder.addParam("air_qulity_loc_pubdate", cityInfo.getAirQualityLocPubdate());
			builder.addParam("air_qulity_level", cityInfo.getAirQualityLevel());
			
			/*
			 * City sug_info
			 * 
			 * 城市建议。
			 */
			builder.addParam("index_car", cityInfo.getIndexCar());
			builder.addParam("index2_car", cityInfo.getIndex2Car());
			builder.addParam("index_sport", cityInfo.getIndexSport());
			builder.addParam("index_insolate", cityInfo.getIndexInsolate());
			builder.addParam("index_umbrella", cityInfo.getIndexUmbrella());
			builder.addParam("index_cloth", cityInfo.getIndexCloth());
			builder.addParam("index_comfort", cityInfo.getIndexComfort());
			builder.addParam("index_cold", cityInfo.getIndexCold());
			builder.addParam("index_car_wash", cityInfo.getIndexCarWash());
			builder.addParam("index_uv", cityInfo.getIndexUv());
			
			// The main-row request goes into the list first, so it comes before every child-table
			// request in the batch.
			list.add(builder.build());
		}
		
		/*
		 * Insert or update daily weathers to the list.
		 * 
		 * 插入或更新七日天气到列表。
		 */
		{
			// The delete comes before the inserts in the list, which replaces the city's whole
			// daily set; without it, every save would add a further copy of the rows, since
			// daily_weathers has no key. For a new city the delete is skipped.
			if(!isNew) {
				/*
				 * Delete the existing rows.
				 * 
				 * 删除既有记录。
				 */
				final RequestBuilder builder = requestFactory.createDelete("city_infos", "daily_weathers");
				builder.setSelection("city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"");
				list.add(builder.build());
			}
			
			// Each daily entry becomes one insert that carries the parent city_code. An empty
			// array leaves the city with no daily rows after an update, and the array must be
			// non-null for the loop to run.
			for(final DailyWeatherInterface dailyWeather : cityInfo.getDailyWeathers()) {
				/*
				 * Insert.
				 * 
				 * 插入。
				 */
				final RequestBuilder builder = requestFactory.createInsert("city_infos", "daily_weathers");
				
				/*
				 * Daily weather basic information.
				 * 
				 * 七日天气基本信息。
				 */
				builder.addParam("city_code", cityInfo.getCityCode());
				builder.addParam("loc_date", dailyWeather.getLocDate());
				
				/*
				 * Daily weather condition.
				 * 
				 * 最新天气。
				 */
				builder.addParam("code_day", dailyWeather.getCodeDay());
				builder.addParam("code_night", dailyWeather.getCodeNight());
				builder.addParam("ycode_day", dailyWeather.getYcodeDay());
				builder.addParam("ycode_night", dailyWeather.getYcodeNight());
				builder.addParam("text_day", dailyWeather.getTextDay());
				builder.addParam("text_night", dailyWeather.getTextNight());
				builder.addParam("temperature_day", dailyWeather.getTemperatureDay());
				builder.addParam("temperature_night", dailyWeather.getTemperatureNight());
				builder.addParam("wind_day", dailyWeather.getWindDay());
				builder.addParam("wind_night", dailyWeather.getWindNight());
				builder.addParam("wind", dailyWeather.getWind());
				builder.addParam("text", dailyWeather.getText());
				
				/*
				 * Sun information.
				 * 
				 * 日出日落信息。
				 */
				builder.addParam("sun_rise_loc_time", dailyWeather.getSunRiseLocTime());
				builder.addParam("sun_set_loc_time", dailyWeather.getSunSetLocTime());
				
				list.add(builder.build());
			}
		}
		
		/*
		 * Insert or update hourly weathers to the list.
		 * 
		 * 插入或更新当日逐小时天气到列表。
		 */
		{
			// Hourly rows are handled the same way as daily ones: on update, all the city's
			// existing rows are deleted before the current entries are inserted.
			if(!isNew) {
				/*
				 * Delete the existing rows.
				 * 
				 * 删除既有记录。
				 */
				final RequestBuilder builder = requestFactory.createDelete("city_infos", "hourly_weathers");
				builder.setSelection("city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"");
				list.add(builder.build());
			}
			
			for(final HourlyWeather hourlyWeather : cityInfo.getHourlyWeathers()) {
				/*
				 * Append new.
				 * 
				 * 追加。
				 */
				final RequestBuilder builder = requestFactory.createInsert("city_infos", "hourly_weathers");
				
				/*
				 * "city_code" is the city information key.
				 * 
				 * 城市信息的主键。
				 */
				builder.addParam("city_code", cityInfo.getCityCode());
				builder.addParam("code", hourlyWeather.getCode());
				builder.addParam("text", hourlyWeather.getText());
				builder.addParam("wind", hourlyWeather.getWind());
				builder.addParam("precipitation", hourlyWeather.getPrecipitation());
				builder.addParam("start_time_loc", hourlyWeather.getStartTimeLoc());
				builder.addParam("end_time_loc", hourlyWeather.getEndTimeLoc());
				builder.addParam("temperature", hourlyWeather.getTemperature());
				
				list.add(builder.build());
			}
		}
		
		/*
		 * Insert or update warnings to the list.
		 * 
		 * 插入或更新天气预警到列表。
		 */
		{
			if(!isNew) {
				/*
				 * Delete the existing rows.
				 * 
				 * 删除既有记录。
				 */
				final RequestBuilder builder = requestFactory.createDelete("city_infos", "warnings");
				builder.setSelection("city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"");
				list.add(builder.build());
			}
			
			// Each warning becomes one row, and its description is stored in the text column; an
			// empty array removes all warnings for the city on update.
			final WarningInfo[] warnings = cityInfo.getWarnings();
			
			for(final WarningInfo warning : warnings) {
				/*
				 * Append the warning.
				 * 
				 * 追加预警信息。
				 */
				final RequestBuilder builder = requestFactory.createInsert("city_infos", "warnings");
				
				/*
				 * "city_code" is the city information key.
				 * 
				 * 城市信息的主键。
				 */
				builder.addParam("city_code", cityInfo.getCityCode());
				builder.addParam("level", warning.getLevel());
				builder.addParam("type", warning.getType());
				builder.addParam("loc_pubdate", warning.getLocPubdate());
				builder.addParam("text", warning.getDescription());
				
				list.add(builder.build());
			}
		}
		
		/*
		 * Insert or update air pollutant consistences to the list.
		 * 
		 * 插入或更新空气污染物浓度到列表。
		 */
		{
			if(!isNew) {
				/*
				 * Delete the existing rows.
				 * 
				 * 删除既有记录。
				 */
				final RequestBuilder builder = requestFactory.createDelete("city_infos", "air_pollutant_consistences");
				builder.setSelection("city_code=\"" + escapeQuotes(cityInfo.getCityCode()) + "\"");
				list.add(builder.build());
			}
			
			// The unchecked cast treats the index keys as pollutant names. Each name is paired
			// with getIndexValue for that name; for example, keys {A, B} with values 10 and 20
			// give two rows, (code, A, 10) and (code, B, 20).
			for(final String pollutantName : (Set<String>) cityInfo.getIndexKeys()) {
				final int pollutantConsistence = cityInfo.getIndexValue(pollutantName);
				final RequestBuilder builder = requestFactory.createInsert("city_infos", "air_pollutant_consistences");
				
				/*
				 * "city_code" is the city information key.
				 * 
				 * 城市信息的主键。
				 */
				builder.addParam("city_code", cityInfo.getCityCode());
				builder.addParam("air_pollutant_name", pollutantName);
				builder.addParam("air_pollutant_consistence", pollutantConsistence);
				
				list.add(builder.build());
			}
		}
		
		/*
		 * Writing to database.
		 * 
		 * 写入数据库。
		 */
		connection.applyBatch(list);
		
		// The connection is released after applyBatch returns and is not used again in this
		// method.
		connection.release();
	}
	
	/**
	 * 未来几天天气表。
	 */
	public final static String dailyWeathersTableSql() {
		// Columns here match the addParam keys in the daily loop of saveCityInfo; city_code is not
		// a key, so several rows per city are expected.
		final StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE TABLE IF NOT EXISTS daily_weathers (");
		builder.append("city_code VARCHAR(20),");
		builder.append("loc_date VARCHAR(10),");
		builder.append("code_day INT,");
		builder.append("code_night INT,");
		builder.append("ycode_day INT,");
		builder.append("ycode_night INT,");
		builder.append("text_day VARCHAR(20),");
		builder.append("text_night VARCHAR(20),");
		builder.append("temperature_day INT,");
		builder.append("temperature_night INT,");
		builder.append("wind_day VARCHAR(20),");
		builder.append("wind_night VARCHAR(20),");
		builder.append("wind VARCHAR(20),");
		builder.append("text VARCHAR(20),");
		builder.append("sun_rise_loc_time VARCHAR(5),");
		// This last column has no trailing comma, so add one here before appending another column.
		builder.append("sun_set_loc_time VARCHAR(5)");
		builder.append(");");
		
		return builder.toString();
	}
	
	/**
	 * 当日逐小时天气表。
	 */
	public final static String hourlyWeathersTableSql() {
		// The columns match the addParam keys in the hourly loop of saveCityInfo; a renamed column
		// has to be changed in both places.
		final StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE TABLE IF NOT EXISTS hourly_weathers (");
		builder.append("city_code VARCHAR(20),");
		builder.append("code INT,");
		builder.append("text VARCHAR(20),");
		builder.append("wind VARCHAR(20),");
		builder.append("precipitation VARCHAR(20),");
		builder.append("start_time_loc VARCHAR(5),");
		builder.append("end_time_loc VARCHAR(5),");
		builder.append("temperature INT");
		builder.append(");");
		
		return builder.toString();
	}
	
	/**
	 * 天气预警表。
	 */
	public final static String warningsTableSql() {
		// The text column receives WarningInfo.getDescription(), not a field named text, as the
		// warnings loop in saveCityInfo shows.
		final StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE TABLE IF NOT EXISTS warnings (");
		builder.append("city_code VARCHAR(20),");
		builder.append("level VARCHAR(20),");
		builder.append("type VARCHAR(20),");
		builder.append("loc_pubdate VARCHAR(20),");
		builder.append("text VARCHAR(20)");
		builder.append(");");
		
		return builder.toString();
	}
	
	/**
	 * 空气污染物表。
	 */
	public final static String airPollutantTableSql() {
		// Each row holds one pollutant for one city, and air_pollutant_consistence is an INT to
		// match the int that getIndexValue returns.
		final StringBuilder builder = new StringBuilder();
		
		builder.append("CREATE TABLE IF NOT EXISTS air_pollutant_consistences (");
		builder.append("city_code VARCHAR(20),");
		builder.append("air_pollutant_name VARCHAR(20),");
		builder.append("air_pollutant_consistence INT");
		builder.append(");");
		
		return builder.toString();
	}
}
