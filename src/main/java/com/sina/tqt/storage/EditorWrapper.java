/*
 * Chainable ParamsEditor over a SharedPreferences.Editor; values are staged by the put methods and
 * written only when commit() runs.
 */
package com.sina.tqt.storage;

import android.content.SharedPreferences;

import com.sina.tqt.api.service.ParamsEditor;

class EditorWrapper implements ParamsEditor {

	final PreferencesWrapper owner;
	/**
	 * Assigned by PreferencesWrapper.getBuilder() right after construction; every method
	 * dereferences it.
	 */
	SharedPreferences.Editor editor;

	EditorWrapper(PreferencesWrapper preferencesWrapper) {
		owner = preferencesWrapper;
	}

	@Override
	public ParamsEditor putFloat(String key, float value) {
		editor.putFloat(key, value);

		return this;
	}

	@Override
	public ParamsEditor putInt(String key, int value) {
		editor.putInt(key, value);

		return this;
	}

	@Override
	public ParamsEditor putString(String key, String value) {
		editor.putString(key, value);

		return this;
	}

	@Override
	public boolean commit() {
		// Writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
