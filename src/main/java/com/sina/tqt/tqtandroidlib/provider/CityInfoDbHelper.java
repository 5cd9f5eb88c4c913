/*
 * Owns the SQLite database named city_infos and creates its five tables in one transaction when
 * the database is first made. Instances come from getInstance, which records the Application
 * before DbHolder is loaded, so the holder's single helper is built with it.
 */
package com.sina.tqt.tqtandroidlib.provider;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sina.tqt.api.storage.DbHelper;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoTables;

public class CityInfoDbHelper extends SQLiteOpenHelper implements DbHelper {

	private static int databaseVersion = 1;
	private static String databaseName = "city_infos";
	static Application application;

	public CityInfoDbHelper(Application context) {
		super(context, databaseName, null, databaseVersion);
	}

	public static CityInfoDbHelper getInstance(Application application) {
		// Only the first non-null application is kept and later ones are ignored. DbHolder reads
		// this field once, when it is first initialised.
		if (CityInfoDbHelper.application == null) {
			CityInfoDbHelper.application = application;
		}
		return DbHolder.instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If a statement throws, the exception is logged and the transaction ends without being
		// marked successful, so none of the tables are kept.
		db.beginTransaction();
		try {
			db.execSQL(CityInfoTables.cityInfosTableSql());
			db.execSQL(CityInfoTables.dailyWeathersTableSql());
			db.execSQL(CityInfoTables.hourlyWeathersTableSql());
			db.execSQL(CityInfoTables.warningsTableSql());
			db.execSQL(CityInfoTables.airPollutantTableSql());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
