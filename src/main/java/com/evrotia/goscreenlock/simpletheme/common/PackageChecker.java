/*
 * Reports whether a package is installed by asking the PackageManager for its info. Success means
 * installed; NameNotFoundException or any other exception means not installed. A null context or
 * package name returns false without asking.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {
    public static boolean isPackageInstalled(final Context context, final String pkg) {
        if ((context == null) || (pkg == null)) {
            return false;
        }

        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
            installed = true;
        } catch (final PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (final Exception e) {
            installed = false;
        }

        return installed;
    }
}
