/*
 * Checks the lock screen and the preview as a host would drive them, through a ThemeHost helper
 * used to build and start RootView, send monitor bundles, dispatch touches and step frames.
 * Outcomes are read from view texts and visibility, and from ContentView's static translation and
 * its touch state. Broadcasts, receivers and services recorded by Robolectric are checked too,
 * along with pixels of the drawn frame in host.frame. Native graphics mode lets bitmap decoding,
 * blurring and drawing give real pixels.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.PreviewTheme;
import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;
import com.evrotia.goscreenlock.simpletheme.common.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Jobs 1-9: the preview, and the lock screen as the host app drives RootView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own helper, activity
     * and root.
     */
    private final ThemeHost host = new ThemeHost();

    /**
     * Searches only the content view's direct children. It throws instead of returning null, so a
     * missing row fails with a clear message.
     */
    private StatusIndicatorView statusRow() {
        ContentView content = host.content();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof StatusIndicatorView) {
                return (StatusIndicatorView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no status row");
    }

    /**
     * True while any receiver registered on the application has a filter with the action; the
     * destroy checks rely on it turning false after unregistering.
     */
    private boolean receiverFor(String action) {
        for (ShadowApplication.Wrapper w : shadowOf(ThemeHost.app()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) host.root.findViewById(id)).getText().toString();
    }

    /**
     * PreviewTheme builds its own RootView, which is taken from the content frame so the helpers
     * can read it. The background and its blur arrive off the main thread, so the test polls up to
     * 200 times 20 ms, about 4 s, for gaussBitmap.
     */
    @Test
    public void job1_previewShowsClockDateStatusRowWeatherAreaAndBackground() throws Exception {
        // Expected times are computed after the view is built, so they only match if the minute
        // does not roll over in between.
        ThemeHost.awayFromMinuteBoundary();
        PreviewTheme preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
        host.root = (RootView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), clockText());
        assertEquals(DateFormat.format("yyyy/MM/dd", new Date()).toString(),
                text(R.id.default_theme_date_id));
        assertEquals(View.VISIBLE, host.root.findViewById(R.id.default_theme_cn_camera_id).getVisibility());
        assertEquals(host.activity.getString(R.string.hour_weather_locate),
                text(R.id.default_theme_weather_text_id));
        ContentView content = host.content();
        for (int i = 0; i < 200 && content.gaussBitmap == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(content.backgroundBitmap);
        assertNotNull(content.gaussBitmap);
    }

    /**
     * Settings go into the LockSettings statics at construction, before the view is attached.
     * onStart registers the minute-tick and weather receivers and starts a service in the host
     * package. onResume sets sIsScreenLightup and resumes the status row, and onPause pauses it.
     * onDestroy unregisters both receivers and stops the service.
     */
    @Test
    public void job2_hostSettingsAndLifecycleReachTheViews() {
        HashMap<String, Object> settings = host.settings();
        settings.put("isquake", false);
        settings.put("statusbarheight", 33);
        RootView root = new RootView(host.activity, settings);
        assertFalse(LockSettings.quake);
        assertEquals(33, LockSettings.statusBarHeight);
        host.root = root;
        host.activity.setContentView(root);

        root.onStart(ThemeHost.startBundle(1, "default"));
        assertTrue(receiverFor(Intent.ACTION_TIME_TICK));
        assertTrue(receiverFor("com.evrotia.goscreenlock.defaulttheme.weatherdfilter"));
        Intent service = shadowOf(ThemeHost.app()).getNextStartedService();
        assertEquals("com.evrotia.goscreenlock", service.getPackage());

        root.onResume();
        assertTrue(RootView.sIsScreenLightup);
        assertTrue(statusRow().resumed); // host onResume reaches the children as onPause
        root.onPause();
        assertFalse(statusRow().resumed);
        root.onStop();
        root.onDestroy();
        assertFalse(receiverFor(Intent.ACTION_TIME_TICK));
        assertFalse(receiverFor("com.evrotia.goscreenlock.defaulttheme.weatherdfilter"));
        assertEquals("com.evrotia.goscreenlock",
                shadowOf(ThemeHost.app()).getNextStoppedService().getPackage());
    }

    /**
     * Both onStart(null) and a doubled onStart must be undone by one onDestroy, leaving no
     * minute-tick or weather receiver registered.
     */
    @Test
    public void startWithoutABundleOrTwiceWithOneLeavesNoReceiverAfterDestroy() {
        RootView root = new RootView(host.activity, host.settings());
        host.activity.setContentView(root);
        root.onStart(null);
        root.onDestroy();

        root = new RootView(host.activity, host.settings());
        host.activity.setContentView(root);
        root.onStart(ThemeHost.startBundle(1, "default"));
        root.onStart(ThemeHost.startBundle(1, "default"));
        root.onDestroy();
        assertFalse(receiverFor(Intent.ACTION_TIME_TICK));
        assertFalse(receiverFor("com.evrotia.goscreenlock.defaulttheme.weatherdfilter"));
    }

    /**
     * The default zone is GMT, so the expected strings are stable. With a first start-bundle value
     * of 0 the clock shows hh:mm with a lowercase am/pm marker, and the date follows the bundle's
     * dd.MM.yyyy.
     */
    @Test
    public void job3_clockAndDateFollowSettingsAndTheMinuteTick() throws Exception {
        ThemeHost.awayFromMinuteBoundary();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            host.start(host.settings(), ThemeHost.startBundle(0, "dd.MM.yyyy"));
            Date now = new Date();
            assertEquals(new SimpleDateFormat("hh:mm", Locale.US).format(now), clockText());
            assertEquals(new SimpleDateFormat("a", Locale.US).format(now).toLowerCase(),
                    text(R.id.default_theme_ampm_id));
            assertEquals(DateFormat.format("dd.MM.yyyy", now).toString(),
                    text(R.id.default_theme_date_id));
            assertEquals(DateFormat.format("EEEE", now).toString(),
                    text(R.id.default_theme_weekday_id));

            // the clock moves on (here by a zone change); the next minute tick shows it
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
            // The tick starts the digit animation. After 1.5 s it has stopped, and the clock shows
            // the time in GMT+1.
            ThemeHost.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            host.frames(16);
            TimeAnimView clock = (TimeAnimView) host.root.findViewById(R.id.default_theme_time_id);
            assertTrue(clock.isAnimating());
            host.frames(1500);
            assertFalse(clock.isAnimating());
            assertEquals(new SimpleDateFormat("hh:mm", Locale.US).format(new Date()), clockText());
        } finally {
            // TimeZone.setDefault affects the whole JVM, and later tests compute expected times
            // from it.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Joins the four digit views; for example, 0, 9, 4 and 5 give 09:45.
     */
    private String clockText() {
        return text(R.id.default_theme_time_hour_ten_id) + text(R.id.default_theme_time_hour_id) + ":"
                + text(R.id.default_theme_time_min_ten_id) + text(R.id.default_theme_time_min_id);
    }

    /**
     * The next alarm comes from Settings.System NEXT_ALARM_FORMATTED and is shown with a leading
     * space. batterystate 1 and level 57 put 57% in view 0x102 and show view 0x101; batterystate 0
     * hides both.
     */
    @Test
    public void job4_batteryBundlesShowChargingAndLevelBesideTheNextAlarm() {
        Settings.System.putString(ThemeHost.app().getContentResolver(),
                Settings.System.NEXT_ALARM_FORMATTED, "Mon 07:00");
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        host.root.onMonitor(ThemeHost.monitor("batterystate", 1));
        host.root.onMonitor(ThemeHost.monitor("batterylevel", 57));
        assertEquals("57%", text(0x102));
        assertEquals(View.VISIBLE, host.root.findViewById(0x101).getVisibility());
        assertEquals(" Mon 07:00", text(R.id.default_theme_alarm_id));
        assertEquals(View.VISIBLE, host.root.findViewById(R.id.default_theme_alarm_id).getVisibility());

        host.root.onMonitor(ThemeHost.monitor("batterystate", 0));
        assertEquals(View.GONE, host.root.findViewById(0x101).getVisibility());
        assertEquals(View.GONE, host.root.findViewById(0x102).getVisibility());
    }

    /**
     * All drags run 150 px above the bottom. A 40 px drag springs back to 0 and idle without
     * unlocking. A drag to 10 px from the right edge sends unlock type 0 and raises GuideConfig's
     * unlock count to 1. After pause and resume, a short, quick 90 px drag still unlocks.
     */
    @Test
    public void job5_swipePastThresholdOrFlingUnlocksAndShortDragFlingsBack() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int y = host.height - 150;
        host.drag(20, y, 60, y, 4, 40);
        host.frames(800);
        assertEquals(0, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());
        assertEquals(0, ContentView.translationX);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);

        host.drag(20, y, host.width - 10, y, 10, 30);
        host.frames(800);
        List<Intent> unlocks = ThemeHost.sent("com.evrotia.goscreenlock.unlock");
        assertEquals(1, unlocks.size());
        assertEquals(0, unlocks.get(0).getIntExtra("type", -1));
        assertEquals(1, GuideConfig.getInstance(host.activity).getUnlockedCount());

        host.root.onPause();
        host.root.onResume();
        host.drag(20, y, 110, y, 3, 10); // short but fast
        host.frames(800);
        assertEquals(2, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());
    }

    /**
     * A drag up from the bottom-right corner past half the screen height sends an unlock with
     * action camera. The content then returns to translationY 0 and the idle state.
     */
    @Test
    public void job6_cornerSwipeUpOpensTheCamera() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int x = host.width - 5;
        host.drag(x, host.height - 5, x, host.height / 2 - 20, 8, 30);
        host.frames(400);
        List<Intent> unlocks = ThemeHost.sent("com.evrotia.goscreenlock.unlock");
        assertEquals(1, unlocks.size());
        assertEquals("camera", unlocks.get(0).getStringExtra("action"));
        host.frames(1200);
        assertEquals(0, ContentView.translationY);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);
    }

    /**
     * A tap nudges the content right, then it settles at 0. Holding for 300 ms enters
     * STATE_OVERDRAG_CACHE with the content shifted, and releasing returns it to 0 and idle.
     * Neither gesture sends an unlock.
     */
    @Test
    public void job7_tapAndLongPressPlayTheirHintsThenRest() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        int y = host.height - 150;
        host.tap(20, y);
        host.frames(150);
        assertTrue(ContentView.translationX > 0);
        host.frames(1000);
        assertEquals(0, ContentView.translationX);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);

        host.touch(MotionEvent.ACTION_DOWN, 20, y);
        host.frames(300);
        assertEquals(ContentView.STATE_OVERDRAG_CACHE, host.content().touchState);
        assertTrue(ContentView.translationX > 0);
        host.touch(MotionEvent.ACTION_UP, 20, y);
        host.frames(1000);
        assertEquals(0, ContentView.translationX);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);
        assertEquals(0, ThemeHost.sent("com.evrotia.goscreenlock.unlock").size());
    }

    @Test
    public void job8_wallpaperMapIsShownAndItsBlurFadesInWithTheSwipe() throws Exception {
        // An 80x120 red PNG is written under the cache name the bundle's url gives. The blurred
        // copy is asserted to be 20 px wide, a quarter of 80.
        Bitmap wallpaper = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        File file = StorageUtils.getCacheFile(ThemeHost.app(), "wp.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "wp.png");
        map.put("mapid", "7");
        map.put("type", "1");
        map.put("subtypeid", "101");
        Bundle bundle = new Bundle();
        bundle.putString("type", "wallPaperMap");
        bundle.putSerializable("data", map);
        host.root.onMonitor(bundle);
        ContentView content = host.content();
        for (int i = 0; i < 200 && content.gaussBitmap == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(content.gaussBitmap);
        assertEquals(20, content.gaussBitmap.getWidth());
        host.frames(16);
        int shown = host.frame.getPixel(2, host.height / 2); // red under the top shadow
        // Green and blue must be exactly 0, so the pixel shows only the red wallpaper darkened,
        // with nothing of another color over it.
        assertTrue(Color.red(shown) > 150 && Color.green(shown) == 0 && Color.blue(shown) == 0);
        assertEquals(0, content.gaussBgAlpha);

        int y = host.height - 150;
        host.touch(MotionEvent.ACTION_DOWN, 20, y);
        host.frames(30);
        host.touch(MotionEvent.ACTION_MOVE, 100, y);
        host.frames(16);
        // Moving the finger 80 px is enough to start fading the blurred background in from 0.
        assertTrue(content.gaussBgAlpha > 0);
        host.touch(MotionEvent.ACTION_UP, 100, y);
    }

    /**
     * onShowPassword during a drag leaves every sampled pixel black. onHidePassword draws the
     * content again and returns translation and touch state to rest.
     */
    @Test
    public void job9_passwordViewHidesTheContentAndHidingItRestoresRest() {
        host.start(host.settings(), ThemeHost.startBundle(1, "default"));
        host.frames(16);
        assertTrue(litPixels() > 0);
        host.touch(MotionEvent.ACTION_DOWN, 20, host.height - 150);
        host.frames(30);
        host.touch(MotionEvent.ACTION_MOVE, 80, host.height - 150);
        host.root.onShowPassword();
        host.frames(16);
        assertEquals(0, litPixels());
        host.root.onHidePassword();
        host.frames(16);
        assertTrue(litPixels() > 0);
        assertEquals(0, ContentView.translationX);
        assertEquals(ContentView.STATE_IDLE, host.content().touchState);
    }

    /**
     * Samples every second pixel in each direction and counts those whose RGB is not black. The
     * 0xffffff mask drops alpha, so fully black pixels count as unlit whatever their alpha.
     */
    private int litPixels() {
        int lit = 0;
        for (int x = 0; x < host.width; x += 2) {
            for (int y = 0; y < host.height; y += 2) {
                if ((host.frame.getPixel(x, y) & 0xffffff) != 0) {
                    lit++;
                }
            }
        }
        return lit;
    }
}
