package com.sina.tqt.tqtjavalib;

import com.sina.tqt.tqtjavalib.city.CityDataSource;
import com.sina.tqt.tqtjavalib.context.RequestContext;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProtocol;
import com.sina.tqt.tqtjavalib.protocals.common.CommonProtocol;
import com.sina.tqt.tqtjavalib.protocals.data.DataProtocol;

/**
 * Bundles the city data source, the request clock and the three protocol interfaces into one type.
 */
public interface CityService extends CityDataSource, RequestContext, CommonProtocol, DataProtocol, CityInfoProtocol {
}
