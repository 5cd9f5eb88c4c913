package com.evrotia.goscreenlock.simpletheme.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Vertical scrolling of a view that is its own ContentCallback: a drag moves the content, a
 * release flings it within its bounds, and a release past either end scrolls it back while the
 * callback runs its rebound animation.
 */
public final class GestureHelper {
	private static final int REBOUND_DURATION = 300;

	private final Context context;
	private final ContentCallback callback;
	private final View view;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float lastY;
	private int visibleHeight;
	private int contentHeight;

	public GestureHelper(Context context, ContentCallback callback) {
		this.context = context;
		this.callback = callback;
		// The callback is the scrolled view itself.
		this.view = (View) callback;
	}

	public void init() {
		scroller = new Scroller(context);
		final ViewConfiguration conf = ViewConfiguration.get(context);
		minFlingVelocity = conf.getScaledMinimumFlingVelocity();
		maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
	}

	/**
	 * The content scrolls from 0 to contentHeight - visibleHeight; width is not needed for vertical
	 * scrolling.
	 */
	public void updateBounds(int width, int visibleHeight, int contentHeight) {
		this.visibleHeight = visibleHeight;
		this.contentHeight = contentHeight;
	}

	private int maxScrollY() {
		return Math.max(0, contentHeight - visibleHeight);
	}

	public void handleTouch(MotionEvent ev, int action) {
		final float y = ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a fling or rebound where it is.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE: {
			if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
			}
			int dy = (int) (lastY - y);
			lastY = y;
			final int sy = view.getScrollY();
			// Past either end the content follows the finger at half speed.
			if (sy < 0 || sy > maxScrollY()) {
				dy /= 2;
			}
			view.scrollTo(0, sy + dy);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			final int sy = view.getScrollY();
			final int max = maxScrollY();
			if (sy < 0 || sy > max) {
				// rebound to the nearer end
				final int target = sy < 0 ? 0 : max;
				scroller.startScroll(0, sy, 0, target - sy, REBOUND_DURATION);
				callback.startUpBackAnimation(REBOUND_DURATION);
			} else if (velocityTracker != null) {
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				final int vy = (int) velocityTracker.getYVelocity();
				if (Math.abs(vy) > minFlingVelocity) {
					scroller.fling(0, sy, 0, -vy, 0, 0, 0, max);
				}
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			view.invalidate();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Jumps to y at once, ending any fling or rebound.
	 */
	public void scrollTo(int y) {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		view.scrollTo(0, y);
	}

	/**
	 * Called from the view's computeScroll: moves to the running fling or rebound's position.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			view.scrollTo(0, scroller.getCurrY());
		}
	}

	/**
	 * Called at the end of the view's draw: asks for another frame while a fling or rebound runs.
	 */
	public void finishDraw() {
		if (!scroller.isFinished()) {
			view.postInvalidate();
		}
	}
}
