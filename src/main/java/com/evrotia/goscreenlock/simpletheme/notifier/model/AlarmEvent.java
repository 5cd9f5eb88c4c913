package com.evrotia.goscreenlock.simpletheme.notifier.model;

import java.util.List;

/**
 * Item matched on title, label, created time and updated time. Summary, detail, items, start and
 * end times and pinned are not compared. It never groups, since it keeps the base isSameAs.
 */
public final class AlarmEvent extends BaseNotice {

	private String title;
	private String label;
	private String summary;
	private String detail;
	private List items;
	private long startTime;

	private long endTime;
	private boolean pinned;
	private long createdTime;
	private long updatedTime;

	public final String getDescription() {
		return summary;
	}

	public final void setPlace(String summary) {
		this.summary = summary;
	}

	public final void setEventEndStr(String detail) {
		this.detail = detail;
	}

	public final void setRemindersList(List items) {
		this.items = items;
	}

	public final void setRemindersTime(long startTime) {
		this.startTime = startTime;
	}

	public final long getEventEnd() {
		return endTime;
	}

	public final void setEventEnd(long endTime) {
		this.endTime = endTime;
	}

	public final void setHasAlarm(boolean pinned) {
		this.pinned = pinned;
	}

	public final void setEventBeginStr(String label) {
		this.label = label;
	}

	public final long getEventBegin() {
		return createdTime;
	}

	public final void setEventBegin(long createdTime) {
		this.createdTime = createdTime;
	}

	public final long getEventId() {
		return updatedTime;
	}

	public final void setEventId(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;
		if (item != null && item instanceof AlarmEvent) {
			AlarmEvent en = (AlarmEvent) item;
			if (textEquals(title, en.title)
					&& textEquals(label, en.label)
					&& createdTime == en.createdTime
					&& updatedTime == en.updatedTime) {
				isSame = true;
			}
		}
		return isSame;
	}
}
