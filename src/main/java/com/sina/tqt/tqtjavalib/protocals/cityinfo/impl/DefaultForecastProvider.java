/*
 * Supplies AbstractCityInfoProvider with the hosts, paths and request parameters for interface,
 * forecast and history requests; one shared instance is reached through getProvider.
 */
package com.sina.tqt.tqtjavalib.protocals.cityinfo.impl;

import com.sina.tqt.tqtjavalib.protocals.cityinfo.CityInfoProvider;

import java.util.HashMap;

public class DefaultForecastProvider extends AbstractCityInfoProvider {
    /**
     * Returns the instance held by ProviderHolder; the constructor is package-private, so code in
     * other packages obtains the provider here.
     */
    public static final CityInfoProvider getProvider() {
        return ProviderHolder.instance;
    }

    DefaultForecastProvider() {
    }

    @Override
    protected String getHistoryPath() {
        return "app/weather/history.php";
    }

    @Override
    protected String getForecastPath() {
        return "";
    }

    @Override
    protected String getInterfaceHost() {
        return "forecast.example";
    }

    @Override
    protected String getForecastHost() {
        return "forecast.example";
    }

    @Override
    protected String getInterfacePath() {
        return "app/interface.php";
    }

    @Override
    protected String getHistoryHost() {
        return "forecast.example";
    }

    /**
     * Removes any entries keyed by the empty string, device or pid, then sets code to the city
     * code.
     */
    @Override
    protected void putInterfaceParams(HashMap params, String cityCode) {
        putParam(params, "platform", "");
        putParam(params, "version", "");
        putParam(params, "timestamp", "");
        params.remove("");
        params.remove("device");
        params.remove("pid");
        params.put("code", cityCode);
    }

    /**
     * Requests seven days for the given city.
     */
    @Override
    protected void putForecastParams(HashMap params, String cityCode) {
        params.put("city", cityCode);
        params.put("day", "7");
    }

    /**
     * Sends the city as citycode and drops any empty-keyed and device entries.
     */
    @Override
    protected void putHistoryParams(HashMap params, String cityCode) {
        params.put("citycode", cityCode);
        params.remove("");
        params.remove("device");
    }
}
