/*
 * SessionHolder over SharedPreferences; each getBuilder() call returns a new editor wrapper
 * holding a fresh Editor.
 */
package com.sina.tqt.storage;

import android.content.SharedPreferences;

import com.sina.tqt.api.service.ParamsEditor;
import com.sina.tqt.api.service.SessionHolder;

class PreferencesWrapper implements SessionHolder {

	SharedPreferences preferences;

	PreferencesWrapper(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public ParamsEditor getBuilder() {
		EditorWrapper editorWrapper = new EditorWrapper(this);
		// The editor field must be filled here, before any put method is called on the wrapper.
		editorWrapper.editor = preferences.edit();
		return editorWrapper;
	}
}
