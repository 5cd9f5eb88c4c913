/*
 * Runnable bound to one TimeDateCenterView. When run, it calls startHide only if weatherState is
 * SHOW and expandState is SHRINKSTAND or EXPANDSTAND; otherwise it does nothing.
 */
package com.evrotia.goscreenlock.simpletheme.view;

final class WeatherHideTask implements Runnable {

	final TimeDateCenterView	owner;

	WeatherHideTask(TimeDateCenterView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.expandState == ExpandState.SHRINKSTAND
				&& owner.weatherState == VisibilityState.SHOW) {
			owner.startHide();
		}
		if (owner.expandState == ExpandState.EXPANDSTAND
				&& owner.weatherState == VisibilityState.SHOW) {
			owner.startHide();
		}
	}
}
