package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on title, subtitle and exact event time, and grouped by subtitle alone.
 */
public final class LabelEntry extends NotifyItem {

	private int count;

	private String label;

	private String title;

	private String subtitle;

	private int badge;

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setBadge(int badge) {
		this.badge = badge;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final boolean isSameItem(NotifyItem item) {
		boolean isSame = false;
		if (item != null && item instanceof LabelEntry) {
			LabelEntry en = (LabelEntry) item;
			if (textEquals(title, en.title)
					&& textEquals(subtitle, en.subtitle)
					&& eventTime == en.getEventTime()) {
				isSame = true;
			}
		}
		return isSame;
	}

	@Override
	public final boolean isSameGroup(NotifyItem notifyitem) {
		boolean isSameGroup = false;
		if (notifyitem != null && notifyitem instanceof LabelEntry) {
			LabelEntry en = (LabelEntry) notifyitem;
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
