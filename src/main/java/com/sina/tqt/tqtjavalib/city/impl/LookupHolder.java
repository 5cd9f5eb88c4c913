/*
 * Holds the single GzipCityLookup, created when this class is first initialised.
 */
package com.sina.tqt.tqtjavalib.city.impl;

import com.sina.tqt.tqtjavalib.city.CityLookup;

class LookupHolder {
    public static final CityLookup provider = new GzipCityLookup();

    LookupHolder() {
    }
}
