package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on title, subtitle and exact event time, and grouped by subtitle alone.
 */
public final class MissedCallEvent extends BaseNotice {

	private int count;

	private String label;

	private String title;

	private String subtitle;

	private int badge;

	public final String getContent() {
		return label;
	}

	public final void setData(String label) {
		this.label = label;
	}

	public final void setDisplayType(int badge) {
		this.badge = badge;
	}

	public final String getSender() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getNumber() {
		return subtitle;
	}

	public final void setNumber(String subtitle) {
		this.subtitle = subtitle;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;
		if (item != null && item instanceof MissedCallEvent) {
			MissedCallEvent en = (MissedCallEvent) item;
			if (textEquals(title, en.title)
					&& textEquals(subtitle, en.subtitle)
					&& eventTime == en.getTime()) {
				isSame = true;
			}
		}
		return isSame;
	}

	@Override
	public final boolean isSameAs(BaseNotice notifyitem) {
		boolean isSameGroup = false;
		if (notifyitem != null && notifyitem instanceof MissedCallEvent) {
			MissedCallEvent en = (MissedCallEvent) notifyitem;
			if (textEquals(subtitle, en.subtitle)) {
				isSameGroup = true;
			}
		}
		return isSameGroup;
	}

	@Override
	public final String getKey() {
		// A null subtitle gives the literal text, e.g. type 3 gives "3null", while an empty one
		// gives "3", even though textEquals treats them as equal.
		return type + subtitle;
	}
}
