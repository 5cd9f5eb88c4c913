/*
 * Hosts the theme's lock-screen content and relays host events to it. Construction copies screen
 * metrics into the static ViewUtils and LockSettings fields and adds a single ContentView child.
 * Other calls fan out to children by interface: lifecycle calls go to ThemeLifecycle, weather
 * bundles to StateSaver, and password visibility to PasswordVisibilityListener. onStart with a
 * non-null bundle starts the weather service, registers a WeatherReceiver and shows the saved
 * weather at once; onPause asks for a non-forced refresh by broadcast; onDestroy stops the
 * service, unregisters and clears BlurHelper. Weather comes from saved WeatherData or, when sIsTqt
 * is set, from DataManager's city data.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.PreviewTheme;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.weather.data.WeatherData;
import com.evrotia.goscreenlock.simpletheme.weather.util.CityLocation;
import com.evrotia.goscreenlock.simpletheme.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.simpletheme.weather.util.WeatherInfoLoader;
import com.evrotia.goscreenlock.simpletheme.weather.util.WeatherSettingReader;
import com.sina.tqt.sdk.DataManager;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoInterface;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.DailyWeatherInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class RootView extends FrameLayout implements View.OnClickListener,
		ViewMarker, PasswordVisibilityListener {

	/**
	 * Null until onStart gets a non-null bundle, and set back to null by cleanWeather.
	 */
	private BroadcastReceiver mReceiver;
	private LinearLayout mCmDialogView;
	/**
	 * Set true by onResume and false by onPause, onStop and onDestroy; it is static, so every
	 * RootView shares one value.
	 */
	public static boolean sIsScreenLightup = false;
	public static boolean sIsPreView = false;

	/**
	 * Chooses the weather source in weatherInit: false reads the saved WeatherData, true reads
	 * DataManager's city data. onDestroy resets it to false.
	 */
	public static boolean sIsTqt = false;
	private long mPreGetWeatherTime = 0;
	int mDialogType = -1;

	/**
	 * Only the one-argument constructor calls this. It sets sIsPreView and fills the static screen
	 * metrics that LockSettings holds.
	 */
	private void setPreView() {
		sIsPreView = true;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int hei = dm.heightPixels;
		int width = dm.widthPixels;
		ViewUtils.SCREEN_WIDTH = width;
		ViewUtils.SCREEN_HEIGHT = hei;
		ViewUtils.initDensity(getContext());
		LockSettings.statusBarHeight = ViewUtils
				.getStatusBarHeight(getContext());
		LockSettings.screenWidth = ViewUtils.SCREEN_WIDTH;
		LockSettings.screenHeight = ViewUtils.SCREEN_HEIGHT;
		// Example: a 1920-pixel screen with a 75-pixel status bar gives contentHeight 1920 in
		// preview or on KitKat and later, and 1845 otherwise.
		if (PreviewTheme.enabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LockSettings.contentHeight = LockSettings.screenHeight;
		} else {
			LockSettings.contentHeight = LockSettings.screenHeight
					- LockSettings.statusBarHeight;
		}
	}

	public RootView(Context context) {
		super(context);
		// setPreView runs before init, and init then rewrites the same ViewUtils width, height and
		// density from the context.
		setPreView();
		init(context);
	}

	/**
	 * Host values go into LockSettings before the views are built.
	 */
	public RootView(Context context, Map values) {
		super(context);
		LockSettings.loadSettings(values);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	int mShowDialogTips = 1;
	ContentView mContentView;

	/**
	 * The static ViewUtils size and density are rewritten on every construction, so the most
	 * recently built RootView sets them.
	 */
	private void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int hei = dm.heightPixels;
		int width = dm.widthPixels;
		ViewUtils.SCREEN_WIDTH = width;
		ViewUtils.SCREEN_HEIGHT = hei;
		ViewUtils.initDensity(context);
		ViewUtils.getStatusBarHeight(context);
		Log.i("RootView", "is tqt : " + sIsTqt);
		DrawUtils.resetDensity(context);
		mContentView = new ContentView(context, this);
		this.addView(mContentView);
	}
	
	/**
	 * A null bundle skips the battery update but is still passed to each child's onSave. Battery
	 * state and level land in static LockSettings fields.
	 */
	public void onMonitor(Bundle values) {
		if (null != values) {
			String type = values.getString("type");
			if (type.equals("call")) {
				values.getInt("param");
			} else if (type.equals("sms")) {
				values.getInt("param");
			} else if (type.equals("batterystate")) {
				LockSettings.batteryState = values.getInt("param");
			} else if (type.equals("batterylevel")) {
				LockSettings.batteryLevel = values.getInt("param");
			}
		}
		// Every ThemeLifecycle child gets the same bundle through onSave, whether or not it
		// carried a battery update.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ThemeLifecycle) {
				ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
				lifecycle.onSave(values);
			}
		}
	}

	public void onStart(Bundle bundle) {
		// With a null bundle onStart does nothing at all: no child restore, no receiver and no
		// weather display.
		if (null != bundle) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View childView = getChildAt(i);
				if (childView instanceof ThemeLifecycle) {
					ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
					lifecycle.onRestore(bundle);
				}
			}
			// Unregistering first keeps a repeated onStart from leaving the earlier
			// WeatherReceiver registered beside the new one.
			if (mReceiver != null) {
				unregisterReceiver();
			}
			// initReceiver has to run first, because registerReceiver registers whatever mReceiver
			// holds at that moment.
			initReceiver();
			registerReceiver();
			weatherInit();
		}
	}

	public void onResume() {
		sIsScreenLightup = true;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ThemeLifecycle) {
				ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
				// The host calls are mapped onto the children's methods: onResume calls each
				// child's onPause, while onPause, onStop and onDestroy call onResume, onStart and
				// onStop. A child's code therefore runs on the host call paired with it, not on
				// the call that shares its name.
				lifecycle.onPause();
			}
		}
	}

	public void onPause() {
		// Each onPause broadcasts a request for a non-forced weather refresh before the screen
		// flag is cleared.
		reflushWeatherInfo(false);
		sIsScreenLightup = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ThemeLifecycle) {
				ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
				lifecycle.onResume();
			}
		}
	}

	public void onStop() {
		sIsScreenLightup = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ThemeLifecycle) {
				ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
				lifecycle.onStart();
			}
		}
	}

	/**
	 * Reverses initReceiver and registerReceiver: unregisters mReceiver, if a start registered it,
	 * and stops the service by the same action.
	 */
	private void cleanWeather() {
		if (mReceiver != null) {
			unregisterReceiver();
			mReceiver = null;
		}
		// Stops the service with the same action and package that initReceiver used to start it.
		Intent intent = new Intent(
				"com.evrotia.goscreenlock.weatherservice");
		intent.setPackage("com.evrotia.goscreenlock");
		getContext().stopService(intent);
	}

	public void onDestroy() {
		// Reset before cleanup, so a later weatherInit reads the saved WeatherData unless sIsTqt
		// is set again.
		sIsTqt = false;
		cleanWeather();
		sIsScreenLightup = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ThemeLifecycle) {
				ThemeLifecycle lifecycle = (ThemeLifecycle) childView;
				lifecycle.onStop();
			}
		}
		// Clears BlurHelper's shared instance only after every child has been stopped.
		BlurHelper.getInstance().clear();
	}

	public void show(int type) {
	}

	@Override
	public void onClick(View v) {
	}

	private void hideCm() {
	}

	private void initReceiver() {
		// The receiver gets a reference to this RootView; registerReceiver then registers it for
		// the weatherdfilter action.
		mReceiver = new WeatherReceiver(this);
		Intent intent = new Intent(
				"com.evrotia.goscreenlock.weatherservice");
		intent.setPackage("com.evrotia.goscreenlock");
		getContext().startService(intent);
	}

	public void reflushWeatherInfo(boolean isForceReflush) {
		Intent intent = new Intent(
				"com.evrotia.goscreenlock.defaulttheme.weatherreflush");
		Bundle bundle = new Bundle();
		// Receivers read this extra under "weather_isforce_reflush"; onPause always sends false.
		bundle.putBoolean("weather_isforce_reflush", isForceReflush);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.evrotia.goscreenlock.defaulttheme.weatherdfilter");
		getContext().registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		getContext().unregisterReceiver(mReceiver);
	}

	/**
	 * Builds one bundle with the keys cityname, type, curr, high, low and unit, and hands it to
	 * the StateSaver children. The sIsTqt path also adds "pre", which holds forecast bytes. After
	 * any early return, no bundle reaches the children.
	 */
	final void weatherInit() {
		if (!sIsTqt) {
			WeatherInfoLoader weatherInfoLoader = new WeatherInfoLoader(
					getContext());
			// load the saved weather info
			WeatherData weatherInfo = weatherInfoLoader.loadWeatherInfo();
			if (weatherInfo == null) {
				return;
			}
			int followLocation = WeatherSettingReader.getLocationMode(
					getContext());
			boolean isFollow = false;
			// Only mode 1 sets isFollow; every other value takes the manual branch below.
			if (followLocation == 1) {
				isFollow = true;
			}

			int manualToAutoFlag = 0;
			// Any positive flag counts as set, and in follow mode a set flag suppresses the update
			// entirely.
			if (WeatherSettingReader.getManualToAutoFlag(getContext()) > 0) {
				manualToAutoFlag = 1;
			}
			String cityName = weatherInfo.getCityName();
			int iconType = weatherInfo.getWeatherType();
			float currTemp = weatherInfo.getCurrentTemp();
			float highTemp = weatherInfo.getHighTemp();
			float lowTemp = weatherInfo.getLowTemp();
			String unit = "\u00b0F";
			int tempOption = WeatherSettingReader.getTemperatureScale(getContext());
			// Saved temperatures are treated as Fahrenheit. They are converted to Celsius when the
			// scale option is 2, or when it is 0 and the default language is not English. Example:
			// option 0 in a German locale gives °C, while option 0 in English, or option 1, keeps
			// °F.
			if (tempOption == 2 || 
				(tempOption == 0
					&& !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
				currTemp = TemperatureConverter.toCelsius(currTemp);
				highTemp = TemperatureConverter.toCelsius(highTemp);
				lowTemp = TemperatureConverter.toCelsius(lowTemp);
				unit = "\u00b0C";
			}

			Bundle bundle = new Bundle();
			bundle.putString("cityname", cityName);
			bundle.putInt("type", iconType);
			bundle.putFloat("curr", currTemp);
			bundle.putFloat("high", highTemp);
			bundle.putFloat("low", lowTemp);
			bundle.putString("unit", unit);
			// in manual mode only show the weather if the loaded city code
			// is the selected one
			if (isFollow) {
				if (manualToAutoFlag == 0) {
					updateWeatherInfo(bundle);
				}
			} else {

				// With no city chosen, getCityLocation gives null and no weather is shown.
				CityLocation cityLocation = WeatherSettingReader.getCityLocation(getContext());
				if (cityLocation != null
						&& cityLocation.getCityId().equalsIgnoreCase(weatherInfo.getCityId())) {
					updateWeatherInfo(bundle);
				}
			}
		} else {
			String cityCode = WeatherSettingReader.getWeatherCode(getContext());
			// A null, empty or all-blank city code shows nothing.
			if (cityCode == null || cityCode.trim().length() <= 0) {
				return;
			}
			CityInfoInterface cityInfoInterface = DataManager
					.getCityInfoFromMemoryOrDB(cityCode);
			if (cityInfoInterface == null) {
				return;
			}

			float currTemp = cityInfoInterface
					.getConditionTemperatureForCurrent();
			Date date = new Date();
			// Today's entry is found by the device's current date in yyyy-MM-dd form. If there is
			// no entry for that date, nothing is shown.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String currDate = dateFormat.format(date);
			DailyWeatherInterface dailyWeatherInterface = cityInfoInterface
					.getDailyWeather(currDate);
			if (dailyWeatherInterface == null) {
				return;
			}

			float highTemp = dailyWeatherInterface.getTemperatureDay();
			float lowTemp = dailyWeatherInterface.getTemperatureNight();
			// Any of the three temperatures beyond ±100 aborts the update; for example, a day high
			// of 120 shows nothing.
			if (Math.abs(currTemp) > 100 || Math.abs(highTemp) > 100
					|| Math.abs(lowTemp) > 100) {
				return;
			}

			String unit = "\u00b0C";
			int tempOption = WeatherSettingReader.getTemperatureScale(getContext());
			// This condition is the exact negation of the Celsius test in the saved-data branch,
			// and this source is in Celsius, so both branches end in the same unit for the same
			// settings.
			if (tempOption != 2 && 
				(tempOption != 0
					|| Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
				currTemp = TemperatureConverter.toFahrenheit(currTemp);
				highTemp = TemperatureConverter.toFahrenheit(highTemp);
				lowTemp = TemperatureConverter.toFahrenheit(lowTemp);
				unit = "\u00b0F";
			}

			Bundle b = new Bundle();
			b.putString("cityname", cityInfoInterface.getCityName());
			b.putInt("type", cityInfoInterface.getConditionYcode());
			b.putFloat("curr", currTemp);
			b.putFloat("high", highTemp);
			b.putFloat("low", lowTemp);
			b.putString("unit", unit);

			WeatherData forecastData = new WeatherData();
			ArrayList<WeatherData> weatherDailyList = new ArrayList<WeatherData>();
			DailyWeatherInterface[] dailyWeathers = cityInfoInterface
					.getDailyWeathers();
			if (dailyWeathers != null) {
				// forecast taken from entries 6 to 8 of the daily list
				for (int i = 6; i < 9; i++) {
					WeatherData weatherDialyInfo = new WeatherData();

					// Day information
					weatherDialyInfo.setCityId(cityInfoInterface.getCityCode());
					weatherDialyInfo.setCityName(cityInfoInterface.getCityName());
					weatherDialyInfo.setWeatherType(dailyWeathers[i]
							.getYcodeDay());
					weatherDialyInfo.setCurrentTemp(0);
					currTemp = 0;
					highTemp = dailyWeathers[i].getTemperatureDay();
					// Day and night temperatures are truncated toward zero before conversion and
					// again after it; for example, a high of 21.7 becomes 21 first.
					int highTempI = (int) highTemp;
					lowTemp = dailyWeathers[i].getTemperatureNight();
					int lowTempI = (int) lowTemp;

					if (tempOption != 2 && 
						(tempOption != 0
							|| Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
						currTemp = TemperatureConverter.toFahrenheit(currTemp);
						highTempI = (int)TemperatureConverter.toFahrenheit(highTempI);
						lowTempI = (int)TemperatureConverter.toFahrenheit(lowTempI);
					}
					
					weatherDialyInfo.setHighTemp(highTempI);
					weatherDialyInfo.setLowTemp(lowTempI);
					weatherDialyInfo.setRemark(dailyWeathers[i].getLocDate());
					// Stamps the entries 7, 8 and 9 days ahead for i = 6, 7 and 8. The largest
					// product, 9 × 86400000 = 777600000, fits in an int before it is added to the
					// long time.
					weatherDialyInfo
							.setBuildTime(System.currentTimeMillis()
									+ (i + 1)
									* 86400000);

					weatherDailyList.add(weatherDialyInfo);
				}
				forecastData.setForecastList(weatherDailyList);
			}
			// With no daily list, the bytes are still produced from a WeatherData whose forecast
			// list was never set.
			byte[] byteArray = forecastData.forecastToBytes();
			b.putByteArray("pre", byteArray);

			updateWeatherInfo(b);
		}
	}

	/**
	 * The same Bundle instance is passed through saveState to every StateSaver child.
	 */
	private void updateWeatherInfo(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof StateSaver) {
				StateSaver saver = (StateSaver) childView;
				saver.saveState(bundle);
			}
		}
	}

	public void touchAction(boolean isIn) {
		if (isIn) {
			if (null != mContentView) {
			}
		} else {
			if (null != mContentView) {
			}
		}
	}

	@Override
	public void onShowPassword() {
		// Forwards to every child that is itself a PasswordVisibilityListener; onHidePassword does
		// the same for hiding.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof PasswordVisibilityListener) {
				PasswordVisibilityListener listener = (PasswordVisibilityListener) childView;
				listener.onShowPassword();
			}
		}
	}

	@Override
	public void onHidePassword() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof PasswordVisibilityListener) {
				PasswordVisibilityListener listener = (PasswordVisibilityListener) childView;
				listener.onHidePassword();
			}
		}
	}

	boolean mIsToMarket;
	boolean mIsQuake;
	Intent mMarketIntent;
	TextView mShowTipsView;
	int mGJWeek = 0;
}
