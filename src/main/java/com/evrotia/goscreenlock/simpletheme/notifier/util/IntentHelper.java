package com.evrotia.goscreenlock.simpletheme.notifier.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

/**
 * Time text of the notice rows, and the checks that pick an intent a notice can be opened with.
 */
public final class IntentHelper {

	/**
	 * Time since the notice, to the minute (e.g. "5 minutes ago"), so it changes as the rows are
	 * refreshed each minute.
	 */
	public static String formatTime(Context context, long time) {
		return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
				DateUtils.MINUTE_IN_MILLIS).toString();
	}

	/**
	 * Whether the intent can be started: an activity resolves it. The host starts it after the
	 * unlock.
	 */
	public static boolean canStart(Context context, Intent intent) {
		return findIntent(context, intent) != null;
	}

	/**
	 * The intent itself when an activity resolves it, else null.
	 */
	public static Intent findIntent(Context context, Intent intent) {
		if (intent == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		if (pm.resolveActivity(intent, 0) == null) {
			return null;
		}
		return intent;
	}
}
