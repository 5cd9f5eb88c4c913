package com.sina.tqt.sdk;

import android.app.Application;

import com.sina.tqt.tqtandroidlib.AndroidConfig;

/**
 * The config Env.init builds from the host's credentials and channel.
 */
public class SdkConfig extends AndroidConfig {
	/**
	 * The library's version, sent as the client version with each request.
	 */
	static final String VERSION = "1.0";

	public SdkConfig(Application application, String appKey, String appSecret, String channel) {
		super(application, channel, VERSION, appKey, appSecret);
	}
}
