/*
 * Serves a city's weather along two paths that share the cache map. getCityInfo answers from
 * memory or rebuilds the city from its database rows in load. getCityInfoByName makes two signed
 * HTTPS requests through fetch, merges the current reading over the history, copies the result
 * into a CityWeatherInfo, saves it with CityInfoTables and replaces the cached entry. register
 * must run before either path, because every request and database read dereferences the settings
 * it stores.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.api.service.Connection;
import com.sina.tqt.api.service.Response;
import com.sina.tqt.api.service.ServiceLocator;
import com.sina.tqt.tqtjavalib.net.RequestHelper;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProvider;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoSettings;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoTables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps city weather in memory and in the city_infos database, and fetches it from the weather
 * service whose hosts, paths and parameters the subclass gives.
 */
public abstract class AbstractCityInfoProvider implements CityInfoProvider {

	/**
	 * Null until register is called. It supplies the app key and secret, the clock, the file cache
	 * and the CitysManager that each built CityWeatherInfo gets.
	 */
	private CityInfoSettings settings;
	/**
	 * Keyed by the city code exactly as callers pass it. Both lookup paths add entries and no
	 * member here removes one, so a cached city stays until getCityInfoByName replaces it.
	 */
	private final HashMap<String, CityInfoInterface> cache = new HashMap<String, CityInfoInterface>();

	/**
	 * Host and path go to RequestHelper.fetchSigned with the scheme fixed to https.
	 */
	protected abstract String getInterfaceHost();

	protected abstract String getInterfacePath();

	protected abstract String getHistoryHost();

	protected abstract String getHistoryPath();

	/**
	 * The forecast service's hooks. getCityInfoByName requests only the interface (current weather
	 * and days ahead) and the history; DefaultForecastProvider gives the forecast no path.
	 */
	protected abstract String getForecastHost();

	protected abstract String getForecastPath();

	/**
	 * Each put method adds to a fresh map that already holds RequestHelper.buildParams' common
	 * parameters, so interface parameters never reach the history request.
	 */
	protected abstract void putInterfaceParams(HashMap params, String cityCode);

	protected abstract void putHistoryParams(HashMap params, String cityCode);

	protected abstract void putForecastParams(HashMap params, String cityCode);

	/**
	 * A plain put: a later value for the same key replaces the earlier one, including a common
	 * parameter from buildParams.
	 */
	protected static void putParam(HashMap params, String key, String value) {
		params.put(key, value);
	}

	@Override
	public void register(final CityInfoSettings settings) {
		this.settings = settings;
	}

	/**
	 * The memory cache first, then the database. Null when neither holds the city.
	 */
	@Override
	public CityInfoInterface getCityInfo(final String cityCode) {
		// A miss that the database can't answer is not cached, so asking for an unknown city reads
		// all of city_infos again on every call.
		CityInfoInterface info = cache.get(cityCode);
		if (info == null) {
			info = load(cityCode);
			if (info != null) {
				cache.put(cityCode, info);
			}
		}
		return info;
	}

