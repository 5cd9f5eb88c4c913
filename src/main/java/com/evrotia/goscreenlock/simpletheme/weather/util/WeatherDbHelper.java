/*
 * Creates and versions the "weather.db" SQLite file that holds one table of cached weather: city,
 * weather type, current, high and low temperatures, build time, a "pop" integer and two blobs. The
 * content provider opens the file through this helper. Any version change drops the table and
 * recreates it, so stored rows are discarded, not migrated.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WeatherDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "weather.db";
    public static final int DATABASE_VERSION = 4;

    private static final String TABLE_NAME_TODAY_WEATHER_INFO = "tb_weather_info";
    
    private static final String TB_WEATHER_INFO_FIELDS = 
        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "city_id TEXT," + "city_name TEXT," + "weather_type INTEGER," +
        "weather_curr_t FLOAT," + "weather_high_t FLOAT," +
        "weather_low_t FLOAT," + "weather_build_time LONG," +
        "weather_pop INTEGER," + "weather_preview BLOB," + "weather_hour_info BLOB";

    /**
     * IF NOT EXISTS lets onCreate and onUpgrade share this one statement.
     */
    private static final String CREAT_WEATHER_INFO_DB = "CREATE TABLE IF NOT EXISTS "
        + TABLE_NAME_TODAY_WEATHER_INFO + "(" + TB_WEATHER_INFO_FIELDS + ");";

    public WeatherDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    	try {
			db.execSQL(CREAT_WEATHER_INFO_DB);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop is outside the try, so a failure here propagates, while a failed create is only
        // logged.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TODAY_WEATHER_INFO);
        try {
			db.execSQL(CREAT_WEATHER_INFO_DB);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
}
