/*
 * Five constants: four SET_ steps in declared order, then NONE.
 */
package com.evrotia.goscreenlock.simpletheme.view;

enum TimeSetStep {
	SET_HOUR_TEN,
	SET_HOUR,
	SET_MIN_TEN,
	SET_MIN,
	
	NONE;
}
