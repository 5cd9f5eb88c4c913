package com.evrotia.goscreenlock.simpletheme.calendar;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Known calendar apps, tried in turn when neither the event nor the calendar view opens. The list
 * built by the public constructor holds one entry per app; each entry launches its app.
 */
public final class ResolverList {

	private static final String[] PACKAGES = {
			"com.google.android.calendar",
			"com.android.calendar",
			"com.samsung.android.calendar",
			"com.htc.calendar"
	};

	public final List resolvers = new ArrayList();

	private final String packageName;

	public ResolverList() {
		packageName = null;
		for (int i = 0; i < PACKAGES.length; i++) {
			resolvers.add(new ResolverList(PACKAGES[i]));
		}
	}

	private ResolverList(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The launcher intent of this entry's app.
	 */
	public Intent createIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
