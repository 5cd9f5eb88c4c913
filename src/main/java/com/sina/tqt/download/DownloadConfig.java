/*
 * Global download settings held in public static fields; every field starts as false, null or -1.
 */
package com.sina.tqt.download;

import java.io.File;
import java.util.HashMap;

public final class DownloadConfig {

	static public boolean enabled = false;

	static public byte[] data = null;

	static public HashMap headers = null;

	static public int sizeLimit = -1;

	static public File cacheDir = null;

}
