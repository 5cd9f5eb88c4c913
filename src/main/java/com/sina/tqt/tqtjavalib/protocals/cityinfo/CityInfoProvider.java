package com.sina.tqt.tqtjavalib.protocals.cityinfo;

/**
 * City info provider.
 * 
 */
public interface CityInfoProvider {
	/**
	 * 注册城市天气信息设置。
	 * 
	 * @param settings
	 *            城市天气信息设置。
	 */
	public void register(final CityInfoSettings settings);
	
	/**
	 * 根据城市代码获取城市天气信息。
	 * 
	 * @param cityCode
	 *            The city code.
	 *            城市代码。
	 * @return 城市天气信息。
	 */
	public CityInfoInterface getCityInfo(final String cityCode);
	
	/**
	 * 根据城市代码以及城市名称获取城市天气信息。
	 * 
	 * @param cityCode
	 *            The city code.
	 *            城市代码。
	 * @param cityName
	 *            The city name.
	 *            城市名称。
	 * @return 城市天气信息。
	 */
	public CityInfoInterface getCityInfoByName(final String cityCode, final String cityName);
}
