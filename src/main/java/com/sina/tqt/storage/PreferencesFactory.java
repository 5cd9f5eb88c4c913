package com.sina.tqt.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.sina.tqt.api.service.SessionHolder;
import com.sina.tqt.api.service.SessionProvider;

public class PreferencesFactory implements SessionProvider {

	private Application application;

	public PreferencesFactory(Application application) {
		this.application = application;
	}

	@Override
	public SessionHolder getSession(String tag) {

		// The tag is used directly as the preferences file name. Mode 0 keeps the file
		// private to the app.
		SharedPreferences preferences = application.getSharedPreferences(tag, Context.MODE_PRIVATE);

		return new PreferencesWrapper(preferences);
	}

}
