package com.evrotia.goscreenlock.simpletheme.view;

//滑动状态
enum SlideState {
	IDLE, // 空闲
	SLIDE_RIGHT, // 向右滑动
	SLIDE_LEFT; // 向左滑动
}
