/*
 * Holds lock-screen settings as static fields that start at built-in defaults and are overwritten
 * in one pass by loadSettings from a string-keyed map. Each field is read from its own key and
 * cast to Boolean, String, Integer or HashMap. contentHeight is the one value not taken from the
 * map; it is derived afterwards from the screen, status-bar and full-screen values. Because all
 * state is static, every reader sees the values from the last load.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储锁屏设置项
 */
public final class LockSettings {

	/** 是否显示日期 **/
	public static boolean displayDate = false;

	/** 日期格式 **/
	public static String dateFormat = "default";

	/** 是否允许打开锁屏声音 **/
	public static boolean lockSound = false;

	/** 是否允许解锁屏声音 **/
	public static boolean unlockSound = false;

	/** 锁屏点击震动 **/
	public static boolean quake = true;

	/** 锁屏时间格式 **/
	public static int time24 = 1;

	/** 锁屏通知电话 **/
	public static int callType = 0;

	/** 短信 **/
	public static int smsType = 0;

	/** 显示充电状态 **/
	public static int batteryState = 0;

	/** 电量显示 **/
	public static int batteryLevel = 0;

	/** 锁屏背景 **/
	public static int lockBackground = 0;

	/** 是否全屏 **/
	public static boolean fullScreen = false;

	/** 是否为竖屏 **/
	public static boolean portrait = true;

	/** 真实屏幕高度 **/
	public static int screenHeight = 1280;

	/** 内容区域高度（非全屏且低于 API 19 时扣除状态栏高度） **/
	public static int contentHeight = 1280;
	/** 屏幕宽度 **/
	public static int screenWidth = 720;

	/** 屏幕状态栏高度 **/
	public static int statusBarHeight = 25;

	/** 屏幕导航栏高度 **/
	public static int navBarHeight = 50;

	public static int channelNumber = 200;
	public static boolean chinaChannel = false;
	/** 是否显示新通知栏 **/
	public static boolean useNotifier = true;

	/** 是否显示新通知栏应用 **/
	public static boolean useNotifierApp = true;

	/** 是否显示新通知栏日程 **/
	public static boolean useNotifierSchedule = true;

	/** 是否显示新通知栏短信/电话 **/
	public static boolean useNotifierSmsPhone = true;

	/** 是否显示新通知栏新闻 **/
	public static boolean useNotifierNews = true;

	public static int appArchitecture = 12;

	public static boolean useNotifierPrivate = false;

	public static int bgType = 0;

	public static boolean useNotifierCleanUpMemory = true;

	public static boolean notifierLight = true;

	/** 存放背景的map **/
	public static HashMap wallPapers = null;

	/**
	 * 加载锁屏设置信息
	 * 
	 * @param settings
	 */
	public static void loadSettings(final Map settings) {

		// A null map keeps every field, including wallPapers and contentHeight, at its current
		// value.
		if (settings == null) {
			return;
		}
		System.currentTimeMillis();
		// Each Boolean or Integer cast is unboxed, so a missing key or null value throws
		// NullPointerException at that line, leaving earlier fields already updated and later ones
		// untouched; dateFormat instead just becomes null.
		displayDate = (Boolean) settings.get("isdisplaydate");
		dateFormat = (String) settings.get("dateformat");
		lockSound = (Boolean) settings.get("islocksound");
		unlockSound = (Boolean) settings.get("isunlocksound");
		quake = (Boolean) settings.get("isquake");
		time24 = (Integer) settings.get("istime24");
		callType = (Integer) settings.get("call");
		smsType = (Integer) settings.get("sms");
		batteryState = (Integer) settings.get("batterystate");
		batteryLevel = (Integer) settings.get("batterylevel");
		lockBackground = (Integer) settings.get("lockbg");
		fullScreen = (Boolean) settings.get("isfullscreen");
		portrait = (Boolean) settings.get("isportrait");
		screenHeight = (Integer) settings.get("screenheight");
		screenWidth = (Integer) settings.get("screenwidth");
		statusBarHeight = (Integer) settings.get("statusbarheight");
		navBarHeight = (Integer) settings.get("navbarheight");
		channelNumber = (Integer) settings.get("channelnumber");
		chinaChannel = (Boolean) settings.get("ischinachannel");

		useNotifier = (Boolean) settings.get("isusenotifier");
		useNotifierApp = (Boolean) settings.get("isusenotifierapp");
		// Keys are matched exactly as written, including the spelling here and the mixed case of
		// the last two boolean keys.
		useNotifierSchedule = (Boolean) settings.get("isusenotifierschedual");
		useNotifierSmsPhone = (Boolean) settings.get("isusenotifiersmsphone");
		useNotifierNews = (Boolean) settings.get("isusenotifiernews");
		appArchitecture = (Integer) settings.get("apparchitecture");

		useNotifierPrivate = (Boolean) settings.get("isusenotifierprivate");

		bgType = (Integer) settings.get("bgtype");

		useNotifierCleanUpMemory = (Boolean) settings.get("isUseNofifierCleanUpMemory");
		notifierLight = (Boolean) settings.get("isNotifierLight");
		// An absent or null wallPaperMap keeps the previous wallPapers map rather than clearing
		// it.
		Object wallPaperMap = settings.get("wallPaperMap");
		if (null != wallPaperMap) {
			wallPapers = (HashMap) wallPaperMap;
		}

		// Runs last because it needs screenHeight, statusBarHeight and fullScreen from this load;
		// for example, not full screen on an API below 19 with height 1280 and status bar 25 gives
		// 1255, while full screen or API 19 and up gives 1280.
		if (!fullScreen && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			contentHeight = screenHeight - statusBarHeight;
		} else {
			contentHeight = screenHeight;
		}

	}
}
