/*
 * Connection to a content provider whose authority is the package name, then '.tqtlib2.', then the
 * area tag. request() queries a table under that authority and wraps the cursor. applyBatch()
 * unwraps OperationResult tokens and sends them as one batch. Both print and swallow their errors,
 * and release() frees the acquired client.
 */
package com.sina.tqt.storage;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import com.sina.tqt.api.service.Connection;
import com.sina.tqt.api.service.Response;
import com.sina.tqt.api.service.Token;

import java.util.ArrayList;

class ProviderClient implements Connection {

	private ContentProviderClient client;
	private Application application;

	public ProviderClient(Application application, String areaTag) {
		// acquireContentProviderClient returns null when no provider matches the authority;
		// request and applyBatch then fail inside their catches.
		client = application.getContentResolver().acquireContentProviderClient(
				application.getPackageName() + ".tqtlib2." + areaTag);
		this.application = application;

		if (client == null) {
			System.out.println();
		}

	}

	@Override
	public Response request(String areaTag, String table, String selection, String[] projection) {

		// Stays null when the query throws; a null cursor returned by the provider still gets a
		// wrapper.
		CursorResult result = null;
		try {
			String uriString = "content://" + application.getPackageName() + ".tqtlib2." + areaTag + "/" + table;

			Uri uri = Uri.parse(uriString);

			// No selection arguments and no sort order are passed, so the provider's default order
			// applies.
			Cursor cursor = client.query(uri, projection, selection, null, null);
			result = new CursorResult(cursor);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	@Override
	public void applyBatch(ArrayList tokens) {
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (Token result : (ArrayList<Token>) tokens) {

				// Every token must be an OperationResult; any other Token type throws
				// ClassCastException, which is caught below, and nothing is applied.
				operations.add(((OperationResult) result).operation);
			}

			// All operations go to the provider in a single applyBatch call.
			client.applyBatch(operations);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public boolean release() {
		return client.release();
	}

}
