package com.evrotia.goscreenlock.simpletheme.view;

// 面板状态
enum PanelState {
	SHOW, // 展开
	HIDE, // 收起
	NORMAL; // 正常状态
}
