/*
 * Static entry points that return city info, a nearest city code and update info, each first
 * asking SignatureVerifier whether the host app is official and returning null when it is not.
 * Before Env.init succeeds, Env.application is null, which SignatureVerifier treats as unofficial,
 * so each method returns null until then.
 */
package com.sina.tqt.sdk;

import com.sina.tqt.sdk.verify.SignatureVerifier;
import com.sina.tqt.tqtjavalib.city.CityLookup;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProvider;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateInfo;

public final class DataManager {
	private DataManager() {
	}

	/**
	 * Besides the signature check, this method and updateConfig also require
	 * Env.getEnv().isAllowed(). The provider takes the code before the name.
	 */
	public static CityInfoInterface updateCityInfo(String cityName, String cityCode) {
		if (!SignatureVerifier.isUnofficialApp(Env.application) && Env.getEnv().isAllowed()) {
			CityInfoProvider citiesManager = Env.getCityInfoManager();
			return citiesManager.getCityInfoByName(cityCode, cityName);
		} else {
			return null;
		}
	}

	/**
	 * Unlike updateCityInfo and updateConfig, this method and getCityInfoFromMemoryOrDB skip the
	 * isAllowed() check and rely on the signature check alone.
	 */
	public static String getCitycode(float latitude, float longitude) {

		if (SignatureVerifier.isUnofficialApp(Env.application)) {
			return null;
		}

		CityLookup cities = Env.getCitys();
		return cities.findNearest(latitude, longitude).getCode();
	}

	public static UpdateInfo updateConfig() {
		if (!SignatureVerifier.isUnofficialApp(Env.application) && Env.getEnv().isAllowed()) {
			return Env.getConfigManager().getResult();
		} else {
			return null;
		}
	}

	public static CityInfoInterface getCityInfoFromMemoryOrDB(String cityCode) {
		if (SignatureVerifier.isUnofficialApp(Env.application)) {
			return null;
		}

		final CityInfoProvider citiesManager = Env.getCityInfoManager();
		return citiesManager.getCityInfo(cityCode);
	}
}
