package com.evrotia.goscreenlock.simpletheme.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the calendar at the time of the request when the event itself cannot be viewed.
 */
public final class IntentFallback {

	private static long time;

	/**
	 * Takes the current time as the one the calendar opens at.
	 */
	public static void prepare() {
		time = System.currentTimeMillis();
	}

	public static Intent createFallbackIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				ContentUris.withAppendedId(CalendarProvider.TIME_URI, time));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
