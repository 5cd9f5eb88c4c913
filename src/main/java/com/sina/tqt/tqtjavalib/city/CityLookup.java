package com.sina.tqt.tqtjavalib.city;

public interface CityLookup {
    /**
     * Returns null when no city has exactly this name.
     */
    City findByName(String str);

    /**
     * Returns null when no city has this code.
     */
    City findByCode(String code);

    /**
     * Returns null when there are no cities to compare.
     */
    City findNearest(double d, double d2);

    void setDataSource(CityDataSource cityDataSource);
}
