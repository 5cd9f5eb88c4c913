/*
 * Serves weather settings, kept in a private SharedPreferences file, as a one-row cursor whose
 * columns are the ten setting keys. query reads each key with "_key" appended and falls back to
 * defaults: "0" for the first and third key, "1" for the second, "0" for the ninth and null for
 * the rest. insert writes each value present in the ContentValues under the same suffixed key. The
 * URI, projection and selection are ignored.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class WeatherSettingProvider extends ContentProvider {

	private final String prefsName = "com.evrotia.goscreenlock.defaulttheme.themedate";
    
    public static final Uri settingsUri = Uri.parse("content://"
            + "com.evrotia.goscreenlock.defaulttheme.weather.util.weathersettingprovider");
	/**
	 * The reader indexes this array by position (0 scale, 1 location mode, 3 to 7 city fields, 8
	 * manual-to-auto flag, 9 code), so the order must not change.
	 */
	public static final String[] settingKeys = new String[] {"f_tscale", "f_location",
		"f_location_lasttime", "f_cityId", "f_cityName", "f_countryName",
		"f_stateName", "f_timeZone", "f_isManToAuto", "f_tqtcc"};

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SharedPreferences sharedPreference = getContext()
				.getApplicationContext().getSharedPreferences(prefsName,
						Context.MODE_PRIVATE);
		String[] retValues = new String[] {
			sharedPreference.getString(settingKeys[0] + "_key", "0"),
			sharedPreference.getString(settingKeys[1] + "_key", "1"),
			sharedPreference.getString(settingKeys[2] + "_key", "0"),
			sharedPreference.getString(settingKeys[3] + "_key", null),
			sharedPreference.getString(settingKeys[4] + "_key", null),
			sharedPreference.getString(settingKeys[5] + "_key", null),
			sharedPreference.getString(settingKeys[6] + "_key", null),
			sharedPreference.getString(settingKeys[7] + "_key", null),
			sharedPreference.getString(settingKeys[8] + "_key", "0"),
			sharedPreference.getString(settingKeys[9] + "_key", null)
		};
		// Columns follow settingKeys order, so retValues must stay aligned entry for entry with
		// that array.
		MatrixCursor retCursor = new MatrixCursor(settingKeys);
		retCursor.addRow(retValues);
		return retCursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences sharedPreference = getContext()
				.getSharedPreferences(prefsName,
						Context.MODE_PRIVATE);
		Editor editor = sharedPreference.edit();
		for (String key : settingKeys) {
			// Keys missing from values keep their stored value, which allows partial updates; each
			// present value is cast to String, so a non-String value throws ClassCastException.
			if (values.get(key) != null) {
				editor.putString(key + "_key", (String)values.get(key));
			}
		}
		// commit writes synchronously, so a query made right after insert returns sees the new
		// values.
		editor.commit();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
