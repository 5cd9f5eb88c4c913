/*
 * An activity whose whole content is one RootView. The view is built and started in onCreate with
 * a bundle that turns the date display on, and is then told of each later lifecycle step.
 */
package com.evrotia.goscreenlock.simpletheme;

import android.app.Activity;
import android.os.Bundle;

import com.evrotia.goscreenlock.simpletheme.view.RootView;

/**
 * 主题预览：不经锁屏程序直接显示主题，并把自身的生命周期传给 RootView
 */
public class PreviewTheme extends Activity {

	/** 预览中为 true，RootView 据此使用整屏高度 */
	public static boolean enabled = false;

	private RootView rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the RootView is built, so anything reading it while the view is constructed
		// already sees true.
		enabled = true;
		rootView = new RootView(this);
		setContentView(rootView);
		// The start bundle carries the clock settings that the children read in onRestore.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isdisplaydate", true);
		rootView.onStart(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		// Teardown steps reach the view before the activity's own, the reverse of the order in
		// onResume.
		rootView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		rootView.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		rootView.onDestroy();
		super.onDestroy();
	}
}
