/*
 * Builds the content-provider contract for the city database. It provides an authority derived
 * from the host package, a UriMatcher that maps each table path to codes 1 to 5, and a directory
 * MIME type per table. Each code equals that table's index in tableNames, which is how
 * CityInfosProvider turns a match into a table name.
 */
package com.sina.tqt.tqtandroidlib.provider;

import android.content.UriMatcher;

import com.sina.tqt.tqtandroidlib.AndroidConfig;

public class CityInfoContract {
	/**
	 * Slot 0 is padding so that matcher code n selects tableNames[n]. The order must follow the
	 * codes in createUriMatcher.
	 */
	public static final String[] tableNames = new String[]{"", "city_infos", "daily_weathers",
			"hourly_weathers", "warnings", "air_pollutant_consistences"};

	public static final String getAuthority() {
		return AndroidConfig.getLibPackagePrefix() + "city_infos";
	}


	/**
	 * A new matcher is built on each call, and the authority is recomputed for each path.
	 */
	public static final UriMatcher createUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(getAuthority(), "city_infos", 1);
		uriMatcher.addURI(getAuthority(), "daily_weathers", 2);
		uriMatcher.addURI(getAuthority(), "hourly_weathers", 3);
		uriMatcher.addURI(getAuthority(), "warnings", 4);
		uriMatcher.addURI(getAuthority(), "air_pollutant_consistences", 5);
		return uriMatcher;
	}

	public static final String getBaseMimeType() {
		// For package p, the city table type becomes
		// vnd.android.cursor.dir/p.tqtlib2.city_infos/city_infos.
		return "vnd.android.cursor.dir/" + getAuthority() + "/";
	}

	public static final String getCityInfosType() {
		return getBaseMimeType() + "city_infos";
	}

	public static final String getDailyWeathersType() {
		return getBaseMimeType() + "daily_weathers";
	}

	public static final String getHourlyWeathersType() {
		return getBaseMimeType() + "hourly_weathers";
	}

	public static final String getWarningsType() {
		return getBaseMimeType() + "warnings";
	}

	public static final String getAirPollutantConsistencesType() {
		return getBaseMimeType() + "air_pollutant_consistences";
	}
}