	/**
	 * Fetches the city's history and its current weather, merges them, saves the result to the
	 * database and caches it. Null when the service gives no current weather for the code.
	 */
	@Override
	public CityInfoInterface getCityInfoByName(final String cityCode, final String cityName) {
		HashMap params = RequestHelper.buildParams(settings, settings, settings.getAppKey());
		putInterfaceParams(params, cityCode);
		// The current weather is fetched first and decides the outcome: when it fails, the method
		// returns before any history request is sent, and nothing is saved or cached.
		CityInfo current = fetch(cityCode, cityName, getInterfaceHost(), getInterfacePath(), params);
		if (current == null) {
			return null;
		}
		params = RequestHelper.buildParams(settings, settings, settings.getAppKey());
		putHistoryParams(params, cityCode);
		// The history result is passed on without a null check.
		CityInfo history = fetch(cityCode, cityName, getHistoryHost(), getHistoryPath(), params);

		// History goes in first and current second, so under CityInfo's merge rule every value the
		// current response sets wins and history only fills the gaps.
		CityInfo merged = WeatherCodes.mergeCityInfo(history, current);
		// Only the fields copied below carry over; the merged object's source, air-quality, radar
		// and similar values are not copied.
		CityWeatherInfo info = new CityWeatherInfo(settings, settings.createCitysManager(), settings);
		info.setCityCode(merged.getCityCode());
		info.setRealCityCode(merged.getRealCityCode());
		info.setCityName(merged.getCityName());
		info.setConditionLocPubdate(merged.getConditionLocPubdate());
		info.setConditionGmtPubdate(merged.getConditionGmtPubdate());
		info.setConditionSunRiseLocTime(merged.getConditionSunRiseLocTime());
		info.setConditionSunSetLocTime(merged.getConditionSunSetLocTime());
		info.setConditionTemperature(merged.getConditionTemperature());
		info.setConditionWind(merged.getConditionWind());
		info.setConditionHumidity(merged.getConditionHumidity());
		info.setConditionCode(merged.getConditionCode());
		info.setConditionYcode(merged.getConditionYcode());
		// Each getter already returns a new array, which toList turns into a new list.
		info.setDailyWeathers(toList(merged.getDailyWeathers()));
		info.setHourlyWeathers(toList(merged.getHourlyWeathers()));
		info.setWarnings(toList(merged.getWarnings()));
		// Called only after every field and list is set, the same order load keeps.
		info.refreshData();

		// Saved before caching, so if the save throws, the cache keeps its earlier entry.
		CityInfoTables.saveCityInfo(ServiceLocator.getConnectionFactory(), ServiceLocator.getRequestFactory(), info);
		cache.put(cityCode, info);
		return info;
	}

	/**
	 * An empty array yields an empty list; element order is kept.
	 */
	private static ArrayList toList(Object[] items) {
		ArrayList list = new ArrayList();
		for (Object item : items) {
			list.add(item);
		}
		return list;
	}

	/**
	 * A signed GET to the service. Null when it gives no 200 response.
	 */
	private CityInfo fetch(String cityCode, String cityName, String host, String path, HashMap params) {
		byte[] xml = RequestHelper.fetchSigned(settings.getFileCache(), "https", host, path, params, settings.getAppSecret());
		if (xml == null) {
			return null;
		}
		// The city name is set before parsing, so a non-empty city_name in the response overrides
		// it, while an empty or absent one leaves the caller's name.
		CityInfo info = new CityInfo(cityCode, Locale.getDefault().getLanguage(), settings.now());
		info.setCityName(cityName);
		return CityInfoParser.parse(info, xml);
	}

