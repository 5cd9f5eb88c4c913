package com.evrotia.goscreenlock.simpletheme.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuideConfig {
    private static GuideConfig instance;
    
    private SharedPreferences prefs;

    /**
     * 单例指引配置对象.
     *
     * @param context 上下文.
     * @return GuideConfig object.
     */
    public static GuideConfig getInstance(final Context context) {
        // Not synchronized, so concurrent first calls may each build an instance. Only the first
        // preferences built are kept.
        if (instance == null) {
            instance = new GuideConfig(context);
        }

        return instance;
    }

    /**
     * GuideConfig constructor.
     *
     * @param context 上下文.
     */
    private GuideConfig(final Context context) {
        // All values share the private "config" preferences file. The context itself is not
        // kept, so the first caller's activity is not held by the singleton.
        prefs = context.getSharedPreferences(
                "config",
                Context.MODE_PRIVATE
        );
    }

    /**
     * Get if guide has been removed.
     *
     * @return true: guide has been removed.
     */
    public final boolean isGuideRemoved() {
        // Defaults to false until setGuideRemoved commits true.
        return prefs.getBoolean("mHasRemoveGuide", false);
    }

    /**
     * Mark guide as removed.
     *
     */
    public final void setGuideRemoved() {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("mHasRemoveGuide", true);
        edit.commit();
    }

    /**
     * Get number of user have unlocked.
     *
     * @return number of user times have unlocked.
     */
    public final int getUnlockedCount() {
        // Returns 0 until a value has been set.
        return prefs.getInt("mUnlockedCount", 0);
    }

    /**
     * Set number of user have unlocked.
     *
     * @param value number of user times have unlocked.
     */
    public final void setUnlockedCount(final int value) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("mUnlockedCount", value);
        edit.commit();
    }
}
