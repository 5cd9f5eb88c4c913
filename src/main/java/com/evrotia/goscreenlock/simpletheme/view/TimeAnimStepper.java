package com.evrotia.goscreenlock.simpletheme.view;

/**
 * <br>
 * 功能简述:依次设置小时、分钟十位、分钟个位的步进任务
 */
 final class TimeAnimStepper implements Runnable {
	final TimeAnimView view;

	TimeAnimStepper(TimeAnimView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (this.view.state == AnimState.SET_HOUR) {
			this.view.hourView.setValue(this.view.hour);
			this.view.state = AnimState.SET_MIN_TEN;
		} else if (this.view.state == AnimState.SET_MIN_TEN) {
			this.view.minTenView.setValue(this.view.minTen);
			this.view.state = AnimState.SET_MIN;
		} else if (this.view.state == AnimState.SET_MIN) {
			this.view.minView.setValue(this.view.min);
			this.view.state = AnimState.NONE;
		}

		// Reposts itself every 200 ms until the state reaches NONE. One post from SET_HOUR sets
		// the hour, then the minute tens, then the minute units.
		if (this.view.state != AnimState.NONE)
			this.view.postDelayed(this, 200);
	}
}
