package com.evrotia.goscreenlock.simpletheme.notifier.model;

/**
 * Item matched on style, text and message id; title is not compared. It never groups, since it
 * keeps the base isSameAs.
 */
public final class CountedEvent extends BaseNotice {

	private MsgStyle style;
	private String text;
	private String mid;
	private String title;

	public final String getName() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setStyle(MsgStyle style) {
		this.style = style;
	}

	public final String getContent() {
		return text;
	}

	public final void setContent(String text) {
		this.text = text;
	}

	public final String getMid() {
		return mid;
	}

	public final void setMid(String mid) {
		this.mid = mid;
	}

	@Override
	public final boolean tryAccept(BaseNotice item) {
		boolean isSame = false;
		if (item != null && item instanceof CountedEvent) {
			CountedEvent en = (CountedEvent) item;
			// Enum constants, so identity comparison is enough.
			if(style == en.style && textEquals(text, en.text)
					&& textEquals(mid, en.mid)) {
				isSame = true;
			}
		}
		return isSame;
	}
}
