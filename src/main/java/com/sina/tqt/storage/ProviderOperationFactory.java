package com.sina.tqt.storage;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.net.Uri;

import com.sina.tqt.api.service.RequestBuilder;
import com.sina.tqt.api.service.RequestFactory;

/**
 * Post inserts, get updates and put deletes. Here url is the authority suffix and method is the
 * path, the reverse of ProviderClient.request.
 */
public class ProviderOperationFactory implements RequestFactory {

	private Application application;

	public ProviderOperationFactory(Application application) {

		this.application = application;
	}

	@Override
	public RequestBuilder createPost(String url, String method) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ url + "/" + method));

		return new OperationBuilder(builder);
	}

	@Override
	public RequestBuilder createGet(String url, String method) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ url + "/" + method));

		return new OperationBuilder(builder);
	}

	@Override
	public RequestBuilder createPut(String url, String method) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Uri.parse("content://" + application.getPackageName() + ".tqtlib2."
				+ url + "/" + method));

		return new OperationBuilder(builder);
	}
}
