package com.evrotia.goscreenlock.simpletheme.view;

/**
 * WeatherHideTask acts only in EXPANDSTAND or SHRINKSTAND.
 */
enum ExpandState {
	// 天气展开状态
	EXPANDSTAND,
	// 空闲
	SHRINKSTAND,
	// 扩展
	EXPAND,
	// 收纳
	SHRINK;
}
