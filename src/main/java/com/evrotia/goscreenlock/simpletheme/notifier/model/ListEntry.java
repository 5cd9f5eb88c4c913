package com.evrotia.goscreenlock.simpletheme.notifier.model;

import java.util.List;

/**
 * Item matched on title, label, created time and updated time. Summary, detail, items, start and
 * end times and pinned are not compared. It never groups, since it keeps the base isSameGroup.
 */
public final class ListEntry extends NotifyItem {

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

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final long getCreatedTime() {
		return createdTime;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final long getUpdatedTime() {
		return updatedTime;
	}

	public final void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final boolean isSameItem(NotifyItem item) {
		boolean isSame = false;
		if (item != null && item instanceof ListEntry) {
			ListEntry en = (ListEntry) item;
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
