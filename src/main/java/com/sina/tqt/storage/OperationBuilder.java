/*
 * Chainable RequestBuilder over a ContentProviderOperation.Builder; build() wraps the finished
 * operation in an OperationResult token so ProviderClient can batch it.
 */
package com.sina.tqt.storage;

import android.content.ContentProviderOperation;

import com.sina.tqt.api.service.RequestBuilder;
import com.sina.tqt.api.service.Token;

class OperationBuilder implements RequestBuilder {

	private ContentProviderOperation.Builder builder;

	public OperationBuilder(ContentProviderOperation.Builder builder) {
		this.builder = builder;
	}

	@Override
	public Token build() {
		ContentProviderOperation operation = builder.build();

		return new OperationResult(operation);
	}

	@Override
	public RequestBuilder setSelection(String selection) {
		// Selection arguments are always null, so any values must be written into the selection
		// string itself.
		builder.withSelection(selection, null);

		return this;
	}

	@Override
	public RequestBuilder addParam(String name, Object value) {
		// withValue accepts only the value types that ContentValues can hold and throws for
		// others.
		builder.withValue(name, value);

		return this;
	}
}
