/*
 * Mutable holder for a city's id, name, country, state and time zone strings, filled from stored
 * settings; only the id can be read back, and the setting reader uses that id to decide whether
 * any city location exists at all.
 */
package com.evrotia.goscreenlock.simpletheme.weather.util;

public final class CityLocation {

	private String cityId;
	private String cityName;
	private String countryName;
	private String stateName;
	private String timeZone;

	public final String getCityId() {
		return cityId;
	}
	
	public final void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public final void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public final void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
}
