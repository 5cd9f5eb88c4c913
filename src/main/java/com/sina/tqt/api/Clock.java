/*
 * Single-method time source returning the current time as a long.
 */
package com.sina.tqt.api;

public interface Clock {
	public long now();
}
