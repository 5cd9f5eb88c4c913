package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on content type, text and package; title is not compared. It never groups, since it
 * keeps the base isSameAs.
 */
public final class CountedEvent extends BaseNotice {

	private MsgStyle type2;
	private String text;
	private String packageName;
	private String title;

	public final String getName() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setStyle(MsgStyle type2) {
		this.type2 = type2;
	}

	public final String getContent() {
		return text;
	}

	public final void setContent(String text) {
		this.text = text;
	}

	public final String getMid() {
		return packageName;
	}

	public final void setMid(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;
		if (item != null && item instanceof CountedEvent) {
			CountedEvent en = (CountedEvent) item;
			// Enum constants, so identity comparison is enough.
			if(type2 == en.type2 && textEquals(text, en.text)
					&& textEquals(packageName, en.packageName)) {
				isSame = true;
			}
		}
		return isSame;
	}
}
