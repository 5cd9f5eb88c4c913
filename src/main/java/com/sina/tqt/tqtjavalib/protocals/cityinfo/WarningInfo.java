package com.sina.tqt.tqtjavalib.protocals.cityinfo;

import java.io.Serializable;

/**
 * 灾害天气预警信息。
 * 
 */
public interface WarningInfo extends Serializable {
	/**
	 * @return 预警的级别。
	 */
	public String getLevel();
	
	/**
	 * @return 预警天气类型。
	 */
	public String getType();
	
	/**
	 * 预警发布时间（当地时间）。
	 * 
	 * @return 预警发布时间（当地时间）。
	 */
	public String getLocPubdate();
	
	/**
	 * 灾害天气预警描述。
	 * 
	 * @return 灾害天气预警描述。
	 */
	public String getDescription();
}
