package com.sina.tqt.storage;

import android.content.ContentProviderOperation;

import com.sina.tqt.api.service.Token;

/**
 * Wraps one built operation so that ProviderClient.applyBatch can batch it.
 */
class OperationResult implements Token {

	public ContentProviderOperation operation;

	public OperationResult(ContentProviderOperation operation) {
		this.operation = operation;
	}
}
