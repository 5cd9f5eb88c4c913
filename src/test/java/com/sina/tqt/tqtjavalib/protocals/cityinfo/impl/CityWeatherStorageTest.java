/*
 * Saves a hand-built city forecast through CityInfoTables into the city-info provider and checks
 * what DefaultForecastProvider.getCityInfo returns. beijing builds the forecast and save writes
 * it. readFromDatabase registers a fresh provider, so its answer can only come from the database.
 * A provider kept across two saves shows the memory cache answering before the database.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sina.tqt.api.service.ServiceLocator;
import com.sina.tqt.api.util.DateUtils;
import com.sina.tqt.sdk.SdkConfig;
import com.sina.tqt.tqtandroidlib.provider.CityInfoContract;
import com.sina.tqt.tqtandroidlib.provider.CityInfosProvider;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoTables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23: city weather saved through CityInfoTables and the city-info provider is read back by
 * getCityInfo, from memory or from the database.
 */
@RunWith(RobolectricTestRunner.class)
public class CityWeatherStorageTest {
	/**
	 * Local dates and the local publish time use UTC+8, so the day list starts on that zone's
	 * today whatever zone the JVM runs in.
	 */
	private static final TimeZone BEIJING = TimeZone.getTimeZone("GMT+08:00");
	private SdkConfig config;

	@Before
	public void setUp() {
		// The provider is registered again before each test, so save and getCityInfo have a
		// database to reach.
		config = new SdkConfig(RuntimeEnvironment.getApplication(), "key", "secret", "channel");
		Robolectric.setupContentProvider(CityInfosProvider.class, CityInfoContract.getAuthority());
	}

	/** Beijing now, with one day a high from highs (from today) and two hours. */
	private CityWeatherInfo beijing(int temperature, int... highs) {
		CityWeatherInfo info = new CityWeatherInfo(config, config.createCitysManager(), config);
		info.setCityCode("101010100");
		info.setRealCityCode("CHXX0008");
		Date now = new Date();
		// The same instant is written twice, in UTC+8 and in UTC, both as yyyy-MM-dd HH:mm.
		info.setConditionLocPubdate(format(now, BEIJING));
		info.setConditionGmtPubdate(format(now, TimeZone.getTimeZone("UTC")));
		info.setConditionSunRiseLocTime("05:12");
		info.setConditionSunSetLocTime("19:31");
		info.setConditionTemperature(temperature);
		info.setConditionCode(0);
		ArrayList days = new ArrayList();
		GregorianCalendar day = new GregorianCalendar(BEIJING);
		// Example: beijing(21, 24, 26, 22) gives highs 24, 26 and 22 with nights 14, 16 and 12
		// from today on, plus hours at 21 and 22.
		for (int high : highs) {
			DailyWeather daily = new DailyWeather(info, DateUtils.formatDate(day));
			daily.setCodeDay(0);
			daily.setCodeNight(1);
			daily.setText("晴转多云");
			daily.setTemperatureDay(high);
			daily.setTemperatureNight(high - 10);
			days.add(daily);
			// Each further high moves one calendar day on in UTC+8.
			day.add(GregorianCalendar.DATE, 1);
		}
		info.setDailyWeathers(days);
		ArrayList hours = new ArrayList();
		for (int i = 0; i < 2; i++) {
			HourlyWeather hourly = new HourlyWeather(info);
			hourly.setTemperature(temperature + i);
			hours.add(hourly);
		}
		info.setHourlyWeathers(hours);
		info.refreshData();
		return info;
	}

	/**
	 * A new SimpleDateFormat is made per call because the zone is set on the instance.
	 */
	private static String format(Date date, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(zone);
		return format.format(date);
	}

	private static void save(CityWeatherInfo info) {
		CityInfoTables.saveCityInfo(ServiceLocator.getConnectionFactory(), ServiceLocator.getRequestFactory(), info);
	}

	/** A provider with an empty memory cache, as after a restart. */
	private CityInfoInterface readFromDatabase(String cityCode) {
		// A new instance that was registered but never read from has nothing cached, so
		// getCityInfo must answer from the database.
		DefaultForecastProvider provider = new DefaultForecastProvider();
		provider.register(config);
		return provider.getCityInfo(cityCode);
	}

	@Test
	public void savedCityComesBackFromTheDatabaseWithItsDailyAndHourlyRows() {
		save(beijing(21, 24, 26, 22));

		CityInfoInterface back = readFromDatabase("101010100");
		// beijing() sets only codes and no name, yet the name is expected back as "Beijing".
		assertEquals("Beijing", back.getCityName());
		assertEquals(21, back.getConditionTemperatureForCurrent());
		assertEquals(3, back.getDailyWeathers().length);
		// 26 is the second high, and 12 is 22 − 10, the third day's night.
		assertEquals(26, back.getDailyWeathers()[1].getTemperatureDay());
		assertEquals(12, back.getDailyWeathers()[2].getTemperatureNight());
		assertEquals(32, back.getDailyWeathers()[0].getYcodeDay());
		// the theme's tqt path: today's entry by its local date
		assertEquals(24, back.getDailyWeather(DateUtils.formatDate(new GregorianCalendar(BEIJING))).getTemperatureDay());
		assertEquals(2, back.getHourlyWeathers().length);
		// 21 + 1, the second hour's temperature.
		assertEquals(22, back.getHourlyWeathers()[1].getTemperature());
	}

	@Test
	public void savingACityAgainReplacesItsRowsAndAnUnknownCityIsNull() {
		save(beijing(21, 24, 26, 22));
		// The second save has two days instead of three; reading back exactly two shows the old
		// day rows were not kept beside the new ones.
		save(beijing(18, 20, 19));

		CityInfoInterface back = readFromDatabase("101010100");
		assertEquals(18, back.getConditionTemperature());
		assertEquals(2, back.getDailyWeathers().length);
		assertEquals(2, back.getHourlyWeathers().length);
		// A code that was never saved gives null, not an empty info.
		assertNull(readFromDatabase("101020100"));
	}

	@Test
	public void memoryIsReadBeforeTheDatabase() {
		save(beijing(21, 24));
		DefaultForecastProvider provider = new DefaultForecastProvider();
		provider.register(config);
		// This first read loads the city into this provider's memory.
		CityInfoInterface first = provider.getCityInfo("101010100");
		save(beijing(18, 20));

		// The newer save is in the database, yet the same provider still returns its cached
		// object; only a fresh provider sees 18.
		assertSame(first, provider.getCityInfo("101010100"));
		assertEquals(18, readFromDatabase("101010100").getConditionTemperature());
	}
}
