package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on count label, number, title and exact event time; text and display type are not
 * compared. It is grouped and keyed by number.
 */
public final class SmsEvent extends BaseNotice {

	private String text;
	private String countLabel;
	private int displayType;
	private String title;
	private int count;
	private String number;

	public final String getContent() {
		return text;
	}

	public final void setContent(String text) {
		this.text = text;
	}

	public final int getAction() {
		return displayType;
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

	public final String getCountLabel() {
		return countLabel;
	}

	public final void setData(String countLabel) {
		this.countLabel = countLabel;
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

		if (item != null && item instanceof SmsEvent) {
			SmsEvent en = (SmsEvent) item;

			if (textEquals(countLabel, en.countLabel)
					&& textEquals(number, en.number)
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
			if (textEquals(this.number, en.number)) {
				isSameGroup = true;
			}
		}
		return isSameGroup;
	}

	@Override
	public final String getKey() {
		// A null number gives the literal text, e.g. type 1 gives "1null".
		return type + number;
	}
}
