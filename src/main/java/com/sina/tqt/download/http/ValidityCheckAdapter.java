/*
 * Presents a ValidityCheck as the CancelChecker that copyStream polls; a true isValid() means
 * cancel.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.ValidityCheck;
import com.sina.tqt.api.util.CancelChecker;

class ValidityCheckAdapter implements CancelChecker {

	private final ValidityCheck validity;
	final AbstractHttpDownloader owner;

	ValidityCheckAdapter(AbstractHttpDownloader httpDownloader, ValidityCheck validityCheck) {
		owner = httpDownloader;
		validity = validityCheck;
	}

	@Override
	public boolean isCancelled() {
		return validity.isValid();
	}
}
