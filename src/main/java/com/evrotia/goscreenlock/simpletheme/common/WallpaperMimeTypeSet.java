/*
 * A HashSet that holds exactly the JPEG and PNG MIME type strings once built.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import java.util.HashSet;

/**
 * 可用作锁屏背景的图片类型
 */
final class WallpaperMimeTypeSet extends HashSet {
    WallpaperMimeTypeSet() {
        add("image/jpeg");
        add("image/png");
    }
}
