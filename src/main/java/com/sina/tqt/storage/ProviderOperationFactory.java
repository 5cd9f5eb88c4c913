package com.sina.tqt.storage;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.net.Uri;

import com.sina.tqt.api.service.RequestBuilder;
import com.sina.tqt.api.service.RequestFactory;

public class ProviderOperationFactory implements RequestFactory {

	private Application application;

	public ProviderOperationFactory(Application application) {

		this.application = application;
	}

	@Override
	public RequestBuilder createInsert(String areaTag, String table) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ areaTag + "/" + table));

		return new OperationBuilder(builder);
	}

	@Override
	public RequestBuilder createUpdate(String areaTag, String table) {
		// Which rows change is set through OperationBuilder.setSelection, and the new values
		// through addParam.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ areaTag + "/" + table));

		return new OperationBuilder(builder);
	}

	@Override
	public RequestBuilder createDelete(String areaTag, String table) {
		// Delete builders take their row filter from OperationBuilder.setSelection.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ areaTag + "/" + table));

		return new OperationBuilder(builder);
	}
}
