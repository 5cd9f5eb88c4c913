/*
 * Supplies the raw city list as a stream, which GzipCityLookup reads as gzip.
 */
package com.sina.tqt.tqtjavalib.city;

import java.io.InputStream;

public interface CityDataSource {
    InputStream openCityListStream();
}
