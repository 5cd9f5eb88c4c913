package com.sina.tqt.sdk;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 22: this app fails the official-app check, so Env keeps nothing and DataManager refuses. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAppCheckTest {

	@Test
	public void envKeepsNoConfigAndEveryDataManagerCallAnswersNull() {
		Env.init(RuntimeEnvironment.getApplication(), "key", "secret", "channel");

		assertNull(Env.getEnv());
		assertNull(DataManager.getCityInfoFromMemoryOrDB("101010100"));
		assertNull(DataManager.getCitycode(39.9f, 116.4f));
		// These two read the config's network flag too: the check comes first, so no config
		// means a refusal, not a NullPointerException.
		assertNull(DataManager.updateCityInfo("Beijing", "101010100"));
		assertNull(DataManager.updateConfig());
	}
}
