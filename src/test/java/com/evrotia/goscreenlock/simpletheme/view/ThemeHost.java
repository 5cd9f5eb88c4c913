package com.evrotia.goscreenlock.simpletheme.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.simpletheme.PreviewTheme;
import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The lock-screen app's part in the tests: its settings, a window, frames, touches. */
final class ThemeHost {
    final Activity activity = window();
    final int width = activity.getResources().getDisplayMetrics().widthPixels;
    final int height = activity.getResources().getDisplayMetrics().heightPixels;
    final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    RootView root;
    private long downTime;

    ThemeHost() {
        // statics another test (or the preview) may have left behind
        RootView.sIsPreView = false;
        PreviewTheme.enabled = false;
        GuideConfig.getInstance(activity).setUnlockedCount(0);
    }

    /** A full-screen window like the one the lock screen shows the theme in. */
    private static Activity window() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return controller.setup().get();
    }

    HashMap<String, Object> settings() {
        HashMap<String, Object> s = new HashMap<>();
        for (String k : new String[] {"isdisplaydate", "islocksound", "isunlocksound", "isquake",
                "isportrait", "isusenotifierapp", "isusenotifierschedual", "isusenotifiersmsphone",
                "isusenotifiernews", "isUseNofifierCleanUpMemory"}) {
            s.put(k, true);
        }
        for (String k : new String[] {"isfullscreen", "ischinachannel", "isusenotifier",
                "isusenotifierprivate", "isNotifierLight"}) {
            s.put(k, false);
        }
        for (String k : new String[] {"call", "sms", "batterystate", "lockbg", "bgtype",
                "channelnumber", "apparchitecture", "navbarheight"}) {
            s.put(k, 0);
        }
        s.put("dateformat", "default");
        s.put("istime24", 1);
        s.put("batterylevel", 50);
        s.put("screenwidth", width);
        s.put("screenheight", height);
        s.put("statusbarheight", 25);
        return s;
    }

    static Bundle startBundle(int time24, String dateFormat) {
        Bundle b = new Bundle();
        b.putInt("istime24", time24);
        b.putString("dateformat", dateFormat);
        b.putBoolean("isdisplaydate", true);
        return b;
    }

    /** Builds the theme in the window and starts it as the host does when the screen locks. */
    RootView start(HashMap<String, Object> settings, Bundle startBundle) {
        root = new RootView(activity, settings);
        activity.setContentView(root);
        root.onStart(startBundle);
        root.onResume();
        frames(50);
        return root;
    }

    static Bundle monitor(String type, int param) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("param", param);
        return b;
    }

    ContentView content() {
        return root.mContentView;
    }

    /**
     * Lets time pass frame by frame, drawing each frame as the window would. The theme animates
     * by wall-clock time, so real time passes too.
     */
    void frames(long ms) {
        Canvas canvas = new Canvas(frame);
        long end = System.currentTimeMillis() + ms;
        for (int i = 0; i < ms / 16 || System.currentTimeMillis() < end; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            frame.eraseColor(0);
            root.draw(canvas);
        }
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Down, moves stepMs (event time) apart to (x1, y1), up. */
    void drag(int x0, int y0, int x1, int y1, int steps, long stepMs) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** A quick tap: both the theme's tap checks use the wall clock (under 100 ms). */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        SystemClock.sleep(30);
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Waits while the wall clock is within 10 s of the next minute. */
    static void awayFromMinuteBoundary() throws InterruptedException {
        while (System.currentTimeMillis() % 60000 > 50000) {
            Thread.sleep(500);
        }
    }

    /** Where the clock view draws the weather icon (its hit rectangle follows the drawing). */
    int weatherIconY() {
        frames(50);
        TimeDateCenterView clock = content().timeDateView;
        View icon = root.findViewById(R.id.default_theme_weather_id);
        return (int) ((icon.getTop() + icon.getHeight() / 2) * clock.scale) - clock.verticalOffset * 2;
    }

    /** Taps the weather icon, lets the card fade in and drags it to the right. */
    void openWeatherCard() {
        int y = weatherIconY();
        tap(width / 2, y);
        frames(600);
        drag(width / 4, y, width - 10, y, 6, 30);
        frames(600);
    }

    static List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
