/*
 * Drives the theme's weather view as the host's weather service feeds it: settings and a weather
 * row are written through the two content providers, a broadcast reports whether the update
 * succeeded, and the test reads the views or the broadcasts the theme sends. ThemeRulesTest reuses
 * the static helpers. After start, each success broadcast is followed by host.frames, which idles
 * the main looper so that Robolectric delivers the broadcast before the views are read.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.weather.util.DatabaseContentProvider;
import com.evrotia.goscreenlock.simpletheme.weather.util.WeatherSettingProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Jobs 10-11: the weather the host's weather service writes through the two providers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {
    final ThemeHost host = new ThemeHost();

    /** Writes settings as the host's weather service does: key, value, key, value... */
    static void settings(String... keyValues) {
        ContentValues values = new ContentValues();
        // Keys and values come in turn, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key; every value is stored as a string.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        ThemeHost.app().getContentResolver().insert(WeatherSettingProvider.settingsUri, values);
    }

    /** Replaces the weather row; temperatures in °F as the service stores them. */
    static void row(String cityId, String city, int type, float curr, float high, float low) {
        // Rows are removed through weatherHourUri and added through weatherDayUri, the URIs
        // WeatherProvidersTest shows deleting and inserting; deleting first keeps an earlier row
        // from staying beside the new one.
        ThemeHost.app().getContentResolver().delete(DatabaseContentProvider.weatherHourUri, null, null);
        ContentValues row = new ContentValues();
        row.put("city_id", cityId);
        row.put("city_name", city);
        row.put("weather_type", type);
        row.put("weather_curr_t", curr);
        row.put("weather_high_t", high);
        row.put("weather_low_t", low);
        ThemeHost.app().getContentResolver().insert(DatabaseContentProvider.weatherDayUri, row);
    }

    static void reportSuccess(boolean success) {
        // The theme's receiver listens for this action and extra: true makes it re-read the
        // weather, while false leaves the view as it was (see failedWeatherUpdateIsNotReRead).
        Intent intent = new Intent("com.evrotia.goscreenlock.defaulttheme.weatherdfilter");
        intent.putExtra("issucced", success);
        ThemeHost.app().sendBroadcast(intent);
    }

    String text(int id) {
        return ((TextView) host.root.findViewById(id)).getText().toString();
    }

    static Intent detailIntentOf(Intent unlock) {
        // The unlock intent holds a Bundle under "shareIntent", and that Bundle holds the detail
        // intent under the same key.
        Bundle bundle = unlock.getBundleExtra("shareIntent");
        return bundle.getParcelable("shareIntent");
    }

    @Test
    public void job10_weatherIsShownInTheSetScaleAndReReadOnSuccess() {
        // Scale "2" shows Celsius: the stored 68, 77 and 59 °F become 20, 25 and 15, and the
        // description gives low before high.
        settings("f_tscale", "2", "f_location", "0", "f_cityId", "C1");
        row("C1", "Oslo", 2, 68f, 77f, 59f);
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        assertEquals("20°", text(R.id.default_theme_weather_text_id));
        assertEquals("Oslo", text(R.id.default_theme_weather_location_id));
        assertEquals("15°/25° Sunny", text(R.id.default_theme_weather_description_id));
        assertEquals("20°", text(R.id.default_theme_weather_temperature_id));
        ImageView icon = (ImageView) host.root.findViewById(R.id.default_theme_weather_id);
        // assertSame rather than equals: the icon must hold the very bitmap that BlurHelper caches
        // for the sunny drawable, chosen for weather type 2.
        assertSame(BlurHelper.getInstance().getBitmap(host.activity.getResources(),
                R.drawable.notifier_weather_sunny), ((BitmapDrawable) icon.getDrawable()).getBitmap());

        // Scale "1" shows the stored Fahrenheit values unchanged, and type 7 gives the Rain text.
        settings("f_tscale", "1");
        row("C1", "Oslo", 7, 50f, 54f, 41f);
        reportSuccess(true);
        host.frames(16);
        assertEquals("50°", text(R.id.default_theme_weather_text_id));
        assertEquals("41°/54° Rain", text(R.id.default_theme_weather_description_id));

        // Pausing asks for a refresh. Because getBooleanExtra defaults to true here, the assertion
        // passes only if the extra is present and false.
        host.root.onPause();
        List<Intent> refresh = ThemeHost.sent("com.evrotia.goscreenlock.defaulttheme.weatherreflush");
        assertEquals(1, refresh.size());
        assertFalse(refresh.get(0).getBooleanExtra("weather_isforce_reflush", true));
    }

    @Test
    public void manualModeWithNoCityChosenShowsNoWeather() {
        // An empty city id in manual mode: even with a row and a success broadcast, the location
        // keeps its placeholder resource text.
        settings("f_tscale", "2", "f_location", "0", "f_cityId", "");
        row("C1", "Oslo", 2, 68f, 77f, 59f);
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        reportSuccess(true);
        host.frames(16);
        assertEquals(host.activity.getString(R.string.weather_item_location),
                text(R.id.default_theme_weather_location_id));
    }

    @Test
    public void job11_tapShowsTheCardAndDraggingItOpensTheWeatherDetail() {
        settings("f_tscale", "2", "f_location", "0", "f_cityId", "C1");
        row("C1", "Oslo", 2, 68f, 77f, 59f);
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int y = host.weatherIconY();
        host.tap(host.width / 2, y);
        host.frames(600);
        // The tap only shows the card; no unlock is sent until the card is dragged.
        assertEquals(VisibilityState.SHOW, host.content().timeDateView.weatherState);
        assertEquals(0, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());

        // Dragged from a quarter of the width to 10 px from the right edge in six moves 30 ms
        // apart; the single unlock has type 3 and carries the hourly-detail action.
        host.drag(host.width / 4, y, host.width - 10, y, 6, 30);
        host.frames(600);
        List<Intent> unlocks = ThemeHost.sent("com.evrotia.goscreenlock.unlock");
        assertEquals(1, unlocks.size());
        assertEquals(3, unlocks.get(0).getIntExtra("type", -1));
        assertEquals("com.evrotia.goscreenlock.hour_detail_weather",
                detailIntentOf(unlocks.get(0)).getAction());
    }
}
