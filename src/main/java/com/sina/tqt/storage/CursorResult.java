package com.sina.tqt.storage;

import android.database.Cursor;

import com.sina.tqt.api.service.Response;

/**
 * Response view of a cursor; each method forwards to the Cursor method of the same name.
 */
class CursorResult implements Response {

	private Cursor cursor;

	public CursorResult(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public int getInt(String key) {
		// getColumnIndex gives -1 for an unknown key, so reading an absent column fails in the
		// cursor.
		return cursor.getInt(cursor.getColumnIndex(key));
	}

	@Override
	public boolean moveToFirst() {

		return cursor.moveToFirst();
	}

	@Override
	public String getString(String key) {
		return cursor.getString(cursor.getColumnIndex(key));
	}

	@Override
	public boolean moveToNext() {
		return cursor.moveToNext();
	}

	@Override
	public void close() {
		cursor.close();
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}
}
