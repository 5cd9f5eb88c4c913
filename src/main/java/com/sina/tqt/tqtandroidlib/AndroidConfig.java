/*
 * Implements the library's CityService contract on top of TqtApplicationHelper, whose application
 * reference every Android lookup here goes through. The feature switches return constant true, and
 * the APN name and city-list version are fixed strings. createCitysManager and getFileCache fetch
 * a shared instance and point it back at this object, so the last caller to configure it wins. The
 * cache and data directories sit under the external cache directory and are created on demand.
 */
package com.sina.tqt.tqtandroidlib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.download.http.DownloadFactoryImpl;
import com.sina.tqt.api.util.FileUtils;
import com.sina.tqt.api.storage.DbHelper;
import com.sina.tqt.device.TqtApplicationHelper;
import com.sina.tqt.tqtandroidlib.provider.CityInfoDbHelper;
import com.sina.tqt.tqtjavalib.CityService;
import com.sina.tqt.tqtjavalib.city.CityLookup;
import com.sina.tqt.tqtjavalib.city.impl.GzipCityLookup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * CityService backed by the Android application. It supplies credentials, device details, the
 * bundled city list and cache directories.
 */
public class AndroidConfig extends TqtApplicationHelper implements CityService {

	/**
	 * Set once by the constructor and only read afterwards.
	 */
	private String appKey;
	private String appSecret;
	private String version;
	private String channel;

	/**
	 * Note the argument order: channel and version come before the key and secret.
	 */
	public AndroidConfig(Application application, String channel, String version, String appKey, String appSecret) {
		super(application);
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.channel = channel;
		this.version = version;
	}

	@Override
	public String getAppKey() {
		return appKey;
	}

	@Override
	public String getAppSecret() {
		return appSecret;
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}


	@Override
	public String getCurrentApnName() {
		return "tq";
	}

	/**
	 * Reads the telephony device ID and, when that is null, falls back to the string stored in the
	 * default shared preferences under the key "NULL". The result can still be null when nothing
	 * is stored there.
	 */
	@Override
	public String getDeviceId2() {

		Application application = getApplication();
		TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		if (deviceId == null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
	            deviceId = preferences.getString("NULL", null);
		}
		return deviceId;
	}

	@Override
	public String getDeviceModel() {
		return Build.MODEL+"/"+Build.VERSION.RELEASE;
	}


	@Override
	public boolean isAutoUpdate() {
		return  true;
	}

	/**
	 * Static, so it relies on the application already being set in TqtApplicationHelper. For
	 * package com.example.app it returns com.example.app.tqtlib2., which CityInfoContract uses to
	 * build the provider authority.
	 */
	public static String getLibPackagePrefix() {
		String packageName = getApplication().getPackageName();

		return packageName+".tqtlib2.";
	}

	@Override
	public CityLookup createCitysManager() {
		CityLookup cityLookup = GzipCityLookup.getProvider();
		cityLookup.setDataSource(this);
		return cityLookup;
	}

	@Override
	public boolean isNotifyEnabled() {
		return true;
	}

	@Override
	public boolean isLocationEnabled() {
		return true;
	}

	@Override
	public boolean isWarningEnabled() {
		return true;
	}

	@Override
	public boolean isAirQualityEnabled() {
		return true;
	}

	@Override
	public boolean isForecastEnabled() {
		return true;
	}

	@Override
	public boolean isDebugEnabled() {
		return true;
	}

	@Override
	public boolean needsUpdate() {
		return true;
	}

	@Override
	public boolean needsUpgradeCheck() {
		return true;
	}

	@Override
	public boolean needsBusStr() {
		return true;
	}

	@Override
	public boolean needsNewestResource() {
		return true;
	}

	@Override
	public DownloadFactory getFileCache() {
		DownloadFactory downloadFactory = DownloadFactoryImpl.getInstance();
		downloadFactory.setOptions(this);
		return downloadFactory;
	}

	@Override
	public InputStream openCityListStream() {
		try {
			InputStream open = getApplication().getAssets().open("tqtcitylist");
			return new BufferedInputStream(open);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * An existing non-directory at the path is deleted and a directory made in its place; mkdirs
	 * runs only when no directory exists there. Its result is not checked.
	 */
	private void ensureDirectory(File dir) {
		if (dir.exists()) {
			if (!dir.isDirectory()) {
				// Deleting comes first because mkdirs cannot create a directory where a regular
				// file already sits.
				FileUtils.deleteRecursively(dir);
				dir.mkdirs();
			}
		} else {
			dir.mkdirs();
		}
	}


	@Override
	public File getCacheDir() {
		// Both directories live under getExternalCacheDir(), and ensureDirectory runs on every
		// call, so a removed directory is recreated on the next access.
		File file = new File(getExternalCacheDir(), "male_city");
		ensureDirectory(file);
		return file;
	}


	@Override
	public File getDataDir() {
		File file = new File(getExternalCacheDir(), "female_city");
		ensureDirectory(file);
		return file;
	}

	@Override
	public boolean isMp3Enabled() {
		return true;
	}

	@Override
	public boolean isSendTextEnabled() {
		return true;
	}

	@Override
	public boolean isIndexEnabled() {
		return true;
	}

	@Override
	public boolean isHourlyEnabled() {
		return true;
	}

	@Override
	public DbHelper getDbHelper() {
		// Returns the process-wide helper, which is opened with the first Application ever passed
		// to getInstance.
		return CityInfoDbHelper.getInstance(getApplication());
	}

	@Override
	public String getCityListVersion() {
		return "5010";
	}
}
