/*
 * Holds the process-wide SdkConfig and Application that the SDK facade reads, and hands out shared
 * library objects after pointing them at that config. init stores both only when the app passes
 * the signature check, and release clears both under the same condition. Each getter registers the
 * current config on the shared object on every call. A provider therefore sees the config from the
 * latest init, or null before init or after release.
 */
package com.sina.tqt.sdk;

import android.app.Application;

import com.sina.tqt.sdk.verify.SignatureVerifier;
import com.sina.tqt.tqtandroidlib.AndroidConfig;
import com.sina.tqt.tqtjavalib.city.CityLookup;
import com.sina.tqt.tqtjavalib.city.impl.GzipCityLookup;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProvider;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.impl.DefaultForecastProvider;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateFetcher;
import com.sina.tqt.tqtjavalib.protocals.update.impl.UpdateFetcherImpl;

final public class Env {
	/**
	 * Stays null until init succeeds, and getEnv returns it typed as AndroidConfig.
	 */
	private static SdkConfig instance;
	static Application application;

	private Env() {
		super();
	}

	public static AndroidConfig getEnv() {

		return instance;
	}

	public static CityInfoProvider getCityInfoManager() {
		CityInfoProvider citiesManager = DefaultForecastProvider.getProvider();
		citiesManager.register(instance);
		return citiesManager;
	}

	public static CityLookup getCitys() {
		CityLookup cities = GzipCityLookup.getProvider();
		cities.setDataSource(instance);
		return cities;
	}

	public static UpdateFetcher getConfigManager() {
		UpdateFetcher manager = UpdateFetcherImpl.getInstance();
		manager.setParams(instance);
		return manager;
	}

	/**
	 * Called with an unofficial app, init leaves any earlier config and application in place.
	 */
	public static void init(Application application, String appKey, String appSecret, String channel) {
		if (!SignatureVerifier.isUnofficialApp(application)) {
			instance = new SdkConfig(application, appKey, appSecret, channel);
			Env.application = application;
		}
	}

	public static void release() {
		// The signature check here reads the application through SdkConfig rather than through the
		// field below.
		if (instance != null && !SignatureVerifier.isUnofficialApp(SdkConfig.getApplication())) {
			instance = null;
			application = null;
		}
	}


}
