package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import com.sina.tqt.api.Clock;
import com.sina.tqt.api.CachePolicy;
import com.sina.tqt.api.storage.DbHelper;
import com.sina.tqt.tqtjavalib.JavaLibBase;
import com.sina.tqt.tqtjavalib.city.CityLookup;
import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.tqtjavalib.protocals.UpdateFlags;

import java.io.File;

/**
 * 城市天气信息设置。
 * 
 */
public interface CityInfoSettings extends CachePolicy, Clock, JavaLibBase, UpdateFlags {	
	/**
	 * @return 是否自动更新数据。
	 */
	public boolean isAutoUpdate();
	
	/**
	 * @return 是否开启消息通知。
	 */
	public boolean isNotifyEnabled();
	
	/**
	 * @return 定位是否开启。
	 */
	public boolean isLocationEnabled();
	
	/**
	 * @return 预警是否开启。
	 */
	public boolean isWarningEnabled();
	
	/**
	 * @return 空气质量是否开启。
	 */
	public boolean isAirQualityEnabled();
	
	/**
	 * @return 预报是否开启。
	 */
	public boolean isForecastEnabled();
	
	/**
	 * @return 是否为调试状态。
	 */
	public boolean isDebugEnabled();
	
	/**
	 * @return 城市名语音是否开启。
	 */
	public boolean isMp3Enabled();
	
	/**
	 * @return 天气播报文字是否开启。
	 */
	public boolean isSendTextEnabled();
	
	/**
	 * @return 生活指数是否开启。
	 */
	public boolean isIndexEnabled();
	
	/**
	 * @return 逐小时天气是否开启。
	 */
	public boolean isHourlyEnabled();
	
	/**
	 * 缓存文件夹路径。
	 * 
	 * @return 缓存文件夹路径。
	 */
	public File getCacheDir();
	
	/**
	 * 数据存放路径。
	 * 
	 * @return 数据存放路径。
	 */
	public File getDataDir();
	
	/**
	 * 获取文件缓存。
	 * 
	 * @return 文件缓存。
	 */
	public DownloadFactory getFileCache();
	
	/**
	 * 获取数据库助手。
	 * 
	 * @return 数据库助手。
	 */
	public DbHelper getDbHelper();
	
	/**
	 * 获取城市列表，其数据源为本设置。
	 * 
	 * @return 城市列表。
	 */
	public CityLookup createCitysManager();
}
