/*
 * Answers city queries against a name-keyed map that subclasses build in loadData, whose result
 * array holds that map at index 0. Every query fetches the map anew through getCityMap, then does
 * a hash lookup by name or a full scan by code or by distance.
 */
package com.sina.tqt.tqtjavalib.city.impl;

import com.sina.tqt.tqtjavalib.city.City;
import com.sina.tqt.tqtjavalib.city.CityDataSource;
import com.sina.tqt.tqtjavalib.city.CityLookup;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

public abstract class BaseCityLookup implements CityLookup {
    /**
     * Weak reference to a loadData result, so the parsed data can be reclaimed and must then be
     * parsed again.
     */
    protected WeakReference cache;
    protected CityDataSource dataSource;

    protected abstract Object[] loadData();

    protected BaseCityLookup() {
    }

    public HashMap getCityMap() {
        return (HashMap) loadData()[0];
    }

    @Override
    public City findNearest(double lat, double lon) {
        double minDiff = Double.MAX_VALUE;
        CityRecord result = null;
        Collection<CityRecord> cs = (Collection<CityRecord>) getCityMap().values();
        for (CityRecord cl : cs) {
            // Plain Euclidean distance on raw latitude and longitude values; e.g. a city at (1,1)
            // against a query at (0,0) gives about 1.414.
            double diff = Math.sqrt(Math.pow(cl.getLat() - lat, 2.0d) + Math.pow(cl.getLon() - lon, 2.0d));
            // Strict less-than keeps the first city met on a tie; an empty map leaves result null.
            if (diff < minDiff) {
                minDiff = diff;
                result = cl;
            }
        }
        return result;
    }

    @Override
    public City findByName(String name) {
        return (City) getCityMap().get(name);
    }

    @Override
    public City findByCode(String code) {
        for (CityRecord cl : (Collection<CityRecord>) getCityMap().values()) {
            // HashMap order is unspecified, so when codes repeat, which record comes back may
            // vary.
            if (cl.getCode().equals(code)) {
                return cl;
            }
        }
        return null;
    }

    @Override
    public void setDataSource(CityDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
