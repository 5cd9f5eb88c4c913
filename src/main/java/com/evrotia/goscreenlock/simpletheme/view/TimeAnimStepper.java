/*
 * Steps a TimeAnimView's time display one digit group per run (hour, then tens of minutes, then
 * minutes), advancing the view's animState each time.
 */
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
		if (this.view.animState == TimeSetStep.SET_HOUR) {
			this.view.hourView.setPendingText(this.view.hourText);
			this.view.animState = TimeSetStep.SET_MIN_TEN;
		} else if (this.view.animState == TimeSetStep.SET_MIN_TEN) {
			this.view.minTensView.setPendingText(this.view.minTensText);
			this.view.animState = TimeSetStep.SET_MIN;
		} else if (this.view.animState == TimeSetStep.SET_MIN) {
			this.view.minView.setPendingText(this.view.minText);
			this.view.animState = TimeSetStep.NONE;
		}

		// Reposts itself after 200 ms until the state reaches NONE, so a run starting at SET_HOUR
		// sets the minutes 400 ms later.
		if (this.view.animState != TimeSetStep.NONE)
			this.view.postDelayed(this, 200);
	}
}
