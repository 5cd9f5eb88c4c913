/*
 * Builds cache file paths under a wallpaper folder on external storage when that storage is
 * mounted or not removable, and under the app's cache directory otherwise. It also exposes a zip
 * MIME string and a MIME type set built by WallpaperMimeTypeSet.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;

public final class StorageUtils {
    public static String zipMimeType = "application/zip";
    public static HashSet allowedMimeTypes = new WallpaperMimeTypeSet();

    public static File getCacheFile(final Context context, final String url) {
        // External storage is mounted or not removable
        String cachePath = null;
        // Short-circuiting keeps isExternalStorageRemovable, which exists from Gingerbread on,
        // from being called on older versions.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                && (!Environment.isExternalStorageRemovable()))) {
            cachePath = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/GoLocker/wallpaper/").getPath();
        } else {
            // External storage is not mounted
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + url);
    }
}
