package com.sina.tqt.tqtjavalib.protocals.update.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.sina.tqt.StandIn;
import com.sina.tqt.sdk.SdkConfig;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateFetcher;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 26: the update configuration fetched from the update service (the stand-in in stubs/) and
 * written to the "config" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTest {

	@Test
	public void fetchedConfigIsReturnedAndWrittenToPreferences() throws Exception {
		StandIn.ensureRunning();
		// the phone's id, sent as uid
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		UpdateFetcher fetcher = UpdateFetcherImpl.getInstance();
		fetcher.setParams(new SdkConfig(RuntimeEnvironment.getApplication(), "key", "secret", "channel"));

		UpdateInfo info = fetcher.getResult();
		assertEquals("3.2.0", info.getVersion());
		assertEquals("20150602", info.getWidgetTimestamp());
		assertEquals(3.2f, info.getVersionFloat(), 0f);

		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		for (int i = 0; i < 100 && !config.contains("newest_version"); i++) {
			Thread.sleep(20); // written on the fetcher's own thread
		}
		assertEquals("3.2.0", config.getString("newest_version", null));
		assertEquals("今日天气已更新", config.getString("bus_str", null));
		assertEquals(1, config.getInt("new_version_code", 0));
		// bus_str_timestamp, new_version_intro and new_version_message each hold the part they name
		assertEquals("20150604", config.getString("bus_str_timestamp", null));
		assertEquals("修复城市列表", config.getString("new_version_intro", null));
		assertEquals("新版本可用", config.getString("new_version_message", null));
	}
}
