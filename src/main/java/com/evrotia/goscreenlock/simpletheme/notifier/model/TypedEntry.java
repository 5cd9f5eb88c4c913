package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on content type, text and package; title is not compared. It never groups, since it
 * keeps the base isSameGroup.
 */
public final class TypedEntry extends NotifyItem {

	private ContentType type2;
	private String text;
	private String packageName;
	private String title;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setContentType(ContentType type2) {
		this.type2 = type2;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public final boolean isSameItem(NotifyItem item) {
		boolean isSame = false;
		if (item != null && item instanceof TypedEntry) {
			TypedEntry en = (TypedEntry) item;
			// Enum constants, so identity comparison is enough.
			if(type2 == en.type2 && textEquals(text, en.text)
					&& textEquals(packageName, en.packageName)) {
				isSame = true;
			}
		}
		return isSame;
	}
}
