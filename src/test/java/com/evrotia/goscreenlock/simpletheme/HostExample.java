/*
 * A single Robolectric test hosts the theme's RootView in a bare Activity and plays the host's
 * side by hand. It writes weather through content providers, passes settings in the constructor's
 * map and the onStart bundle, sends state as bundles to onMonitor plus one broadcast, then renders
 * by calling draw into a bitmap. The theme field is set in run before touch and frames use it.
 * Time moves on two clocks at once, the real one by sleeping and the main looper by idling.
 */
package com.evrotia.goscreenlock.simpletheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.common.StorageUtils;
import com.evrotia.goscreenlock.simpletheme.view.RootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

/**
 * Plays the lock-screen app: loads the theme's RootView with its settings, drives its lifecycle,
 * feeds it battery, wallpaper, weather and a notice, swipes it open, saves target/host.png and
 * prints what it saw. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostExample {
    private RootView theme;

    @Test
    public void run() throws Exception {
        ActivityController<Activity> window = Robolectric.buildActivity(Activity.class);
        // The theme is applied before setup runs onCreate, so the window is built full screen
        // without a title bar.
        window.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Activity lockScreen = window.setup().get();
        // With the w360dp-h640dp-xhdpi qualifiers the density is 2, so the screen is 720 by 1280
        // pixels; the swipe and screenshot sizes follow from these.
        int width = lockScreen.getResources().getDisplayMetrics().widthPixels;
        int height = lockScreen.getResources().getDisplayMetrics().heightPixels;

        // The host's weather service writes through the theme's providers, then reports success.
        ContentResolver resolver = lockScreen.getContentResolver();
        ContentValues settings = new ContentValues();
        settings.put("f_tscale", "2");
        settings.put("f_location", "1");
        resolver.insert(Uri.parse("content://com.evrotia.goscreenlock.defaulttheme.weather.util"
                + ".weathersettingprovider"), settings);
        ContentValues row = new ContentValues();
        row.put("city_id", "NO0001");
        row.put("city_name", "Oslo");
        row.put("weather_type", 3);
        row.put("weather_curr_t", 64.4f);
        row.put("weather_high_t", 71.6f);
        row.put("weather_low_t", 50f);
        resolver.insert(Uri.parse("content://com.evrotia.goscreenlock.defaulttheme.weather.util"
                + ".weatherdataprovider/tb_weather_info/0"), row);

        // The constructor's settings map holds boolean switches, zero-valued counters and states,
        // then the date format and screen values.
        HashMap<String, Object> values = new HashMap<>();
        for (String key : new String[] {"isdisplaydate", "isquake", "isportrait", "isusenotifier",
                "isusenotifierapp", "isusenotifierschedual", "isusenotifiersmsphone",
                "isusenotifiernews", "isUseNofifierCleanUpMemory"}) {
            values.put(key, true);
        }
        for (String key : new String[] {"islocksound", "isunlocksound", "isfullscreen",
                "ischinachannel", "isusenotifierprivate", "isNotifierLight"}) {
            values.put(key, false);
        }
        for (String key : new String[] {"call", "sms", "lockbg", "bgtype", "channelnumber",
                "apparchitecture", "navbarheight", "batterystate", "batterylevel"}) {
            values.put(key, 0);
        }
        values.put("dateformat", "default");
        values.put("istime24", 1);
        values.put("screenwidth", width);
        values.put("screenheight", height);
        values.put("statusbarheight", 50);

        theme = new RootView(lockScreen, values);
        lockScreen.setContentView(theme);
        Bundle start = new Bundle();
        start.putBoolean("isdisplaydate", true);
        start.putInt("istime24", 1);
        start.putString("dateformat", "default");
        theme.onStart(start);
        theme.onResume();

        // Each monitor bundle carries a type and an int param, the shape monitor builds.
        theme.onMonitor(monitor("batterystate", 1));
        theme.onMonitor(monitor("batterylevel", 76));

        // The host keeps its wallpapers in the wallpaper cache folder and sends their map.
        Bitmap wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        // Sized 90 by 160, the same 9:16 shape as the 720 by 1280 screen.
        wallpaper.eraseColor(Color.rgb(0x1e, 0x5a, 0x8c));
        Paint sun = new Paint();
        sun.setColor(Color.rgb(0xf0, 0xa0, 0x40));
        new Canvas(wallpaper).drawCircle(60, 40, 22, sun);
        File file = StorageUtils.getCacheFile(lockScreen, "host_wallpaper.png");
        // mkdirs creates the cache folder in case it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HashMap<String, String> map = new HashMap<>();
        // The map names the file relative to that cache folder, not by full path.
        map.put("url", "host_wallpaper.png");
        map.put("mapid", "1");
        map.put("type", "1");
        map.put("subtypeid", "101");
        Bundle wallpaperBundle = new Bundle();
        wallpaperBundle.putString("type", "wallPaperMap");
        wallpaperBundle.putSerializable("data", map);
        theme.onMonitor(wallpaperBundle);

        Intent weatherDone = new Intent("com.evrotia.goscreenlock.defaulttheme.weatherdfilter");
        weatherDone.putExtra("issucced", true);
        lockScreen.sendBroadcast(weatherDone);

        Bundle sms = new Bundle();
        sms.putInt("DRAG_TYPE_KEY", 1);
        sms.putLong("INFO_ID_KEY", 42L);
        sms.putString("TITLE_KEY", "Anna");
        sms.putString("CONTENT_KEY", "Lunch at noon?");
        sms.putString("INFO_NUMBER", "5550100");
        Bundle notice = new Bundle();
        notice.putString("type", "notifycation");
        // The notice nests the message bundle under INFO_BUNDLE_KEY beside its type.
        notice.putBundle("INFO_BUNDLE_KEY", sms);
        theme.onMonitor(notice);

        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 1500 ms of frames gives the theme's wall-clock animations time to run before the
        // screenshot.
        frames(screen, 1500);
        try (FileOutputStream out = new FileOutputStream("target/host.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/host.png");
        System.out.println("Views shown:");
        printTexts(theme, "  ");

        // The user swipes right past the threshold.
        long down = SystemClock.uptimeMillis();
        // All events share one downTime so the theme sees one gesture; y stays at 980, 300 pixels
        // above the bottom edge.
        touch(down, MotionEvent.ACTION_DOWN, 40, height - 300);
        // Moves run at x = 40, 100, ... 700, twelve steps 60 pixels apart, each after 30 ms of
        // looper time, ending at width - 20.
        for (int x = 40; x <= width - 20; x += 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            touch(down, MotionEvent.ACTION_MOVE, x, height - 300);
        }
        touch(down, MotionEvent.ACTION_UP, width - 20, height - 300);
        frames(screen, 800);

        // The lifecycle is unwound in reverse before the broadcasts are listed.
        theme.onPause();
        theme.onStop();
        theme.onDestroy();
        System.out.println("Broadcasts the theme sent:");
        for (Intent intent : shadowOf(lockScreen.getApplication()).getBroadcastIntents()) {
            // Compared by reference, to skip the broadcast the test itself sent.
            if (intent != weatherDone) {
                System.out.println("  " + intent.getAction() + " " + intent.getExtras());
            }
        }
    }

    private static Bundle monitor(String type, int param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("param", param);
        return bundle;
    }

    private void touch(long downTime, int action, int x, int y) {
        // Meta state is 0; the event is recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        theme.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The theme animates by the wall clock: draw frames as a window would while time passes. */
    private void frames(Bitmap screen, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Runs at least ms / 16 frames and also until the wall clock passes end: 1500 gives at
        // least 93 frames, 800 at least 50.
        for (int i = 0; i < ms / 16 || System.currentTimeMillis() < end; i++) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Cleared to black each frame so the saved frame holds no earlier drawing.
            screen.eraseColor(Color.BLACK);
            theme.draw(new Canvas(screen));
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty TextViews, subclasses included, are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed unchanged, so the output is a flat list in tree order.
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
