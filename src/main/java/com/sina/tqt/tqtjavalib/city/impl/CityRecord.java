/*
 * A leaf of the city tree carrying a name and coordinates, parsed from one
 * name#key#code#tag#extra#lat#lon line. The lookups return it as a City, and findNearest reads its
 * latitude and longitude.
 */
package com.sina.tqt.tqtjavalib.city.impl;

import com.sina.tqt.tqtjavalib.city.City;
import com.sina.tqt.tqtjavalib.city.Keyed;

class CityRecord extends CityNode implements City {
    private double lat;
    private double lon;
    private String name;

    private CityRecord() {
        this.name = "";
        this.lat = 0.0d;
        this.lon = 0.0d;
    }

    CityRecord(String line) {
        this.name = "";
        this.lat = 0.0d;
        this.lon = 0.0d;
        // Needs all seven fields, with numbers in the last two; e.g. "X#k#c#t#e#39.9#116.4" gives
        // lat 39.9 and lon 116.4, while fewer fields or non-numeric text throws.
        String[] items = line.split("#");
        setName(items[0]);
        setKey(items[1]);
        setCode(items[2]);
        setTag(items[3]);
        setExtra(items[4]);
        setLat(Double.parseDouble(items[5]));
        setLon(Double.parseDouble(items[6]));
    }

    @Override
    public String getName() {
        return this.name;
    }

    // A city record is a leaf and takes no children
    @Override
    void addChild(Keyed child) {
    }

    void setName(String name) {
        this.name = name;
    }

    void setLat(double lat) {
        this.lat = lat;
    }

    void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLon() {
        return this.lon;
    }

    @Override
    public String toString() {
        // Ends the fields with ';' rather than '{', the same marker GzipCityLookup treats as the
        // end of a record.
        return getName() + "#" + getKey() + "#" + getCode() + "#" + getTag() + "#" + getExtra() + "#" + getLat() + "#" + getLon() + ";" + encodeFlags() + "\r\n";
    }
}
