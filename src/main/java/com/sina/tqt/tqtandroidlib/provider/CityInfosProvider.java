/*
 * Exposes the city database through a ContentProvider. Each URI is resolved with
 * CityInfoContract's matcher to a table name, and the matching SQLite call runs on it. onCreate
 * takes the helper from CityInfoDbHelper.getInstance, and the writable database is opened lazily
 * and then reused. Writes that change rows notify observers of the URI, and update acts as an
 * upsert by inserting when the selection finds nothing.
 */
package com.sina.tqt.tqtandroidlib.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CityInfosProvider extends ContentProvider {

	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Opens the database on first use rather than in onCreate. query also goes through here, so
	 * reads use the writable handle too.
	 */
	private SQLiteDatabase getWritableDb() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		UriMatcher uriMatcher = CityInfoContract.createUriMatcher();
		int index = uriMatcher.match(uri);
		// Observers are notified only when at least one row was removed.
		int delete = db.delete(CityInfoContract.tableNames[index], selection, selectionArgs);
		if (delete != 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return delete;
	}

	@Override
	public String getType(Uri uri) {
		UriMatcher uriMatcher = CityInfoContract.createUriMatcher();
		int index = uriMatcher.match(uri);
		String type = null;
		switch (index) {
			case 1:
				type = CityInfoContract.getCityInfosType();
				break;
			case 2:
				type = CityInfoContract.getDailyWeathersType();
				break;
			case 3:
				type = CityInfoContract.getHourlyWeathersType();
				break;
			case 4:
				type = CityInfoContract.getWarningsType();
				break;
			case 5:
				type = CityInfoContract.getAirPollutantConsistencesType();
				break;
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = getWritableDb();
		UriMatcher uriMatcher = CityInfoContract.createUriMatcher();
		int index = uriMatcher.match(uri);
		// The caller gets back the URI it passed, not a row-specific URI, and observers are
		// notified whatever the insert's outcome.
		db.insert(CityInfoContract.tableNames[index], null, values);
		if (uri != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return uri;
	}

	@Override
	public boolean onCreate() {
		// Taking the application context lets the helper hold the Application rather than a
		// shorter-lived context.
		Application application = (Application) getContext().getApplicationContext();
		dbHelper = CityInfoDbHelper.getInstance(application);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteDatabase db = getWritableDb();
		UriMatcher uriMatcher = CityInfoContract.createUriMatcher();
		int index = uriMatcher.match(uri);
		return db.query(CityInfoContract.tableNames[index], projection, selection, selectionArgs, null, null, sortOrder);

	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		UriMatcher uriMatcher = CityInfoContract.createUriMatcher();
		int index = uriMatcher.match(uri);
		int update = 0;
		// Codes 1 to 5 first check for existing rows, and any other code goes straight to
		// db.update.
		switch (index) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// insert when no row matches, otherwise fall through to the update
				Cursor cursor = query(uri, null, selection, selectionArgs, null);
				int count = cursor.getCount();
				if (count == 0) {
					insert(uri, values);
					cursor.close();
					update = 1;
					break;
				} else {
					cursor.close();
				}
			// Also reached by fall-through when the query above found rows.
			default:
				update = db.update(CityInfoContract.tableNames[index], values, selection, selectionArgs);
				if (update != 0) {
					getContext().getContentResolver().notifyChange(uri, null);
				}
				break;
		}
		return update;
	}
}
