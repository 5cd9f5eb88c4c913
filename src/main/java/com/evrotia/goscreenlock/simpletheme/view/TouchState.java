package com.evrotia.goscreenlock.simpletheme.view;

//当前触摸状态
enum TouchState {
	NORMAL,
	// 点击拖拽天气图标展开状态
	SLIDE_WEATHER_DETAIL,
	// 点击整个temperature区域
	CLICK_WEATHER,
	// 点击整个datetime区域
	CLICK_DATETIME
	;
}
