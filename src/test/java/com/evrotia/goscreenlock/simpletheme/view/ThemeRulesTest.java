/*
 * Checks single rules of the theme through a ThemeHost: how the weather text picks a temperature
 * scale and a city, when it re-reads the weather after an update broadcast, what the weather card
 * sends with no weather, how a corner drag ends, and one easing value. Each test writes settings
 * and a weather row with WeatherTest's static helpers, starts RootView, and then reads a text
 * view, the content view's state or the broadcasts that were sent.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Locale;

/** The rules and branches jobs 5-11 rest on, as the host drives RootView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh window, and the statics
     * that ThemeHost's constructor resets.
     */
    final ThemeHost host = new ThemeHost();

    /**
     * Starts with a 24-hour clock and the default date format, then reads the weather text as the
     * first 50 ms of frames left it.
     */
    private String startAndReadWeather() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        return ((TextView) host.root.findViewById(R.id.default_theme_weather_text_id)).getText().toString();
    }

    /**
     * The text the weather view holds when it has no weather to show; the empty cases expect it.
     */
    private String locate() {
        return host.activity.getString(R.string.hour_weather_locate);
    }

    @Test
    public void unsetScaleIsFahrenheitInEnglishAndCelsiusElsewhere() {
        Locale locale = Locale.getDefault();
        try {
            // With f_tscale "0" the scale is unset: the row's 68 °F is shown unchanged under the
            // US locale, and after a success broadcast it is re-read under the German locale as
            // (68 − 32) × 5 / 9 = 20 °C.
            WeatherTest.settings("f_tscale", "0", "f_location", "1");
            WeatherTest.row("C1", "Oslo", 2, 68f, 77f, 59f);
            Locale.setDefault(Locale.US);
            assertEquals("68°", startAndReadWeather());
            Locale.setDefault(Locale.GERMANY);
            WeatherTest.reportSuccess(true);
            host.frames(16);
            assertEquals("20°", ((TextView) host.root.findViewById(
                    R.id.default_theme_weather_text_id)).getText().toString());
        } finally {
            // The default locale is process-wide, so it is put back even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anotherCitysWeatherIsNotShownInManualMode() {
        // Manual mode with C1 chosen, while the only stored row is for C2, so the locate text must
        // stay.
        WeatherTest.settings("f_location", "0", "f_cityId", "C1");
        WeatherTest.row("C2", "Bergen", 2, 68f, 77f, 59f);
        assertEquals(locate(), startAndReadWeather());
    }

    @Test
    public void followModeShowsNothingWhileTheManualToAutoFlagIsSet() {
        WeatherTest.settings("f_location", "1", "f_isManToAuto", "1");
        WeatherTest.row("C2", "Bergen", 2, 68f, 77f, 59f);
        assertEquals(locate(), startAndReadWeather());
    }

    @Test
    public void failedWeatherUpdateIsNotReRead() {
        // Fahrenheit in follow mode; the row is written only after start, and a failure broadcast
        // must not make the theme pick it up.
        WeatherTest.settings("f_tscale", "1", "f_location", "1");
        assertEquals(locate(), startAndReadWeather());
        WeatherTest.row("C1", "Oslo", 2, 68f, 77f, 59f);
        WeatherTest.reportSuccess(false);
        host.frames(16);
        assertEquals(locate(), ((TextView) host.root.findViewById(
                R.id.default_theme_weather_text_id)).getText().toString());
    }

    @Test
    public void withoutWeatherTheCardAsksToAddACity() {
        assertEquals(locate(), startAndReadWeather());
        host.openWeatherCard();
        // The card's action goes out as one unlock broadcast whose nested intent carries the
        // add-city action.
        List<Intent> unlocks = ThemeHost.sent("com.evrotia.goscreenlock.unlock");
        assertEquals(1, unlocks.size());
        assertEquals("com.evrotia.goscreenlock.add_city",
                WeatherTest.detailIntentOf(unlocks.get(0)).getAction());
    }

    @Test
    public void shortCornerDragFallsBackWithoutOpeningTheCamera() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int x = host.width - 5;
        // A 55 px upward drag from the bottom-right corner in four moves 30 ms apart; after 1.2 s
        // nothing is sent and the content is back at rest.
        host.drag(x, host.height - 5, x, host.height - 60, 4, 30);
        host.frames(1200);
        assertEquals(0, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());
        assertEquals(0, ContentView.translationY);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);
    }

    @Test
    public void cameraOpensWhenNoFrameComesBeforeTheEntryEnds() throws Exception {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int x = host.width - 5;
        // Long enough to open the camera: from the corner to 20 px above mid-height in eight moves
        // 30 ms apart.
        host.drag(x, host.height - 5, x, host.height / 2 - 20, 8, 30);
        Thread.sleep(300); // the first frame after release comes after the 250 ms entry
        host.frames(100);
        assertEquals(1, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());
    }

    @Test
    public void easingHalvesOddTimesExactly() {
        // For the arguments 0, 100, 10 and 5 the expected value is 75, three quarters of the way
        // from 0 to 100, which is what 1 − (1 − t)² gives at t = 0.5.
        assertEquals(75f, MotionUtil.computeUniformMotion(0, 100, 10, 5), 0.001f);
    }
}
