package com.sina.tqt.tqtjavalib.city;

public interface CityLookup {
    /**
     * Returns null when no city has exactly this name.
     */
    City findByName(String name);

    /**
     * Returns null when no city has this code.
     */
    City findByCode(String code);

    /**
     * Returns null when there are no cities to compare.
     */
    City findNearest(double lat, double lon);

    void setDataSource(CityDataSource cityDataSource);
}
