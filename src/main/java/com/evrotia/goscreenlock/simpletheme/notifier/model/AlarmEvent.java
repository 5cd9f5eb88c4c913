/*
 * Holds one calendar event for the notifier: title, begin and end texts, place, reminders, alarm
 * flag, begin and end times, and event id, each set through its own setter.
 */
package com.evrotia.goscreenlock.simpletheme.notifier.model;

import java.util.List;

/**
 * Item matched on title, begin text, begin time and event id. Place, end text, reminders, end
 * time and alarm flag are not compared. It never groups, since it keeps the base isSameAs.
 */
public final class AlarmEvent extends BaseNotice {

	private String title;
	private String eventBeginStr;
	private String place;
	private String eventEndStr;
	private List remindersList;
	private long remindersTime;

	private long endTime;
	private boolean hasAlarm;
	private long beginTime;
	private long eventId;

	/**
	 * Returns the place from setPlace, since there is no separate description field.
	 */
	public final String getDescription() {
		return place;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	public final void setEventEndStr(String eventEndStr) {
		this.eventEndStr = eventEndStr;
	}

	public final void setRemindersList(List remindersList) {
		this.remindersList = remindersList;
	}

	public final void setRemindersTime(long remindersTime) {
		this.remindersTime = remindersTime;
	}

	public final long getEventEnd() {
		return endTime;
	}

	public final void setEventEnd(long endTime) {
		this.endTime = endTime;
	}

	public final void setHasAlarm(boolean hasAlarm) {
		this.hasAlarm = hasAlarm;
	}

	public final void setEventBeginStr(String eventBeginStr) {
		this.eventBeginStr = eventBeginStr;
	}

	public final long getEventBegin() {
		return beginTime;
	}

	public final void setEventBegin(long beginTime) {
		this.beginTime = beginTime;
	}

	public final long getEventId() {
		return eventId;
	}

	public final void setEventId(long eventId) {
		this.eventId = eventId;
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
		// instanceof is false for null, so a null item falls through to false.
		if (item != null && item instanceof AlarmEvent) {
			AlarmEvent en = (AlarmEvent) item;
			// Example: two items titled "Lunch", one with a null begin text and one with an empty
			// one, both beginning at 1000 with event id 7, match even when their places or end
			// times differ.
			if (textEquals(title, en.title)
					&& textEquals(eventBeginStr, en.eventBeginStr)
					&& beginTime == en.beginTime
					&& eventId == en.eventId) {
				isSame = true;
			}
		}
		return isSame;
	}
}
