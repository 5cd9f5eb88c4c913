package com.evrotia.goscreenlock.simpletheme.scroll;

/**
 * Callback of the scrolled content, told when a release leaves it past one of its ends.
 */
public interface ContentCallback {

	/**
	 * Starts the rebound back inside the bounds.
	 * 
	 * @param duration
	 *            rebound time in ms
	 * @return 0
	 */
	public int startUpBackAnimation(int duration);
}
