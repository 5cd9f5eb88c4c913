/*
 * Groups five interfaces into one type, so a single object can act as the city list source, the
 * request clock and the protocol, update and settings roles.
 */
package com.sina.tqt.tqtjavalib;

import com.sina.tqt.tqtjavalib.city.CityDataSource;
import com.sina.tqt.tqtjavalib.context.RequestContext;
import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoSettings;
import com.sina.tqt.tqtjavalib.protocals.common.CombinedProtocol;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateRequest;

public interface CityService extends CityDataSource, RequestContext, CombinedProtocol, UpdateRequest, CityInfoSettings {
}
