package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Kind of content a TypedEntry holds, compared by identity when matching items.
 */
public enum ContentType {
	Base,
	Image
}
