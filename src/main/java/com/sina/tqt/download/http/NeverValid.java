/*
 * Default check that never asks a download to stop.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.ValidityCheck;

class NeverValid implements ValidityCheck {

	@Override
	public boolean isValid() {
		return false;
	}
}
