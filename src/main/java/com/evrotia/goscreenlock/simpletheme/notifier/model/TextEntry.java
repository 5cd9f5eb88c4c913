package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on subtitle, package, title and exact event time; text and priority are not
 * compared. It is grouped and keyed by package.
 */
public final class TextEntry extends NotifyItem {

	private String text;
	private String subtitle;
	private int priority;
	private String title;
	private int count;
	private String packageName;

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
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

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final boolean isSameItem(NotifyItem item) {
		boolean isSame = false;

		if (item != null && item instanceof TextEntry) {
			TextEntry en = (TextEntry) item;

			if (textEquals(subtitle, en.subtitle)
					&& textEquals(packageName, en.packageName)
					&& textEquals(title, en.title)
					&& eventTime == en.getEventTime()) {
				isSame = true;
			}
		}

		return isSame;
	}

	@Override
	public final boolean isSameGroup(NotifyItem notifyitem) {
		boolean isSameGroup = false;

		if (notifyitem != null && notifyitem instanceof TextEntry) {
			TextEntry en = (TextEntry) notifyitem;
			if (textEquals(this.packageName, en.packageName)) {
				isSameGroup = true;
			}
		}
		return isSameGroup;
	}

	@Override
	public final String getKey() {
		// A null package gives the literal text, e.g. type 1 gives "1null".
		return type + packageName;
	}
}
