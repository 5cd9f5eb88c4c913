/*
 * Exposes the one weather table through a content provider. Three URIs pick the operation: the
 * base path queries, the "/0" path inserts and the "/1" path deletes, and all three act on that
 * same table. The database handle is opened once in onCreate and shared by every call. If opening
 * fails it stays null, so query returns null, insert returns null and delete returns 0. update and
 * getType do nothing.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private WeatherDbHelper dbHelper = null;
	private SQLiteDatabase database = null;

    private static final String AUTHORITY = "com.evrotia.goscreenlock.defaulttheme.weather.util.weatherdataprovider";
    private static final String TABLE_NAME_TODAY_WEATHER_INFO = "tb_weather_info";
    /**
     * The two sub-paths only select which operation is allowed; each match code still maps to the
     * same table name.
     */
    private static final String TABLE_NAME_DAY = TABLE_NAME_TODAY_WEATHER_INFO + "/0";
    private static final String TABLE_NAME_HOUR = TABLE_NAME_TODAY_WEATHER_INFO + "/1";
	private static final int TODAY_WEATHER_INFO_ALL = 100;
	private static final int DAY_WEATHER_INFO_ALL = 101;
	private static final int HOUR_WEATHER_INFO_ALL = 102;

	static {
		uriMatcher.addURI(AUTHORITY,	TABLE_NAME_TODAY_WEATHER_INFO, TODAY_WEATHER_INFO_ALL);
		uriMatcher.addURI(AUTHORITY,	TABLE_NAME_DAY, DAY_WEATHER_INFO_ALL);
		uriMatcher.addURI(AUTHORITY,	TABLE_NAME_HOUR, HOUR_WEATHER_INFO_ALL);
	}

    /**
     * The authority and table are spelled out again as literals here rather than built from the
     * constants, so any rename must change both places or the URIs stop matching.
     */
    public static final Uri weatherUri = Uri.parse("content://"
            + "com.evrotia.goscreenlock.defaulttheme.weather.util.weatherdataprovider" + "/" + "tb_weather_info");

    public static final Uri weatherDayUri = Uri.parse("content://"
            + "com.evrotia.goscreenlock.defaulttheme.weather.util.weatherdataprovider" + "/" + "tb_weather_info" + "/" + "0");

    public static final Uri weatherHourUri = Uri.parse("content://"
            + "com.evrotia.goscreenlock.defaulttheme.weather.util.weatherdataprovider" + "/" + "tb_weather_info" + "/" + "1");

	@Override
	public boolean onCreate() {
		dbHelper = new WeatherDbHelper(getContext());
		try {
			// An exception here leaves database null, and every later call then skips its SQL.
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reports success even when the open failed; callers see that only through null or zero
		// results.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		// Only the base URI is readable; querying the "/0" or "/1" paths returns null.
		case TODAY_WEATHER_INFO_ALL:
			if (database != null) {
				cursor = database.query(TABLE_NAME_TODAY_WEATHER_INFO,
						projection, selection, selectionArgs, null, null,
						sortOrder);
			}
			break;
		default:
			break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri == null || values == null) {
			return null;
		}
		Uri retUri = uri;
		switch (uriMatcher.match(uri)) {
		case DAY_WEATHER_INFO_ALL:
			if (database == null) {
				retUri = null;
			} else {
				// The new row id from insert is dropped; the caller gets back the URI it passed
				// in, and null only when there is no database.
				database.insert(TABLE_NAME_TODAY_WEATHER_INFO, null, values);
			}
			break;
		default:
			break;
		}
		return retUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case HOUR_WEATHER_INFO_ALL:
			if (database != null) {
				// With a null selection SQLite deletes every row, so clearing the table goes
				// through the "/1" URI with no arguments.
				count = database.delete(TABLE_NAME_TODAY_WEATHER_INFO,
						selection, selectionArgs);
			}
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
