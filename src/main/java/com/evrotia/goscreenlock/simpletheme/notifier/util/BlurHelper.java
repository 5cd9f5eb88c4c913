package com.evrotia.goscreenlock.simpletheme.notifier.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.StorageUtils;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads the theme's bitmaps (resources, package icons, files, backgrounds) and blurs backgrounds.
 * Only getBitmap caches; every other loader returns a new bitmap that the caller owns.
 */
public final class BlurHelper {

	private static BlurHelper instance;

	/** Box radius of each blur pass, in pixels of the (already reduced) input. */
	private static final int BLUR_RADIUS = 4;

	private final HashMap cache = new HashMap();

	public static synchronized BlurHelper getInstance() {
		if (instance == null) {
			instance = new BlurHelper();
		}
		return instance;
	}

	/**
	 * Cached per resource id until clear().
	 */
	public Bitmap getBitmap(Resources res, int id) {
		Bitmap bitmap = (Bitmap) cache.get(id);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeResource(res, id);
			cache.put(id, bitmap);
		}
		return bitmap;
	}

	/**
	 * Recycles and drops the bitmaps cached by getBitmap.
	 */
	public void clear() {
		Iterator it = cache.values().iterator();
		while (it.hasNext()) {
			Bitmap bitmap = (Bitmap) it.next();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		cache.clear();
	}

	public Bitmap loadBitmap(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public Bitmap loadIcon(Resources res, int id) {
		return loadBitmap(res, id);
	}

	/**
	 * The package's launcher icon drawn into a new bitmap, or null when the package is unknown.
	 */
	public Bitmap loadPackageIcon(Context context, String packageName) {
		try {
			Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
			Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			icon.draw(new Canvas(bitmap));
			return bitmap;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Null when the path is null or the file is not an image.
	 */
	public Bitmap loadIconFromPath(String path) {
		return decodeFile(path);
	}

	/**
	 * The host's wallpaper map names the wallpaper file under "url", relative to the wallpaper
	 * cache folder. Null when there is no map or no readable file.
	 */
	public Bitmap loadBackground(Context context, Map wallpaper) {
		if (wallpaper == null || wallpaper.get("url") == null) {
			return null;
		}
		return decodeFile(StorageUtils.getCacheFile(context,
				wallpaper.get("url").toString()).getPath());
	}

	/**
	 * Like BitmapFactory.decodeFile (null on any failure), closing its own stream.
	 */
	private static Bitmap decodeFile(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Bitmap loadDefaultBackground(Context context) {
		return loadBitmap(context.getResources(), R.drawable.default_theme_bg);
	}

	/**
	 * Three horizontal and vertical box passes over a copy; the input is left as it is.
	 */
	public static Bitmap blur(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, w, h, 1, w);
			boxBlur(pixels, h, w, w, 1);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Averages each of the lines (len pixels, step apart; lines lineStep apart) over a window of
	 * 2 * BLUR_RADIUS + 1, the edge pixels repeated.
	 */
	private static void boxBlur(int[] pixels, int len, int lines, int step, int lineStep) {
		int[] line = new int[len];
		int n = 2 * BLUR_RADIUS + 1;
		for (int l = 0; l < lines; l++) {
			for (int i = 0; i < len; i++) {
				line[i] = pixels[l * lineStep + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = i - BLUR_RADIUS; k <= i + BLUR_RADIUS; k++) {
					int c = line[Math.min(len - 1, Math.max(0, k))];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				pixels[l * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
