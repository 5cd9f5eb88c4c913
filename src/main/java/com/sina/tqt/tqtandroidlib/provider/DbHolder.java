/*
 * Builds the single CityInfoDbHelper when the class is first touched, using whatever application
 * CityInfoDbHelper had recorded by then.
 */
package com.sina.tqt.tqtandroidlib.provider;

class DbHolder {
	public static CityInfoDbHelper instance = new CityInfoDbHelper(CityInfoDbHelper.application);
}
