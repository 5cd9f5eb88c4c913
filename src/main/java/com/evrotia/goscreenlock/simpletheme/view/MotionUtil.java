/*
 * Moves a value from start to end with constant deceleration, so speed reaches zero at animLength;
 * before time 0 it returns start and after animLength it returns end. For example, 0 to 100 over
 * 10 gives 75 at time 5.
 */
package com.evrotia.goscreenlock.simpletheme.view;

public final class MotionUtil {
	public static float computeUniformMotion(float start, float end, long animLength, long current) {
		float distance;
		float time;
		float accel;
		
		if (current < 0) {
			return start;
		}
		
		time = animLength;
		distance = end - start;
		accel = 2 * distance / (animLength * animLength);

		if (current <= animLength) {
			return start + (time * accel * current) - (accel * current * (current / 2f));
		} else {
			return end;
		}
	}
}
