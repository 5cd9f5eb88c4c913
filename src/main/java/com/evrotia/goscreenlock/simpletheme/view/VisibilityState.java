package com.evrotia.goscreenlock.simpletheme.view;

// 控件可见状态
enum VisibilityState {
	/**
	 * WeatherHideTask triggers hiding only from SHOW.
	 */
	STAND,
	SHOW,
	HIDE;
}
