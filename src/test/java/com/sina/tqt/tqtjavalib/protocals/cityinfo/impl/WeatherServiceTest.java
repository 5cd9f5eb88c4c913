/*
 * Exercises DefaultForecastProvider against the local weather server that StandIn.ensureRunning
 * starts, inside a Robolectric application with a fixed device id and the city content provider
 * registered. Each test builds its own provider and registers the shared SdkConfig before asking
 * for cities. A second provider registered on the same config then reads back what the first one
 * saved. The remaining tests cover RequestHelper with an unusable URL, the file cache's downloader
 * replacing a leftover partial file, and WeatherCodes.mergeCityInfo on two hand-built records.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.sina.tqt.StandIn;
import com.sina.tqt.sdk.SdkConfig;
import com.sina.tqt.tqtandroidlib.provider.CityInfoContract;
import com.sina.tqt.tqtandroidlib.provider.CityInfosProvider;
import com.sina.tqt.tqtjavalib.net.RequestHelper;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Job 25: getCityInfoByName fetches a city's weather from the weather service (the stand-in in
 * stubs/, data in stubs/weather-data.txt), merges, saves and caches it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	/**
	 * Built afresh in setUp, so every test starts from the same key, secret and channel; its file
	 * cache also serves the download test.
	 */
	private SdkConfig config;

	@Before
	public void setUp() throws Exception {
		StandIn.ensureRunning();
		// the phone's id, sent as uid
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		config = new SdkConfig(RuntimeEnvironment.getApplication(), "key", "secret", "channel");
		// Registers CityInfosProvider under the authority CityInfoContract gives, so content
		// resolver calls on that authority reach it in this Robolectric environment.
		Robolectric.setupContentProvider(CityInfosProvider.class, CityInfoContract.getAuthority());
	}

	@Test
	public void twoCitiesAreFetchedAsTheServiceHasThemAndSavedToTheDatabase() {
		DefaultForecastProvider provider = new DefaultForecastProvider();
		// Each provider gets the config through register before its first lookup.
		provider.register(config);

		CityInfoInterface beijing = provider.getCityInfoByName("101010100", "Beijing");
		CityInfoInterface guangzhou = provider.getCityInfoByName("101280101", "Guangzhou");
		assertEquals(21, beijing.getConditionTemperatureForCurrent());
		assertEquals(29, guangzhou.getConditionTemperatureForCurrent());
		// days 0-8 of the data: history's day -1 is not kept, as the merge keeps the current days
		assertEquals(9, beijing.getDailyWeathers().length);
		assertEquals(24, beijing.getDailyWeathers()[0].getTemperatureDay());
		assertEquals("多云", beijing.getDailyWeathers()[0].getTextNight());
		assertEquals(25, guangzhou.getDailyWeathers()[8].getTemperatureNight());
		assertEquals(3, guangzhou.getHourlyWeathers().length);
		assertEquals("2.5", guangzhou.getHourlyWeathers()[1].getPrecipitation());

		// getCityInfo is given only the code, so the name Guangzhou and the nine days can come
		// only from what the earlier fetch saved.
		DefaultForecastProvider afterRestart = new DefaultForecastProvider();
		afterRestart.register(config);
		CityInfoInterface saved = afterRestart.getCityInfo("101280101");
		assertEquals("Guangzhou", saved.getCityName());
		assertEquals(29, saved.getConditionTemperature());
		assertEquals(9, saved.getDailyWeathers().length);
		assertEquals(27, saved.getHourlyWeathers()[2].getTemperature());
	}

	@Test
	public void aCodeTheServiceDoesNotKnowGivesNothingAndSavesNothing() {
		DefaultForecastProvider provider = new DefaultForecastProvider();
		provider.register(config);

		assertNull(provider.getCityInfoByName("101999999", "Nowhere"));
		// Checks that the failed fetch left no saved record behind for that code.
		assertNull(provider.getCityInfo("101999999"));
	}

	@Test
	public void aBadUrlGivesNothingAndAServerIgnoringTheRangeReplacesThePartialFile() throws Exception {
		assertNull(RequestHelper.executeRequest(config.getFileCache(), "no scheme"));

		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100, 100, 100); // room for the file
		File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newest.json");
		// Leaves a partial file under the target's name plus .download; the check on the JSON
		// start shows the download replaced that content rather than continuing after it.
		Files.write(new File(target.getPath() + ".download").toPath(), "stale".getBytes());
		// The base URL comes from the tqt.server system property, which points at the local
		// server.
		config.getFileCache().createDownloader(System.getProperty("tqt.server") + "/app/overall/newest.php", null, -1, false, target, false)
				.download(null, null);
		assertTrue(new String(Files.readAllBytes(target.toPath()), "UTF-8").startsWith("{\"version\":\"3.2.0\""));
	}

	@Test
	public void mergeKeepsFirstsValueWhereSecondHasNoneAndTakesSecondsDays() {
		CityInfo history = new CityInfo("101010100", "zh", 0L);
		history.setRealCityCode("CHXX0008");
		history.setConditionTemperature(19);
		ArrayList<DailyWeather> yesterday = new ArrayList<DailyWeather>();
		yesterday.add(new DailyWeather(history));
		history.setDailyWeathers(yesterday);
		CityInfo current = new CityInfo("101010100", "zh", 1L);
		current.setConditionTemperature(21);

		// history goes first and current second, so realCityCode, set only on history, survives,
		// while temperature 19 gives way to 21. The one day in history is dropped because the days
		// come from current, which has none set.
		CityInfo merged = WeatherCodes.mergeCityInfo(history, current);
		assertEquals("CHXX0008", merged.getRealCityCode());
		assertEquals(21, merged.getConditionTemperature());
		assertEquals(0, merged.getDailyWeathers().length);
	}
}
