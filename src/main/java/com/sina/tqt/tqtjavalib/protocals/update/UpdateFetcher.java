/*
 * Call setParams first; getResult reads the request set there.
 */
package com.sina.tqt.tqtjavalib.protocals.update;

public interface UpdateFetcher {
	UpdateInfo getResult();
	void setParams(UpdateRequest params);
}
