package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on title, number and exact event time, and grouped by number alone.
 */
public final class MissedCallEvent extends BaseNotice {

	private int count;

	private String content;

	private String title;

	private String number;

	private int displayType;

	public final String getContent() {
		return content;
	}

	public final void setData(String content) {
		this.content = content;
	}

	public final void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public final String getSender() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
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
					&& textEquals(number, en.number)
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
			if (textEquals(number, en.number)) {
				isSameGroup = true;
			}
		}
		return isSameGroup;
	}

	@Override
	public final String getKey() {
		// A null number gives the literal text, e.g. type 3 gives "3null", while an empty one
		// gives "3", even though textEquals treats them as equal.
		return type + number;
	}
}
