/*
 * Scales a color's alpha channel by a factor, clamped between 0 and the original alpha.
 */
package com.evrotia.goscreenlock.simpletheme.view;

/**
 * 设置透明度的工具类。
 */
public final class ColorUtil {
    static int applyAlpha(int color, float alpha) {
        int colorAlpha = (color & 0xFF000000) >>> 24;
        return Math.max(Math.min((int) (colorAlpha * alpha),
                (0xFF000000 & color) >>> 24), 0) << 24 | (0x00FFFFFF & color);
    }
}
