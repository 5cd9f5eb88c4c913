/*
 * Holds one app notification for the notifier: ticket and content texts, package, launch
 * PendingIntent and display label. getTitle returns the label from setLabel, while setTitle stores
 * the ticket text that getName returns.
 */
package com.evrotia.goscreenlock.simpletheme.notifier.model;

import android.app.PendingIntent;

import com.evrotia.goscreenlock.simpletheme.util.Config;

/**
 * Notification item matched by text, package and event time, and grouped by session id or package.
 */
public final class AppInfoBean extends BaseNotice {

	private boolean silent = false;
	/**
	 * All entries left at -1 share one group when grouping by session id.
	 */
	private int sessionId = -1;
	/**
	 * Set only by markShown, and no code here clears it.
	 */
	private boolean shown = false;
	private String ticketText;
	private String contentText;
	private PendingIntent pendingIntent;
	private String packageName;
	private String label;

	public final String getTitle() {
		return label;
	}

	public final void setTitle(String ticketText) {
		this.ticketText = ticketText;
	}

	/**
	 * Returns the text stored by setContent.
	 */
	public final String getSummary() {
		return contentText;
	}

	public final void setContent(String contentText) {
		this.contentText = contentText;
	}

	public final PendingIntent getPendingIntent() {
		return pendingIntent;
	}

	public final void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void markShown() {
		shown = true;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;

		// A null item never matches.
		if (item == null) {
			return false;
		}
		if (item instanceof AppInfoBean) {
			// Times must be under 3000 ms apart in either direction: event times 10000 and 12999
			// match, while 10000 and 13000 differ by exactly 3000 and do not.
			AppInfoBean en = (AppInfoBean) item;
			// Null and empty texts match each other.
			if (textEquals(ticketText, en.ticketText)
					&& textEquals(contentText, en.contentText)
					&& textEquals(packageName, en.packageName)
					&& (Math.abs(item.getTime() - eventTime) < 3000)) {
				isSame = true;
			}
		}
		return isSame;
	}

	@Override
	public final String toString() {
		// Label, session id and flags are left out, and null fields print as "null".
		String string = "";

		string += "mPackageName : " + packageName;

		string += " | mTicketText : " + ticketText;

		string += " | mContentText : " + contentText;

		string += " | mEventTime : " + eventTime;

		return string;
	}

	@Override
	public final boolean isSameAs(BaseNotice notifyitem) {
		boolean isSameGroup = false;

		if (notifyitem != null && notifyitem instanceof AppInfoBean) {
			AppInfoBean notificationentry = (AppInfoBean) notifyitem;

			// A global setting picks the rule: session ids must be equal, or else package names
			// must match.
			if (Config.groupBySessionId) {
				if (notificationentry.sessionId == this.sessionId) {
					isSameGroup = true;
				}
			} else if (textEquals(this.packageName, notificationentry.packageName)) {
				isSameGroup = true;
			}
		}
		return isSameGroup;
	}

	@Override
	public final String getKey() {
		// The key is the package alone. Under session-id grouping, two items of one package with
		// different session ids fall in different groups yet share a key, and a null package gives
		// a null key.
		return packageName;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getName() {
		return this.ticketText;
	}

}
