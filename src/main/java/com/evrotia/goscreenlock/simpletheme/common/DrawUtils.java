/*
 * Publishes screen metrics as static fields that other classes read directly: density, usable
 * size, dpi, touch slop, status bar height, navigation bar sizes and an orientation code.
 * resetDensity fills them from a Context, reaching Display methods and an internal dimension
 * through reflection, and falls back to the usable size when those lookups fail. dpToPx converts
 * with whatever density the last reset stored, or 1.0 before any reset.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Tools for drawing.
 */
public final class DrawUtils {

    private static final String TAG = "DrawUtils";

    public static float density = 1.0f;

    public static float scaledDensity;

    public static int screenWidth;

    public static int screenHeight;

    public static int densityDpi;

    public static int navBarHeight;

    private static int realWidth;
    private static int realHeight;

    private static int navBarWidth;

    private static int navBarHeightReal;

    public static int statusBarHeight;

    public static int touchSlop = 15;

    private static Class displayClass = null;
    private static Method getRealSizeMethod = null;
    private static Method getRealHeightMethod = null;

    public static int orientation;

    public static float touchX = -1;

    public static float touchY = -1;

    /**
     * convert dip to px.
     *
     * @param dipValue
     *            dip value.
     * @return pixel value.
     */
    public static int dpToPx(final float dipValue) {
        // Adding 0.5 before the int cast rounds positive input to nearest: density 1.5 and 3dp
        // give 4.5 + 0.5 = 5.
        return (int) (density * dipValue + 0.5f);
    }

    /**
     * reset screen metrics.
     *
     * @param context
     *            Context.
     */
    public static void resetDensity(final Context context) {
        // Metrics, tablet check, touch slop and status bar are refreshed only when resources are
        // available; a null context leaves every field at its last value.
        if ((context != null) && (context.getResources() != null)) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            densityDpi = dm.densityDpi;

            // Screen fields must be set before this call, because isTablet caches its first
            // answer permanently. navBarHeight is only updated on tablets.
            if (DeviceCompat.isTablet()) {
                navBarHeight = getRealScreenHeight(context) - screenHeight;
            }

            // Only Errors are caught here; getStatusBarHeight handles its own exceptions.
            try {
                final ViewConfiguration configuration = ViewConfiguration.get(context);
                if (configuration != null) {
                    touchSlop = configuration.getScaledTouchSlop();
                }

                getStatusBarHeight(context);
            } catch (Error e) {
                Log.i(TAG, "resetDensity has error" + e.getMessage());
            }
        }

        // The real size includes system decorations. If the reflected getRealSize call fails for
        // any reason, the catch sets the real size to the usable size and navBarHeightReal to 0.
        if (context != null) {
            final WindowManager wm = (WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }

                Point outSize = new Point();
                Method method = displayClass.getMethod("getRealSize", Point.class);
                method.invoke(display, outSize);
                realWidth = outSize.x;
                realHeight = outSize.y;
                navBarWidth = outSize.x - screenWidth;
                navBarHeightReal = outSize.y - screenHeight;
            } catch (Exception e) {
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeightReal = 0;
            }
        }

        // The code is 1 when the real width exceeds the usable width, for example real 1920
        // against usable 1794, and 2 otherwise. With a null context it compares the values left by
        // the previous reset.
        orientation = (realWidth > screenWidth) ? 1 : 2;

    }

    /**
     * Returns the display's real height through a reflected getRealHeight, caching the Class and
     * the Method. A zero result or any failure returns screenHeight, which makes the caller's
     * navBarHeight 0. Example: real 1280 with usable 1232 gives navBarHeight 48.
     */
    private static int getRealScreenHeight(final Context context) {
        int height = 0;
        if (context != null) {
            final WindowManager wm = (WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }

                if (getRealHeightMethod == null) {
                    getRealHeightMethod = displayClass.getMethod("getRealHeight");
                }

                height = (Integer) getRealHeightMethod.invoke(display);
            } catch (Exception e) {
                height = 0;
            }

        }
        return height == 0 ? screenHeight : height;
    }

    // Reads the system status bar height and stores it in statusBarHeight.
    private static int getStatusBarHeight(final Context context) {
        // Looks up the status_bar_height resource id by reflection and converts it to pixels for
        // this context. On any exception it prints the trace, leaves statusBarHeight unchanged and
        // returns 0; resetDensity ignores the return value and relies on the field.
        int height = 0;
        try {
            final Class<?> c = Class.forName("com.android.internal.R$dimen");
            final Object obj = c.newInstance();
            final Field field = c.getField("status_bar_height");
            final int resId = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(resId);
            statusBarHeight = height;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }
}
