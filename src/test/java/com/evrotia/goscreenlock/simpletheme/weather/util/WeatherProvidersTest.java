/*
 * Checks the two weather providers directly through a ContentResolver, each registered under its
 * authority at the start of its test. The settings provider returns the inserted keys and fills in
 * the rest, and the weather-data provider inserts, queries and deletes only through particular
 * URIs.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the host's weather service writes through the two providers and the theme reads back. */
@RunWith(RobolectricTestRunner.class)
public class WeatherProvidersTest {

    @Test
    public void settingsInsertedAreQueriedBackWithDefaultsForTheRest() {
        Robolectric.setupContentProvider(WeatherSettingProvider.class,
                "com.evrotia.goscreenlock.defaulttheme.weather.util.weathersettingprovider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("f_tscale", "2");
        values.put("f_cityId", "CN101010100");
        resolver.insert(WeatherSettingProvider.settingsUri, values);

        // A null projection returns the provider's full column set in its own order: columns 0 and
        // 3 hold the two inserted values, column 1 holds a "1" that was never inserted, and column
        // 4 is null.
        Cursor cursor = resolver.query(WeatherSettingProvider.settingsUri, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("2", cursor.getString(0));
        assertEquals("1", cursor.getString(1));
        assertEquals("CN101010100", cursor.getString(3));
        assertNull(cursor.getString(4));
    }

    @Test
    public void weatherRowsInsertOnlyThroughSlashZeroAndDeleteOnlyThroughSlashOne() {
        Robolectric.setupContentProvider(DatabaseContentProvider.class,
                "com.evrotia.goscreenlock.defaulttheme.weather.util.weatherdataprovider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put("city_id", "CN101010100");
        row.put("weather_curr_t", 68f);
        // Both inserts carry the same row, yet the query below expects a count of 1.
        resolver.insert(DatabaseContentProvider.weatherUri, row);
        resolver.insert(DatabaseContentProvider.weatherDayUri, row);

        Cursor cursor = resolver.query(DatabaseContentProvider.weatherUri,
                new String[] {"city_id", "weather_curr_t"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(68f, cursor.getFloat(1), 0f);
        // A query through weatherDayUri answers null, not an empty cursor.
        assertNull(resolver.query(DatabaseContentProvider.weatherDayUri, null, null, null, null));

        // Deleting through weatherUri removes nothing, while weatherHourUri removes the one row.
        assertEquals(0, resolver.delete(DatabaseContentProvider.weatherUri, null, null));
        assertEquals(1, resolver.delete(DatabaseContentProvider.weatherHourUri, null, null));
    }
}
