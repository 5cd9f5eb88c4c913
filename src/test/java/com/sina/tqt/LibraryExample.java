/*
 * Walks the weather library from start-up to stored data, printing each step instead of asserting.
 * It makes sure a local weather server is set, shows that Env.init keeps no config for this app,
 * then builds an SdkConfig by hand to reach the city lookup, the forecast provider and the update
 * fetcher. Weather is fetched from the server named by the tqt.server property, saved through the
 * city-info provider, read back, and the update settings written to preferences are printed last.
 */
package com.sina.tqt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.sina.tqt.sdk.DataManager;
import com.sina.tqt.sdk.Env;
import com.sina.tqt.sdk.SdkConfig;
import com.sina.tqt.tqtandroidlib.provider.CityInfoContract;
import com.sina.tqt.tqtandroidlib.provider.CityInfosProvider;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProvider;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.DailyWeatherInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.impl.DefaultForecastProvider;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateFetcher;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateInfo;
import com.sina.tqt.tqtjavalib.protocals.update.impl.UpdateFetcherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weather library as a caller uses it, against the stand-in server in stubs/ (see README,
 * "Weather library"). Run: mvn test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	@Test
	public void run() throws Exception {
		// Sets tqt.server, which step 3 prints, unless the property was already given.
		StandIn.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");

		System.out.println("1. A caller starts the library: Env.init(app, appKey, appSecret, channel)");
		Env.init(app, "key", "secret", "channel");
		// As OfficialAppCheckTest asserts, each of the three values printed here is null.
		System.out.println("   this app is not the official one: Env keeps " + Env.getEnv()
				+ ", DataManager answers " + DataManager.getCityInfoFromMemoryOrDB("101010100")
				+ " and " + DataManager.getCitycode(39.9f, 116.4f));

		System.out.println("2. Behind the check: the config Env.init would keep, and the classes DataManager calls");
		// Env.init kept nothing, so this config is built here and handed to each class below.
		SdkConfig config = new SdkConfig(app, "key", "secret", "channel");
		// Registers the city-info provider under the contract's authority, so that saving weather
		// and the city_infos query below reach a database.
		Robolectric.setupContentProvider(CityInfosProvider.class, CityInfoContract.getAuthority());
		System.out.println("   nearest city to 31.23N 121.47E: "
				+ config.createCitysManager().findNearest(31.23, 121.47).getCode());

		CityInfoProvider cities = DefaultForecastProvider.getProvider();
		// The provider must have the config before any lookup.
		cities.register(config);
		System.out.println("3. Weather fetched from " + System.getProperty("tqt.server") + ", saved and cached:");
		for (String[] city : new String[][] {{"101010100", "Beijing"}, {"101280101", "Guangzhou"}}) {
			// Each city is fetched by code and name, then saved and kept in memory, as the step
			// header says.
			print(cities.getCityInfoByName(city[0], city[1]));
		}
		Cursor rows = app.getContentResolver().query(Uri.parse("content://" + CityInfoContract.getAuthority() + "/city_infos"),
				null, null, null, null);
		System.out.println("   cities in the database: " + rows.getCount());
		rows.close();
		System.out.println("4. Read back, as the theme reads it (memory, then the database):");
		// Same provider as above, so this read is expected to come from its memory, as
		// CityWeatherStorageTest shows for the provider.
		print(cities.getCityInfo("101010100"));

		UpdateFetcher updates = UpdateFetcherImpl.getInstance();
		updates.setParams(config);
		UpdateInfo update = updates.getResult();
		System.out.println("5. Update configuration: version " + update.getVersion() + ", new version " + update.getVersionFloat()
				+ " at " + update.getDownUrl() + ", bus string \"" + update.getBusStr() + "\"");
		Thread.sleep(500); // written to the "config" preferences on the fetcher's thread
		System.out.println("   preferences \"config\": " + app.getSharedPreferences("config", 0).getAll());
	}

	private static void print(CityInfoInterface info) {
		// Index 0 is the first stored day; a city with no daily entries would throw
		// ArrayIndexOutOfBoundsException here.
		DailyWeatherInterface today = info.getDailyWeathers()[0];
		System.out.println("   " + info.getCityCode() + " " + info.getCityName() + ": " + info.getConditionTemperatureForCurrent()
				+ "°C, " + today.getLocDate() + " " + today.getTextDay() + " " + today.getTemperatureDay() + "/"
				+ today.getTemperatureNight() + "°C, " + info.getDailyWeathers().length + " days, "
				+ info.getHourlyWeathers().length + " hours");
	}
}
