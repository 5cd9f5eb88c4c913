/*
 * Holds the shared state of a notice: type, icon, event time, id and display flags. Subclasses
 * implement tryAccept to test for the same event, may override isSameAs to group notices and
 * getKey to build a lookup key, and compare text fields with textEquals.
 */
package com.evrotia.goscreenlock.simpletheme.notifier.model;

import android.graphics.Bitmap;

public abstract class BaseNotice {

	protected int type;
	protected Bitmap bitmap;
	protected boolean active = true;
	protected boolean displayed = false;
	protected long eventTime;
	protected boolean sticky = true;
	protected boolean muted = false;
	protected boolean hidden = false;
	protected boolean flagged = false;
	protected int rank = 1;
	protected long id = -1;

	public final void setId(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}

	public final boolean isDisplayed() {
		return displayed;
	}

	public final void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public final long getTime() {
		return eventTime;
	}

	public final void setShowTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final Bitmap getIcon() {
		return bitmap;
	}

	public final void setIcon(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	// null and empty strings count as equal
	protected static boolean textEquals(String s1, String s2) {
		boolean same = false;

		// Two nulls match, and so do null and an empty string. Otherwise both values must be
		// non-null and equal, so "a" against null gives false.
		if ((s1 == null && s2 == null) || (s1 == null && s2 != null && s2.length() <= 0)
				|| (s2 == null && s1 != null && s1.length() <= 0)) {
			same = true;
		} else {
			if (s1 == null || s2 == null) {
				same = false;
			} else if (s1.equals(s2)) {
				same = true;
			}
		}
		return same;
	}

	/**
	 * Returns false here, so subclasses that don't override it never group.
	 */
	public boolean isSameAs(BaseNotice notifyitem) {
		return false;
	}

	public abstract boolean tryAccept(BaseNotice notifyitem);

	public String getKey() {
		return String.valueOf(type);
	}

	/**
	 * The bitmap is recycled at most once. An already recycled bitmap keeps its reference.
	 */
	public final void release() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
