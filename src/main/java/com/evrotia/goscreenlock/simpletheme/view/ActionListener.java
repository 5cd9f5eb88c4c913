/*
 * Callback interface with one method, onAction, which takes no arguments and returns nothing.
 */
package com.evrotia.goscreenlock.simpletheme.view;

public interface ActionListener {
	/**
	 * 无返回值
	 */
	public void onAction();
}
