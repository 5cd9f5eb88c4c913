/*
 * Computes platform-version flags once at class load from Build.VERSION, holds device model-name
 * tables, and answers whether the screen counts as a tablet. isTablet reads the screen metrics
 * that DrawUtils.resetDensity publishes, so that call must run first. The answer is cached in two
 * static fields on the first call and is never recomputed.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tools for device.
 */
public final class DeviceCompat {

    private static boolean tabletChecked = false;
    private static boolean tablet = false;

    public static int modeNone = 0;

    public static int modeSingle = 1;

    public static int modeDouble = 2;

    public static int baseSize = 72;

    public static boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean hasHoneycombMr1 =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static boolean hasIceCreamSandwich =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean hasJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    // Android版本4.0.4
    public static boolean isBrokenRelease = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
            && Build.VERSION.RELEASE.equals("4.0.4");
    // 2.3以及以下版本
    public static boolean isPreHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    public static boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static boolean hasJellyBeanMr2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    private static Method cachedMethod = null;

    private static final String[] primaryDevices = {
        "3GW100", "3GW101", "3GC100", "3GC101"
    };
    private static final String[] secondaryDevices = {
        "m9", "M9", "mx", "MX"
    };
    private static final String[] m9Devices = {
        "m9", "M9"
    };
    private static final String[] htcOneDevices = {
        "HTC One X", "HTC One S"
    };

    /**
     * Returns true when the density is above 0 and below 1.5 and the screen is
     * larger than 480x800 in both dimensions. The result is computed once and cached.
     *
     * @return the cached flag
     */
    public static boolean isTablet() {
        if (tabletChecked) {
            return tablet;
        }

        // The flag is set before the metrics are checked, so whatever this first call decides
        // sticks for the process. That includes a call made on DrawUtils' defaults of density 1.0
        // and size 0x0, which gives false.
        tabletChecked = true;
        if ((DrawUtils.density >= 1.5) || (DrawUtils.density <= 0)) {
            tablet = false;
            return tablet;
        }

        boolean result = true;
        // Width below height is portrait; otherwise (landscape or square) the 480/800 limits swap,
        // so the answer matches in both orientations. Example at density 1.0: 600x1024 and
        // 1024x600 both give true, and 480x800 gives false because the width is not above 480.
        if (DrawUtils.screenWidth < DrawUtils.screenHeight) {
            if ((DrawUtils.screenWidth <= 480) || (DrawUtils.screenHeight <= 800)) {
                result = false;
            }
        } else {
            if ((DrawUtils.screenWidth <= 800) || (DrawUtils.screenHeight <= 480)) {
                result = false;
            }
        }

        tablet = result;
        return tablet;
    }
}
