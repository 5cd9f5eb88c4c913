package com.evrotia.goscreenlock.simpletheme.calendar;

import android.net.Uri;

/**
 * Addresses of the system calendar provider.
 */
public final class CalendarProvider {

	private static final String AUTHORITY = "com.android.calendar";

	/**
	 * Events; an event's id appended gives the address that views it.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/events");

	/**
	 * Calendar views; a time in ms appended opens the calendar at that time.
	 */
	public static final Uri TIME_URI = Uri.parse("content://" + AUTHORITY + "/time");
}
