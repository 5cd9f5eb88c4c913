/*
 * The two legs that WeatherImageView alternates between in its icon bounce.
 */
package com.evrotia.goscreenlock.simpletheme.view;

enum BounceDirection {
	UP,
	DOWN;
}