	/**
	 * The read side of CityInfoTables.saveCityInfo: the city's rows of city_infos, daily_weathers
	 * and hourly_weathers through the storage connection, or null when it has no city_infos row.
	 */
	private CityInfoInterface load(String cityCode) {
		// One connection serves all three table reads and is released on both exits below.
		Connection connection = ServiceLocator.getConnectionFactory().getConnection("city_infos");
		CityWeatherInfo info = null;
		// The whole table is read with no selection and filtered here by city_code; if several
		// rows carry the code, each one rebuilds info and the last wins.
		Response row = connection.request("city_infos", "city_infos", null, null);
		if (row.moveToFirst()) {
			do {
				if (!cityCode.equals(row.getString("city_code"))) {
					continue;
				}
				info = new CityWeatherInfo(settings, settings.createCitysManager(), settings);
				info.setCityCode(row.getString("city_code"));
				info.setRealCityCode(row.getString("real_city_code"));
				info.setCityName(row.getString("city_name"));
				info.setMaleMp3Url(row.getString("city_name_male_mp3_url"));
				info.setFemaleMp3Url(row.getString("city_name_female_mp3_url"));
				info.setMaleMp3Timestamp(row.getString("city_name_male_mp3_timestamp"));
				info.setFemaleMp3Timestamp(row.getString("city_name_female_mp3_timestamp"));
				info.setSendText(row.getString("send_text"));
				info.setSendTextTimestamp(row.getString("send_text_timestamp"));
				info.setConditionLocPubdate(row.getString("condition_loc_pubdate_str"));
				info.setConditionGmtPubdate(row.getString("condition_gmt_pubdate_str"));
				info.setConditionSunRiseLocTime(row.getString("condition_sun_rise_loc_time"));
				info.setConditionSunSetLocTime(row.getString("condition_sun_set_loc_time"));
				info.setConditionTemperature(row.getInt("condition_temperature"));
				info.setConditionWind(row.getString("condition_wind"));
				info.setConditionHumidity(row.getInt("condition_humidity"));
				info.setConditionCode(row.getInt("condition_code"));
				info.setConditionYcode(row.getInt("condition_ycode"));
				info.setHourlyWeathersLocPubdate(row.getString("hourly_weathers_loc_pubdate"));
				info.setWarningWebName(row.getString("warning_web_name"));
				info.setWarningWebUrl(row.getString("warning_web_url"));
				info.setAirQualityIndex(row.getInt("air_qulity_index"));
				info.setPrimaryPollutantName(row.getString("primary_pollutant_name"));
				info.setAirQualityDescription(row.getString("air_qulity_description"));
				info.setAirQualityBrief(row.getString("air_qulity_brief"));
				info.setAirQualityDetail(row.getString("air_qulity_detail"));
				info.setAirQualitySourceName(row.getString("air_qulity_source_name"));
				info.setAirQualityLocPubdate(row.getString("air_qulity_loc_pubdate"));
				info.setAirQualityLevel(row.getInt("air_qulity_level"));
				info.setIndexCar(row.getString("index_car"));
				info.setIndex2Car(row.getString("index2_car"));
				info.setIndexSport(row.getString("index_sport"));
				info.setIndexInsolate(row.getString("index_insolate"));
				info.setIndexUmbrella(row.getString("index_umbrella"));
				info.setIndexCloth(row.getString("index_cloth"));
				info.setIndexComfort(row.getString("index_comfort"));
				info.setIndexCold(row.getString("index_cold"));
				info.setIndexCarWash(row.getString("index_car_wash"));
				info.setIndexUv(row.getString("index_uv"));
			} while (row.moveToNext());
		}
		// Each cursor is closed before the next request on the same connection.
		row.close();
		if (info == null) {
			// Released here too, so a missing city leaves no connection held.
			connection.release();
			return null;
		}

		ArrayList dailyWeathers = new ArrayList();
		row = connection.request("city_infos", "daily_weathers", null, null);
		if (row.moveToFirst()) {
			do {
				if (!cityCode.equals(row.getString("city_code"))) {
					continue;
				}
				// Unlike the parser, the date goes in through the constructor.
				DailyWeather daily = new DailyWeather(info, row.getString("loc_date"));
				daily.setCodeDay(row.getInt("code_day"));
				daily.setCodeNight(row.getInt("code_night"));
				daily.setYcodeDay(row.getInt("ycode_day"));
				daily.setYcodeNight(row.getInt("ycode_night"));
				daily.setTextDay(row.getString("text_day"));
				daily.setTextNight(row.getString("text_night"));
				daily.setTemperatureDay(row.getInt("temperature_day"));
				daily.setTemperatureNight(row.getInt("temperature_night"));
				daily.setWindDay(row.getString("wind_day"));
				daily.setWindNight(row.getString("wind_night"));
				daily.setWind(row.getString("wind"));
				daily.setText(row.getString("text"));
				daily.setSunRiseLocTime(row.getString("sun_rise_loc_time"));
				daily.setSunSetLocTime(row.getString("sun_set_loc_time"));
				dailyWeathers.add(daily);
			} while (row.moveToNext());
		}
		row.close();
		info.setDailyWeathers(dailyWeathers);

		ArrayList hourlyWeathers = new ArrayList();
		row = connection.request("city_infos", "hourly_weathers", null, null);
		if (row.moveToFirst()) {
			do {
				if (!cityCode.equals(row.getString("city_code"))) {
					continue;
				}
				HourlyWeather hourly = new HourlyWeather(info);
				hourly.setCode(row.getInt("code"));
				hourly.setText(row.getString("text"));
				hourly.setWind(row.getString("wind"));
				hourly.setPrecipitation(row.getString("precipitation"));
				hourly.setStartTimeLoc(row.getString("start_time_loc"));
				hourly.setEndTimeLoc(row.getString("end_time_loc"));
				hourly.setTemperature(row.getInt("temperature"));
				hourlyWeathers.add(hourly);
			} while (row.moveToNext());
		}
		row.close();
		info.setHourlyWeathers(hourlyWeathers);
		connection.release();

		// Runs after both lists are attached, as in getCityInfoByName.
		info.refreshData();
		return info;
	}
}
