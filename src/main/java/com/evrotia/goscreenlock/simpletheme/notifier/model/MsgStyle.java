package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Kind of content a CountedEvent holds, compared by identity when matching items.
 */
public enum MsgStyle {
	Base,
	Image
}
