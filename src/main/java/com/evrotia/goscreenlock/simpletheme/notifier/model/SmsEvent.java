package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on subtitle, package, title and exact event time; text and priority are not
 * compared. It is grouped and keyed by package.
 */
public final class SmsEvent extends BaseNotice {

	private String text;
	private String subtitle;
	private int priority;
	private String title;
	private int count;
	private String packageName;

	public final String getContent() {
		return text;
	}

	public final void setContent(String text) {
		this.text = text;
	}

	public final int getAction() {
		return priority;
	}

	public final void setDisplayType(int priority) {
		this.priority = priority;
	}

	public final String getSender() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getCountLabel() {
		return subtitle;
	}

	public final void setData(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getNumber() {
		return packageName;
	}

	public final void setNumber(String packageName) {
		this.packageName = packageName;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;

		if (item != null && item instanceof SmsEvent) {
			SmsEvent en = (SmsEvent) item;

			if (textEquals(subtitle, en.subtitle)
					&& textEquals(packageName, en.packageName)
					&& textEquals(title, en.title)
					&& eventTime == en.getTime()) {
				isSame = true;
			}
		}

		return isSame;
	}

	@Override
	public final boolean isSameAs(BaseNotice notifyitem) {
		boolean isSameGroup = false;

		if (notifyitem != null && notifyitem instanceof SmsEvent) {
			SmsEvent en = (SmsEvent) notifyitem;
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
