package com.sina.tqt.tqtjavalib.city.impl;

import static org.junit.Assert.assertEquals;

import com.sina.tqt.sdk.SdkConfig;
import com.sina.tqt.tqtjavalib.city.CityLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 24: the nearest city to a position, from the city list shipped in assets/tqtcitylist. */
@RunWith(RobolectricTestRunner.class)
public class NearestCityTest {

	@Test
	public void positionsGiveTheirNearestListedCity() {
		CityLookup cities = new SdkConfig(RuntimeEnvironment.getApplication(), "key", "secret", "channel").createCitysManager();

		assertEquals("101010100", cities.findNearest(39.99, 116.31).getCode()); // Beijing, Haidian
		assertEquals("101280601", cities.findNearest(22.60, 114.10).getCode()); // Shenzhen, not Guangzhou
		assertEquals("101270101", cities.findNearest(30.67, 104.02).getCode()); // Chengdu
	}
}
