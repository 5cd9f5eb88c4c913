/*
 * Copies every field of an UpdateInfo into the "config" session under fixed keys and commits once
 * at the end. FetchTask runs it on the fetcher's background pool whenever the request's
 * needsUpdate is true. Fields the parsers never filled are stored with UpdateResult's placeholder
 * values.
 */
package com.sina.tqt.tqtjavalib.protocals.update;

import com.sina.tqt.api.service.ParamsEditor;
import com.sina.tqt.api.service.SessionProvider;

public final class UpdateConfigWriter {
	public static final void writeConfig(SessionProvider sessionProvider, UpdateInfo info) {
		ParamsEditor editor = sessionProvider.getSession("config").getBuilder();
        editor.putString("newest_resource_widget_timestamp", info.getWidgetTimestamp());
        editor.putString("newest_resource_skin_timestamp", info.getSkinTimestamp());
        editor.putString("bus_str_timestamp", info.getBusStrTimestamp());
        editor.putString("new_version_intro", info.getIntro());
        editor.putString("new_version_down", info.getDownUrl());
        editor.putString("new_version_message", info.getMessage());
        editor.putString("newest_resource_tts_timestamp", info.getTtsTimestamp());
        // Two version keys: the version string goes to newest_version and the parsed float to
        // new_version_version; getModel is stored as new_version_module.
        editor.putString("newest_version", info.getVersion());
        editor.putFloat("new_version_version", info.getVersionFloat());
        editor.putString("new_version_url", info.getUrl());
        editor.putInt("new_version_code", info.getCode());
        editor.putString("new_version_module", info.getModel());
        editor.putString("bus_str", info.getBusStr());
        editor.commit();
	}
}
