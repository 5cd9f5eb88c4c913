/*
 * Lays out notification items as a vertical stack of child views, newest at index 0, each bound to
 * the notice at the same position of a shared list, and animates their arrival, update,
 * reordering, tap and swipe-to-dismiss. After the touch slop, a touch becomes either a horizontal
 * swipe or a vertical drag. A horizontal swipe slides and fades one item and ends in a
 * TimedAnimator whose listener learns whether to dismiss it; a vertical drag is passed to
 * GestureHelper for scrolling and rebound. The animState field links the pieces: touch handling
 * and the public update methods set it, and dispatchDraw reads it to decide how each child is
 * shifted or faded. Package-private methods near the end reset this shared state. Both listeners
 * must be set before items are added or touched, because they are called without null checks.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DeviceCompat;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;
import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;
import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AlarmEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AppInfoBean;
import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;
import com.evrotia.goscreenlock.simpletheme.notifier.model.SmsEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.CountedEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.model.MissedCallEvent;
import com.evrotia.goscreenlock.simpletheme.notifier.util.IntentHelper;
import com.evrotia.goscreenlock.simpletheme.scroll.ContentCallback;
import com.evrotia.goscreenlock.simpletheme.scroll.GestureHelper;
import com.evrotia.goscreenlock.simpletheme.view.ContentView;
import com.evrotia.goscreenlock.simpletheme.view.LockSettings;
import com.evrotia.goscreenlock.simpletheme.view.NotifyInfoManager;
import com.evrotia.goscreenlock.simpletheme.view.TapBounceInterpolator;
import com.evrotia.goscreenlock.simpletheme.view.ThemeLifecycle;

import java.util.List;

/**
 * The GestureDetector callbacks act only on single taps; ContentCallback supplies
 * startUpBackAnimation, and ThemeLifecycle supplies the lifecycle hooks near the end.
 */
public class InfoContainer extends ViewGroup implements GestureDetector.OnGestureListener, ContentCallback, ThemeLifecycle {
	private static final int DEFAULT_ANIM_DURATION = 200;
	private static final int DEFAULT_SLIDE_ANIM_DURATION = 200;
	/**
	 * A released swipe dismisses its item once its offset passes this share of the screen width;
	 * on a 1080 px wide screen that is 405 px.
	 */
	private static final float DEFAULT_SWIPE_RATIO = 0.375f;
	/**
	 * Animation states held in animState; they are compared only for equality, so their values
	 * carry no order.
	 */
	private static final int CONTAINER_IDLE = 10;
	private static final int CONTAINER_ENTERING = 11;
	private static final int CONTAINER_SLIDING = 12;
	private static final int CONTAINER_SCROLLTO = 13;
	private static final int CONTAINER_UPDATING = 14;
	private static final int CONTAINER_REBOUNDING = 15;
	/**
	 * Height of the guide area, read from the first child drawn while still -1, and shared by
	 * every instance because it is static; onLayout subtracts it from a pending scroll.
	 */
	private static int guideDelHeight = -1;
	/**
	 * Gesture classification held in touchState, reset to idle on each press and release.
	 */
	private static final int TOUCH_IDLE = 0;
	private static final int TOUCH_SLIDING_X = 1;
	private static final int TOUCH_SLIDING_Y = 2;
	/**
	 * Notices in display order, where entry i feeds child i; removeCurrentItemData allows for the
	 * list already being one entry shorter after a delete.
	 */
	List dataList;
	GestureHelper gestureHelper;
	private GestureDetector gestureDetector;
	ToggleListener contentListener;
	PanelStateListener actionListener;
	/**
	 * height and width come from layout; contentHeight is the summed child height plus a one pixel
	 * gap per child.
	 */
	int height;
	int width;
	int contentHeight;
	private Paint paint;
	private int touchSlop;
	private int padding;
	// slide flags
	private float downX;
	private float downY;
	private int downIndex;
	int animState;
	private int touchState;
	/**
	 * Height of the entering or moved view; zero means onLayout must take it from currentView on
	 * the next pass.
	 */
	int newChildHeight;
	/**
	 * Opacity from 0 to 255 given to the faded side during a horizontal swipe.
	 */
	int swipeAlpha;
	/**
	 * Horizontal drag distance in pixels of the swiped item, negative when dragged left.
	 */
	float swipeOffset;
	// tap item animations
	private TimedAnimator tapAnimator;
	// pending add item flag
	private boolean pendingScroll;
	/**
	 * Progress from 0 to 1 of an enter or move; dispatchDraw shifts views by newChildHeight times
	 * (1 - animProgress), so a 120 px view at progress 0.25 gives a 90 px shift.
	 */
	float animProgress;
	// swipe animations
	float dragOffset;
	/**
	 * Distance still to travel when a swipe is released, from dragOffset to a full width in the
	 * drag direction.
	 */
	float targetOffset;
	// control flags
	private boolean touchLocked;
	/**
	 * currentView and currentIndex name the item being swiped, tapped, moved or deleted;
	 * currentViewHeight keeps its height before a delete.
	 */
	int currentViewHeight;
	View currentView;
	int currentIndex;
	float deleteProgress;
	DecelerateInterpolator decelerator;
	private final int animDuration;
	private final int slideDuration;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * Thirty times the system minimum fling speed, in pixels per second; a horizontal fling must
	 * exceed it to dismiss an item.
	 */
	private int flingThreshold;
	private VelocityTracker velocityTracker;
	private TimedAnimator scrollAnimator;
	/**
	 * Set when a swipe ends or the state is reset; the next draw outside an animation gives every
	 * child full opacity, then clears it.
	 */
	private boolean resetAlpha;
	private final float swipeRatio;
	Interpolator bounceInterpolator;
	/**
	 * Blocks a second tap bounce until clearTapPending runs.
	 */
	boolean tapPending;

	/**
	 * Only this constructor sets dataList; the two layout-inflation constructors leave it null,
	 * and addFirstItem, startAddChild and resetState read it without a null check.
	 */
	public InfoContainer(final Context context, final List list) {
		super(context, null);
		animDuration = DEFAULT_ANIM_DURATION;
		slideDuration = DEFAULT_SLIDE_ANIM_DURATION;
		swipeRatio = DEFAULT_SWIPE_RATIO;
		animState = CONTAINER_IDLE;
		touchState = TOUCH_IDLE;
		touchLocked = false;
		deleteProgress = 0.0f;
		decelerator = new DecelerateInterpolator(1.5f);
		swipeOffset = 0.0f;
		swipeAlpha = 255;
		pendingScroll = false;
		newChildHeight = 0;
		animProgress = 0.0f;
		downIndex = -1;
		resetAlpha = false;
		bounceInterpolator = new TapBounceInterpolator();
		tapPending = false;
		dataList = list;
		initView(context);
	}

	/**
	 * Same field setup as the list constructor, but with no data list.
	 */
	public InfoContainer(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		animDuration = DEFAULT_ANIM_DURATION;
		slideDuration = DEFAULT_SLIDE_ANIM_DURATION;
		swipeRatio = DEFAULT_SWIPE_RATIO;
		animState = CONTAINER_IDLE;
		touchState = TOUCH_IDLE;
		touchLocked = false;
		deleteProgress = 0.0f;
		decelerator = new DecelerateInterpolator(1.5f);
		swipeOffset = 0.0f;
		swipeAlpha = 255;
		pendingScroll = false;
		newChildHeight = 0;
		animProgress = 0.0f;
		downIndex = -1;
		resetAlpha = false;
		bounceInterpolator = new TapBounceInterpolator();
		tapPending = false;
		initView(context);
	}

	public InfoContainer(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		animDuration = DEFAULT_ANIM_DURATION;
		slideDuration = DEFAULT_SLIDE_ANIM_DURATION;
		swipeRatio = DEFAULT_SWIPE_RATIO;
		animState = CONTAINER_IDLE;
		touchState = TOUCH_IDLE;
		touchLocked = false;
		deleteProgress = 0.0f;
		decelerator = new DecelerateInterpolator(1.5f);
		swipeOffset = 0.0f;
		swipeAlpha = 255;
		pendingScroll = false;
		newChildHeight = 0;
		animProgress = 0.0f;
		downIndex = -1;
		resetAlpha = false;
		bounceInterpolator = new TapBounceInterpolator();
		tapPending = false;
		initView(context);
	}

	/**
	 * Builds the divider paint, reads the touch slop and fling limits for the screen density, and
	 * sets the 30 dp divider inset. The paint is white at alpha 0x33, which is 51, the same base
	 * alpha dispatchDraw scales for each divider.
	 */
	private void initView(final Context context) {
		gestureHelper = new GestureHelper(context, this);
		gestureHelper.init();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.0f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x33FFFFFF);
		final ViewConfiguration conf = ViewConfiguration.get(getContext());
		touchSlop = conf.getScaledTouchSlop();
		minFlingVelocity = conf.getScaledMinimumFlingVelocity();
		maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
		final int ratio = 30;
		// For example, with a minimum fling speed of 50 px/s the threshold is 1500 px/s.
		flingThreshold = ratio * ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		padding = DrawUtils.dpToPx(30);
		gestureDetector = new GestureDetector(context, this);
	}

	/**
	 * Draws each child according to animState, then a divider line below it. While entering or
	 * moving, some children are shifted up by the not-yet-elapsed part of newChildHeight, so they
	 * glide down as progress grows. While sliding, the swiped child moves sideways and either it
	 * or the rest fade. An exception anywhere in the pass is printed, and the rest of that frame
	 * is skipped.
	 */
	@Override
	protected void dispatchDraw(final Canvas canvas) {
		try {
			final long drawingTime = System.currentTimeMillis();
			final int count = getChildCount();
			final boolean hasMultipleChildren = count > 1;
			boolean hasTransformed = false;
			int offset = (int) (newChildHeight * (1 - animProgress));
			int leftAlpha = 255;
			int rightAlpha = 255;
			for (int i = 0; i < count; ++i) {
				int alpha = 255;
				final View child = getChildAt(i);
				// During an enter, currentView is the new child 0; every child drawn after it is
				// shifted up by offset, so the list below starts at its old place and slides down
				// as the new head appears.
				if (animState == CONTAINER_ENTERING) {
					if (hasTransformed) {
						canvas.save();
						canvas.translate(0, -offset);
						drawChild(canvas, child, drawingTime);
						canvas.restore();
					} else {
						drawChild(canvas, child, drawingTime);
					}
					if (child == currentView) {
						hasTransformed = true;
					}
				} else if (animState == CONTAINER_SCROLLTO) {
					if (i <= currentIndex) {
						canvas.save();
						canvas.translate(0, -offset);
						drawChild(canvas, child, drawingTime);
						canvas.restore();
					} else {
						drawChild(canvas, child, drawingTime);
					}
				} else if (animState == CONTAINER_SLIDING) {
					canvas.save();
					if (i == currentIndex) {
						if (swipeOffset < 0) {
							alpha = rightAlpha = swipeAlpha;
						}
						canvas.translate(swipeOffset, 0);
					} else {
						if (swipeOffset > 0) {
							alpha = leftAlpha = swipeAlpha;
						} else {
							alpha = 255;
						}
					}
					if (child instanceof InfoItemView) {
						((InfoItemView) child).fadeAll(alpha);
					} else if (child instanceof InfoAdvertItemView) {
						((InfoAdvertItemView) child).fadeAll(alpha);
					}
					drawChild(canvas, child, drawingTime);
					canvas.restore();
				} else {
					// Outside the three animated states, full opacity is restored only on the draw
					// after resetAlpha is set.
					if (resetAlpha) {
						if (child instanceof InfoItemView) {
							((InfoItemView) child).fadeAll(255);
						} else if (child instanceof InfoAdvertItemView) {
							((InfoAdvertItemView) child).fadeAll(255);
						}
					}
					drawChild(canvas, child, drawingTime);
				}
				// The guide height is taken from child 0 on the first draw that runs while it is
				// still unset.
				if (guideDelHeight == -1) {
					if (i == 0) {
						if (child instanceof InfoItemView) {
							guideDelHeight = ((InfoItemView) child).getGuideHeight();
						} else if (child instanceof InfoAdvertItemView) {
							guideDelHeight = ((InfoAdvertItemView) child).getGuideHeight();
						}
					}
				}
				// Children are laid out with a one pixel gap, so the line is drawn in that gap and
				// moves with its child.
				int dividerY = child.getBottom();
				float transY = 0;
				if (animState == CONTAINER_ENTERING) {
					transY = -offset;
				}
				if (animState == CONTAINER_SCROLLTO && i <= currentIndex) {
					transY = -offset;
				}
				// divider line below each item
				if (hasMultipleChildren) {
					// Divider alpha scales 51 by the faded side; a swipeAlpha of 128 during a
					// right swipe gives 51 * 128 / 255 = 25.
					int lineAlpha = (int) (51 * (leftAlpha / (float) 255));
					// The last child, when swiped left, fades its own divider; with two children
					// and the lower one swiped left, the divider above it fades as well.
					if (i == count - 1 && i == currentIndex && swipeOffset < 0) {
						lineAlpha = (int) (51 * (rightAlpha / (float) 255));
					}
					if (animState == CONTAINER_SLIDING) {
						if (count == 2 && currentIndex == 1 && i == 0) {
							if (swipeOffset < 0) {
								lineAlpha = (int) (51 * (swipeAlpha / (float) 255));
							}
						}
					}
					paint.setAlpha(lineAlpha);
					// The line spans the screen width minus the 30 dp padding on each side.
					canvas.drawLine(padding, dividerY + 1 + transY, LockSettings.screenWidth - padding, dividerY + 1
							+ transY, paint);
				}
			}
			if (resetAlpha) {
				resetAlpha = false;
			}
			// GestureHelper is told when each frame has finished drawing.
			gestureHelper.finishDraw();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks children from the top with a one pixel gap, centres them horizontally, and stores the
	 * container size. When newChildHeight is zero, it is taken from currentView. If pendingScroll
	 * is set, the scroll moves down by that height so the items already on screen stay in place.
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int parentLeft = 0;
		final int parentRight = r - l;
		final int parentWidth = parentRight - parentLeft;
		final int parentBottom = b - t;
		final int parentHeight = parentBottom - 0;
		width = parentWidth;
		height = parentHeight;
		int childTop = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			final View child = getChildAt(i);
			final int childHeight = child.getMeasuredHeight();
			final int childWidth = child.getMeasuredWidth();
			if (newChildHeight == 0) {
				if (child == currentView) {
					newChildHeight = childHeight;
					if (pendingScroll) {
						// Unless the guide has been removed, the guide height less 8 dp is
						// subtracted. With scrollY 300, a 120 px new view, a 40 px guide and 8 dp
						// as 24 px, guideDel is 16 and the scroll goes to 300 + 120 - 16 + 1 =
						// 405.
						int guideDel = 0;
						if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
							guideDel = guideDelHeight - DrawUtils.dpToPx(8.0f);
						}
						final int sy = this.getScrollY() + newChildHeight - guideDel + 1;
						gestureHelper.scrollTo(sy);
						pendingScroll = false;
					}
				}
			}
			final int childLeft = parentLeft + (parentWidth - childWidth) / 2;
			child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			childTop += childHeight + 1;
		}
		// Three children of 100 px give 303, counting the gap after each.
		contentHeight = childTop;
		if (count != 0) {
			// The visible bottom is clamped to the container height: 303 px of content in an 800
			// px view stays 303, and 1000 px is clamped to 800.
			int bottomBound = childTop;
			if (bottomBound >= parentHeight) {
				bottomBound = parentHeight;
			}
			gestureHelper.updateBounds(parentWidth, bottomBound, childTop);
		}
	}

	/**
	 * Takes the size given by the parent specs with no minimum, then measures every child with
	 * those same specs.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int count = getChildCount();
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		measureChildren(widthMeasureSpec, heightMeasureSpec); //测量子视图尺寸
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Raw screen coordinates are used because getTouchIndex and isInContentArea subtract the top
	 * offset themselves. Returning true keeps the rest of the gesture coming here.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent eve) {
		final int action = eve.getAction();
		float x = eve.getRawX();
		final float y = eve.getRawY();
		width = getWidth();

		// Every event reaches the tap detector first, even in a locked gesture, so taps are still
		// seen.
		gestureDetector.onTouchEvent(eve);

		// The lock is decided on the press; while it is set, later events of that gesture are
		// consumed and ignored.
		if (action != MotionEvent.ACTION_DOWN) {
			if (touchLocked) {
				return true;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Returning false here means the container gets no further events for this gesture.
			if (!isInContentArea(y)) {
				//如果down在右划锁触发范围内或者在状态条内不做监听
				return false;
			}
			touchState = TOUCH_IDLE;
			if (touchState != TOUCH_IDLE) {
				touchLocked = true;
			} else if (animState == CONTAINER_IDLE) {
				touchLocked = false;
			} else if (animState == CONTAINER_REBOUNDING) {
				touchLocked = false;
				if (scrollAnimator != null) {
					scrollAnimator.cancel();
				}
			} else {
				touchLocked = true;
			}
			if (!touchLocked) {
				if (velocityTracker != null) {
					velocityTracker.recycle();
				}
				// A fresh tracker is obtained for each gesture, and any tracker left from a
				// gesture that never released is recycled.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(eve);
				downX = x;
				downY = y;
				// downIndex is -1 when the press falls in a divider gap or below the last item.
				downIndex = getTouchIndex(downY);
				gestureHelper.handleTouch(eve, action);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 必须放在touchState赋值之前
			if (touchState != TOUCH_SLIDING_X) {
				gestureHelper.handleTouch(eve, MotionEvent.ACTION_UP);
			}
			if (animState == CONTAINER_SLIDING) {
				// Distance decides first; velocity is checked only when the swipe is too short.
				boolean dismiss = Math.abs(swipeOffset) > LockSettings.screenWidth * swipeRatio;
				boolean dismissFling = false;
				float flingVelocity = 0;
				if (!dismiss) {
					if (velocityTracker != null) {
						velocityTracker.addMovement(eve);
						// Velocities are in pixels per second.
						velocityTracker.computeCurrentVelocity(1000); //1秒
						final float velocityX = Math.abs(velocityTracker.getXVelocity());
						final float velocityY = Math.abs(velocityTracker.getYVelocity());
						// A fling also dismisses when it is within the system range, at least
						// twice as fast horizontally as vertically, and above flingThreshold.
						// flingVelocity is in px/ms.
						if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
								&& velocityY * 2 < velocityX) {
							if (velocityX > flingThreshold) {
								dismissFling = true;
								dismiss = true;
								flingVelocity = velocityX / 1000f;
							}
						}
						velocityTracker.recycle();
						velocityTracker = null;
					}
				}
				// The released item's index is checked against the current list length.
				final int index = currentIndex;
				if (index >= 0 && index < dataList.size()) {
					dragOffset = swipeOffset;
					final int width = getWidth();
					final boolean swipedLeft = dragOffset < 0;
					int offset = 0;
					final int direction = swipedLeft ? -1 : 1;
					// The item heads toward the side it was dragged to, and ItemSwipeListener gets
					// the dismiss flag and direction. With width 1080 and a drag of -300, offset
					// is -1080 and targetOffset is -780.
					offset = direction * width;
					targetOffset = offset - dragOffset;
					int duration = slideDuration;
					// A fast fling halves the duration. Covering 780 px in 200 ms needs 3.9 px/ms,
					// so a 5000 px/s fling (5 px/ms) runs in 100 ms.
					if (dismissFling && flingVelocity > Math.abs(targetOffset / slideDuration)) {
						duration = duration / 2;
					}
					final TimedAnimator animator = new TimedAnimator(this, duration);
					animator.setListener(new ItemSwipeListener(this, dismiss, index, !swipedLeft));
					animator.start();
				} else {
					// With no valid item the slide is dropped and the panel is told to close.
					dragOffset = 0.0f;
					animState = CONTAINER_IDLE;
					currentIndex = -1;
					actionListener.onClose();
				}
			} else if (animState == CONTAINER_IDLE) {
				// A release while idle, including a tap or a scroll within bounds, also tells the
				// panel to close.
				actionListener.onClose();
			}
			touchState = TOUCH_IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker != null) {
				velocityTracker.addMovement(eve);
			}
			// The first move past the slop in either axis fixes the direction by the larger
			// distance: with slop 16, dx 20 and dy 5 make a horizontal swipe.
			if (touchState == TOUCH_IDLE) {
				final float dx = Math.abs(x - downX);
				final float dy = Math.abs(y - downY);
				final boolean xMoved = dx > touchSlop;
				final boolean yMoved = dy > touchSlop;
				if (xMoved || yMoved) {
					if (dx > dy) {
						touchState = TOUCH_SLIDING_X;
						final int downI = downIndex;
						// When the press missed every item, currentIndex and currentView stay as
						// they were.
						if (!(downI >= 0 && downI < getChildCount())) {
							Log.e("ContentView", "downIndex----------ERROR--------");
						} else {
							currentIndex = downI;
							currentView = getChildAt(currentIndex);
						}
					} else {
						touchState = TOUCH_SLIDING_Y;
					}
				}
			}
			final int deltaX = (int) (x - downX);
			if (touchState == TOUCH_SLIDING_X) {
				animState = CONTAINER_SLIDING;
				swipeOffset = deltaX;
				if (swipeOffset < 0) {
					// A left swipe fades one and a half times faster. At width 1080 and offset
					// -360, alpha is (1 - 0.5) * 255 = 127, while a right swipe of 360 gives (1 -
					// 0.333) * 255 = 170.
					final float fac = Math.min(1.0f, 1.0f - Math.abs(swipeOffset) / width * 1.5f);
					final float progress = Math.max(0.0f, fac);
					swipeAlpha = (int) (progress * 255);
				} else {
					swipeAlpha = (int) (Math.max(0.0f, Math.min(1.0f, 1.0f - Math.abs(swipeOffset) / width)) * 255);
				}
				invalidate();
			} else if (touchState == TOUCH_SLIDING_Y) {
				gestureHelper.handleTouch(eve, action);
				// Scrolling above the top or past the scroll limit counts as rebounding; that
				// state lets startUpBackAnimation run and lets the next press cancel it.
				final int limit = contentHeight - height;
				final int scrollY = getScrollY();
				if (scrollY < 0) {
					animState = CONTAINER_REBOUNDING;
				} else if (scrollY > 0 && scrollY > limit) {
					animState = CONTAINER_REBOUNDING;
				} else {
					animState = CONTAINER_IDLE;
				}
			} else {
				// Before any direction is chosen, the pressed item becomes current so a tap can
				// use it.
				final int downI = downIndex;
				if (downI >= 0 && downI < getChildCount()) {
					currentIndex = downI;
					currentView = getChildAt(currentIndex);
				} else {
					Log.e("ContentView", "downIndex----------ERROR--------");
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * True only with no gesture and no animation in progress.
	 */
	public final boolean isIdle() {
		return touchState == TOUCH_IDLE && animState == CONTAINER_IDLE;
	}

	/**
	 * Fills an item view from the notice at position according to its type: 0 missed call, 1 SMS,
	 * 4 calendar, 6 app, 7 and 8 counted events. Each type is handled only when the notice is the
	 * matching class. Private mode replaces names and bodies with fixed resource strings. A null
	 * list or a position past its end logs and changes nothing.
	 */
	final void setViewDataInfo(final int position, final View view) {
		if (dataList == null || position >= dataList.size()) {
			Log.e("ContentView", "setViewDataInfo-----ERROR----");
			return;
		}
		final BaseNotice info = (BaseNotice) dataList.get(position);
		final int type = info.getType();
		final boolean privateMode = LockSettings.useNotifierPrivate;
		switch (type) {
		case 0:
			if (info instanceof MissedCallEvent) {
				final MissedCallEvent msgInfo = (MissedCallEvent) info;
				if (view instanceof InfoItemView) {
					if (msgInfo.getIcon() == null) {
						((InfoItemView) view).setIconResource(R.drawable.notifier_icon_phone);
					} else {
						((InfoItemView) view).setIconBitmap(msgInfo.getIcon());
					}
					((InfoItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
					if (privateMode) {
						((InfoItemView) view).setName(getContext().getString(R.string.notifier_phone_nameunknown_tag));
					} else {
						((InfoItemView) view).setName(msgInfo.getSender());
					}
					// A count of 3 gives "3 " plus the content; a count of 0 or 1 shows the
					// content alone.
					final int numNew = msgInfo.getCount();
					if (privateMode) {
						((InfoItemView) view).setContent(numNew
								+ getContext().getString(R.string.notifier_phone_tail));
					} else if (numNew <= 1) {
						((InfoItemView) view).setContent(msgInfo.getContent());
					} else {
						((InfoItemView) view).setContent(numNew + " " + msgInfo.getContent());
					}
				}
			}
			break;
		case 1:
			if (info instanceof SmsEvent) {
				final SmsEvent msgInfo = (SmsEvent) info;
				if (view instanceof InfoItemView) {
					if (msgInfo.getIcon() == null) {
						((InfoItemView) view).setIconResource(R.drawable.notifier_icon_sms);
					} else {
						((InfoItemView) view).setIconBitmap(msgInfo.getIcon());
					}
					((InfoItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
					if (privateMode) {
						((InfoItemView) view).setName(getContext().getString(R.string.sms_label));
					} else {
						((InfoItemView) view).setName(msgInfo.getSender());
					}
					// More than one SMS shows the count and the count label instead of the message
					// body.
					final int numNew = msgInfo.getCount();
					if (privateMode) {
						((InfoItemView) view).setContent(numNew + getContext().getString(R.string.notifier_sms_tail));
					} else if (numNew <= 1) {
						((InfoItemView) view).setContent(msgInfo.getContent());
					} else {
						((InfoItemView) view).setContent(numNew + " " + msgInfo.getCountLabel());
					}
				}
			}
			break;
		case 4:
			if (info instanceof AlarmEvent) {
				final AlarmEvent msgInfo = (AlarmEvent) info;
				if (view instanceof InfoItemView) {
					if (msgInfo.getIcon() == null) {
						((InfoItemView) view).setIconResource(R.drawable.notifier_icon_schedule);
					} else {
						((InfoItemView) view).setIconBitmap(msgInfo.getIcon());
					}
				}
				((InfoItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
				String name = "" + msgInfo.getTitle();
				// A null or empty title falls back to a no-title resource string.
				if (msgInfo.getTitle() == null || !(msgInfo.getTitle().length() > 0)) {
					name = getContext().getResources().getString(R.string.notifier_canlendar_no_title);
				}

				if (privateMode) {
					((InfoItemView) view).setName(getContext().getString(R.string.notifier_schedual_tail));
					((InfoItemView) view).setContent("");
				} else {
					((InfoItemView) view).setName(name);
					((InfoItemView) view).setContent("" + msgInfo.getDescription());
				}
			}
			break;
		case 6:
			if (info instanceof AppInfoBean) {
				final AppInfoBean msgInfo = (AppInfoBean) info;
				if (view instanceof InfoItemView) {
					if (msgInfo.getIcon() == null) {
						((InfoItemView) view).setIconResource(R.drawable.icon);
					} else {
						((InfoItemView) view).setIconBitmap(msgInfo.getIcon());
					}
					((InfoItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
					// In private mode an app notice keeps its title, or the app name when the
					// title is empty, but its summary is replaced by a fixed string.
					if (privateMode) {
						if (!TextUtils.isEmpty(msgInfo.getTitle())) {
							((InfoItemView) view).setName(msgInfo.getTitle());
						} else {
							((InfoItemView) view).setName(msgInfo.getName());
						}
						final String content = getContext().getString(R.string.notifier_app_tail);
						((InfoItemView) view).setContent(content);
					} else {
						((InfoItemView) view).setName(msgInfo.getName());
						((InfoItemView) view).setContent(msgInfo.getSummary());
					}
				}
			}
			break;
		case 7:
			if (info instanceof CountedEvent) {
				if (view instanceof InfoItemView) {
					final CountedEvent msgInfo = (CountedEvent) info;
					((InfoItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
					((InfoItemView) view).setName(msgInfo.getName());
					((InfoItemView) view).setContent(msgInfo.getContent());
					// A recycled bitmap cannot be drawn, so the default icon is used in that case
					// too.
					if (msgInfo.getIcon() == null || msgInfo.getIcon().isRecycled()) {
						((InfoItemView) view).setIconResource(R.drawable.icon);
					} else {
						((InfoItemView) view).setIconBitmap(msgInfo.getIcon());
					}
				}
			}
			break;
		case 8:
			if (info instanceof CountedEvent && view instanceof InfoAdvertItemView) {
				final CountedEvent msgInfo = (CountedEvent) info;
				((InfoAdvertItemView) view).setTitle(msgInfo.getName());
				((InfoAdvertItemView) view).setContent(msgInfo.getContent());
				((InfoAdvertItemView) view).setTime(IntentHelper.formatTime(getContext(), msgInfo.getTime()));
				// With no icon, the advert view keeps whatever image it already shows.
				if (msgInfo.getIcon() != null) {
					((InfoAdvertItemView) view).setImage(msgInfo.getIcon());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Turns a raw screen y into content coordinates by removing the top offset, plus the status
	 * bar unless the device is KitKat or later in full screen. It then finds the child whose
	 * scrolled span holds that y. With offset 200, bar 60 and y 500 the value is 240; with scrollY
	 * 100, a child from 300 to 401 spans 200 to 301 and is hit. A one pixel gap between children
	 * matches nothing and gives -1.
	 */
	private int getTouchIndex(final float y) {
		final int actionBarHeight = ContentView.contentTopOffset;
		int ret = -1;
		final int count = getChildCount();
		int sy = actionBarHeight;
		if (!DeviceCompat.hasKitKat || !LockSettings.fullScreen) {
			sy += LockSettings.statusBarHeight;
		}
		final int scrollY = getScrollY();
		for (int i = 0; i < count; ++i) {
			View childView = getChildAt(i);
			final int childTop = childView.getTop();
			final int childBottom = childView.getBottom() - scrollY;
			if (childTop - scrollY < (int) (y - sy)) {
				if (childBottom > (int) (y - sy)) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Adds the head view for the first notice with no animation. If that is the only notice, the
	 * content is toggled on; otherwise the notice is marked read.
	 */
	public final void addFirstItem() {
		if (dataList.size() > 0) {
			insertHeadView();
			invalidate();
			if (dataList.size() == 1) {
				contentListener.onToggle(true);
			} else {
				markItemRead(0);
			}
		}
	}

	/**
	 * Index 0 is rebound in place. Any other index moves that child to the top and binds it with
	 * the notice at position 0. While the guide is shown, the guide moves to it from the old head.
	 */
	public final void updateChild(final int index) {
		final int newIndex = index;
		if (newIndex == 0) {
			currentView = getChildAt(newIndex);
			setViewDataInfo(newIndex, currentView);
			invalidate();
			markItemRead(newIndex);
		} else {
			currentIndex = newIndex;
			currentView = getChildAt(newIndex);
			if (newIndex != 0) {
				if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
					if (currentView instanceof InfoItemView) {
						((InfoItemView) currentView).showGuide();
					} else {
						((InfoAdvertItemView) currentView).showGuide();
					}
				}
				if (dataList.size() > 1) {
					if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
						final View childView = getChildAt(0);
						if (childView instanceof InfoItemView) {
							((InfoItemView) childView).hideGuide();
						} else {
							((InfoAdvertItemView) childView).hideGuide();
						}
					}
				}
			}
			setViewDataInfo(0, currentView);
			// The view is removed before it is added again, because a view that still has a parent
			// cannot be added.
			removeViewAt(currentIndex);
			addView(currentView, 0);
			invalidate();
			markItemRead(0);
		}
	}

	/**
	 * headBottom is the old head's bottom, taken before insertion. If the list is scrolled past it, the
	 * new head is added without animation and onLayout shifts the scroll instead. Otherwise it
	 * fades in while the items below slide down.
	 */
	public final void startAddChild() { //新增栏目
		if (dataList.size() > 0) {
			// headBottom is read before insertion, while the old head is still child 0.
			int headBottom = 0;
			if (dataList.size() > 1) {
				headBottom = getChildAt(0).getBottom();
			}
			insertHeadView();
			currentIndex = 0;
			currentView = getChildAt(0);
			// Zeroed so onLayout measures the new head and, when pendingScroll is set, scrolls by
			// its height.
			newChildHeight = 0;
			// The first notice is laid out at once so contentHeight is known before the content is
			// toggled on.
			if (dataList.size() == 1) {
				final int leftOffset = getLeft();
				final int topOffset = getTop();
				final int rightOffset = getRight();
				final int bottomOffset = getBottom();
				onLayout(true, leftOffset, topOffset, rightOffset, bottomOffset);
				contentListener.onToggle(true);
			} else {
				// Only a scrollable list scrolled past the old head skips the animation; the new
				// head then lands above the visible area, and onLayout moves the scroll by its
				// height.
				if (contentHeight - height > 0) { //可滚动
					final int newscrollY = this.getScrollY();
					if (headBottom != 0 && newscrollY > headBottom) {
						pendingScroll = true;
						invalidate();
						markItemRead(0);
						return;
					}
				}
				currentView = getChildAt(0);
				animState = CONTAINER_ENTERING;
				View view = currentView;
				if (ViewTransformAnimation.isLegacy) {
					// The new head starts invisible, through ViewTransformAnimation on legacy
					// devices, and AlphaAnimListener for position 0 drives it over animDuration.
					ViewTransformAnimation.of(view).setAlpha(0f);
				} else {
					view.setAlpha(0f);
				}
				final TimedAnimator animator = new TimedAnimator(this, animDuration);
				animator.setListener(new AlphaAnimListener(this, 0));
				animator.start();
			}
		}
	}

	/**
	 * Creates the head view for the notice at position 0: types 0, 1, 4, 6 and 7 get an
	 * InfoItemView, and type 8 gets an InfoAdvertItemView. While the guide is shown, it moves from
	 * the old head, still child 0 before addView, to the new one.
	 */
	private void insertHeadView() {
		if (dataList.size() > 0) {
			final BaseNotice info = (BaseNotice) dataList.get(0);
			int viewType = -1;
			final int infoType = info.getType();
			switch (infoType) {
			case 0:
			case 1:
			case 4:
			case 6:
			case 7: {
				viewType = 0;
				break;
			}
			case 8: {
				viewType = 1;
				break;
			}
			default: {
				viewType = -1;
				break;
			}
			}
			View newView = null;
			if (viewType == 0) {
				newView = new InfoItemView(getContext());
			} else if (viewType == 1) {
				newView = new InfoAdvertItemView(getContext());
			}
			if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
				if (newView instanceof InfoItemView) {
					((InfoItemView) newView).showGuide();
				} else {
					((InfoAdvertItemView) newView).showGuide();
				}
			}
			if (dataList.size() > 1) {
				if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
					final View childView = getChildAt(0);
					if (childView instanceof InfoItemView) {
						((InfoItemView) childView).hideGuide();
					} else {
						((InfoAdvertItemView) childView).hideGuide();
					}
				}
			}
			setViewDataInfo(0, newView);
			// restoreChildHeights looks for this WRAP_CONTENT height after a delete has shrunk a
			// view.
			newView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			addView(newView, 0);
		}
	}

	/**
	 * Sets the displayed flag of the notice at index to false and tells the panel to open. A null
	 * list or index -1 does neither, while an empty list still triggers onOpen.
	 */
	public final void markItemRead(final int index) {
		if (dataList == null || index == -1) {
			//do nothing
		} else {
			if (dataList.size() > 0) {
				((BaseNotice) dataList.get(index)).setDisplayed(false);
			}
			actionListener.onOpen();
		}
	}

	/**
	 * Index 0 is rebound in place. For any other index, the scroll position decides how the item
	 * reaches the top. By default it fades out under an animation. When the scroll has passed both
	 * it and the head, it moves at once. When it extends below the visible area and the head is
	 * scrolled past, it moves at once and onLayout shifts the scroll by its height.
	 */
	public final void startUpdateItem(final int index) {
		final int newIndex = index;
		if (newIndex == 0) {
			currentView = getChildAt(newIndex);
			setViewDataInfo(newIndex, currentView);
			invalidate();
			markItemRead(newIndex);
		} else {
			// The updating state locks out new presses until the update finishes.
			animState = CONTAINER_UPDATING;
			currentIndex = newIndex;
			currentView = getChildAt(newIndex);
			int updateType = 0;
			final int limit = contentHeight - height;
			final int pos = getScrollY();
			// For example, with height 800, scrollY 500 and the head ending at 150, an item ending
			// at 400 takes type 1, and one ending at 1400 takes type 2 because 1400 - 500 exceeds
			// 800.
			if (limit > 0) {
				final int itemBottom = getChildAt(newIndex).getBottom();
				final int headBottom = getChildAt(0).getBottom();
				if (pos > itemBottom) {
					if (pos > headBottom) {
						updateType = 1;
					}
				} else {
					if (itemBottom - pos > height) {
						if (pos > headBottom) {
							updateType = 2;
						}
					}
				}
			}
			switch (updateType) {
			case 0:
			default: {
				final TimedAnimator animator = new TimedAnimator(this, animDuration);
				animator.setListener(new FadeOutListener(this));
				animator.start();
				break;
			}
			case 1: {
				updateChild(newIndex);
				animState = CONTAINER_IDLE;
				break;
			}
			case 2: {
				newChildHeight = 0;
				currentIndex = newIndex;
				currentView = getChildAt(newIndex);
				if (newIndex != 0) {
					if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
						if (currentView instanceof InfoItemView) {
							((InfoItemView) currentView).showGuide();
						} else {
							((InfoAdvertItemView) currentView).showGuide();
						}
					}
					if (dataList.size() > 1) {
						if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
							final View childView = getChildAt(0);
							if (childView instanceof InfoItemView) {
								((InfoItemView) childView).hideGuide();
							} else {
								((InfoAdvertItemView) childView).hideGuide();
							}
						}
					}
				}
				setViewDataInfo(0, currentView);
				removeViewAt(currentIndex);
				addView(currentView, 0);
				pendingScroll = true;
				invalidate();
				markItemRead(0);
				animState = CONTAINER_IDLE;
				break;
			}
			}
		}
	}

	/**
	 * Each scroll step is delegated to GestureHelper.
	 */
	@Override
	public void computeScroll() {
		gestureHelper.computeScroll();
	}

	/**
	 * Starts a rebound only while rebounding, keeping the animator so the next press can cancel
	 * it; the result is always 0.
	 */
	@Override
	public final int startUpBackAnimation(final int duration) {
		if (animState == CONTAINER_REBOUNDING) {
			scrollAnimator = new TimedAnimator(this, duration);
			scrollAnimator.setListener(new ReboundAnimListener(this));
			scrollAnimator.start();
		}
		return 0;
	}

	/**
	 * A press counts only if it lies below the top offset, above a 160 dp band at the screen
	 * bottom, and within the content. With top 260, screen height 1920 and 160 dp as 480 px, the
	 * band starts at 1440; with 303 px of content, y must also be under 563.
	 */
	public final boolean isInContentArea(final float y) {
		int actionBarHeight = ContentView.contentTopOffset;
		if (!DeviceCompat.hasKitKat || !LockSettings.fullScreen) {
			actionBarHeight += LockSettings.statusBarHeight;
		}
		final int dimensionPixelSize = DrawUtils.dpToPx(160);
		final float top = actionBarHeight;
		final float sum = dimensionPixelSize;
		final float bottom = LockSettings.screenHeight - sum;
		if (y > top) {
			if (y < bottom) {
				if (y < actionBarHeight + contentHeight) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Must be set before the first notice is added, since adding calls onToggle without a null
	 * check.
	 */
	public final void setContentListener(final ToggleListener listener) {
		contentListener = listener;
	}

	/**
	 * Called on open, close, tap and dismiss; tap and dismiss cast it to NotifyInfoManager, so a
	 * listener of another type fails there.
	 */
	public final void setActionListener(final PanelStateListener listener) {
		actionListener = listener;
	}

	/**
	 * With no notices nothing changes; otherwise the state returns to idle and the next draw
	 * restores full opacity.
	 */
	public final void resetState() {
		if (dataList.size() > 0) {
			animState = CONTAINER_IDLE;
			touchState = TOUCH_IDLE;
			resetAlpha = true;
		}
	}

	/**
	 * Among the detector callbacks only onSingleTapUp acts, and onTouchEvent ignores the
	 * detector's result.
	 */
	@Override
	public boolean onDown(final MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent arg0, final MotionEvent arg1, final float arg2, final float arg3) {
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(final MotionEvent arg0, final MotionEvent arg1, final float arg2, final float arg3) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent arg0) {
	}

	/**
	 * Acts only when idle. The pressed item becomes current, a 400 ms bounce starts on it unless
	 * one is already running, and its notice goes to the manager. A press that matched no item
	 * does nothing. The single tap animator is reused across taps.
	 */
	@Override
	public boolean onSingleTapUp(final MotionEvent arg0) {
		if (animState == CONTAINER_IDLE) {
			if (currentIndex != downIndex) {
				final int downI = downIndex;
				if (downI >= 0 && downI < getChildCount()) {
					currentIndex = downI;
					currentView = getChildAt(currentIndex);
				} else {
					return false;
				}
			} else {
				if (!(currentIndex >= 0 && currentIndex < getChildCount())) {
					return false;
				}
			}
			if (currentView != null) {
				final View view = currentView;
				if (view != null) {
					if (tapAnimator == null) {
						tapAnimator = new TimedAnimator(this, 400);
					}
					if (!tapPending) {
						tapPending = true;
						tapAnimator.setListener(new TranslateAnimListener(this, view));
						tapAnimator.start();
					}
				}
				((NotifyInfoManager) actionListener).onBeanClicked((BaseNotice) dataList.get(currentIndex));
			}
		}
		return false;
	}

	/**
	 * Reformats each item's time from list entry i for child i, so the list must be at least as
	 * long as the child count.
	 */
	public final void refreshSubtitles() {
		final int numViews = getChildCount();
		if (!(dataList == null || dataList.size() == 0)) {
			for (int i = 0; i < numViews; ++i) {
				final View infoView = getChildAt(i);
				final BaseNotice info = (BaseNotice) dataList.get(i);
				final String timeText = IntentHelper.formatTime(getContext(), info.getTime());
				if (infoView instanceof InfoItemView) {
					((InfoItemView) infoView).setTime(timeText);
				} else {
					((InfoAdvertItemView) infoView).setTime(timeText);
				}
			}
		}
	}

	@Override
	public final void onRestore(final Bundle savedState) {
	}

	/**
	 * Pausing and resuming both scroll GestureHelper back to position 0.
	 */
	@Override
	public final void onPause() {
		gestureHelper.scrollTo(0);
		invalidate();
	}

	@Override
	public final void onResume() {
		gestureHelper.scrollTo(0);
		invalidate();
	}

	/**
	 * Clears the list given to the constructor, which is held by reference, so the caller sees it
	 * emptied, then drops every child view.
	 */
	@Override
	public final void onStart() {
		if (dataList != null) {
			dataList.clear();
		}
		touchState = TOUCH_IDLE;
		animState = CONTAINER_IDLE;
		removeAllViews();
	}

	@Override
	public final void onSave(final Bundle outState) {
	}

	/**
	 * Clears any view animation still attached to the children.
	 */
	@Override
	public final void onStop() {
		final int numViews = getChildCount();
		for (int i = 0; i < numViews; ++i) {
			final View childAt = getChildAt(i);
			childAt.clearAnimation();
		}
	}

	/**
	 * Runs a move animation over animDuration; ScrollAnimListener scrolls from 'from' back by 'offset'.
	 */
	final void startMoveAnimation(final int from, final int offset) {
		final TimedAnimator animator = new TimedAnimator(this, animDuration);
		animator.setListener(new ScrollAnimListener(this, from, offset));
		animator.start();
	}

	// whether the item at the given index is the built-in guide notice
	final boolean isGuideItem(final int index) {
		// An index at or past the end of the list gives false.
		if (dataList != null && dataList.size() > index) {
			final BaseNotice info = (BaseNotice) dataList.get(index);
			if (info instanceof AppInfoBean
					&& "com.android.locker.guide.0815".equals(((AppInfoBean) info).getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// moves the current child to the given position and fades it in
	final void moveCurrentViewTo(final int index) {
		// While the guide is shown, moving a non-head item to position 0 moves the guide to it.
		// currentIndex keeps the old position, which dispatchDraw uses to choose the shifted
		// children. newChildHeight is zeroed so onLayout measures the moved view.
		if (currentIndex != 0 && index == 0) {
			if (!GuideConfig.getInstance(getContext()).isGuideRemoved()) {
				if (currentView instanceof InfoItemView) {
					((InfoItemView) currentView).showGuide();
				} else {
					((InfoAdvertItemView) currentView).showGuide();
				}
			}
			if (dataList.size() > 1 && !GuideConfig.getInstance(getContext()).isGuideRemoved()) {
				final View childView = getChildAt(0);
				if (childView instanceof InfoItemView) {
					((InfoItemView) childView).hideGuide();
				} else {
					((InfoAdvertItemView) childView).hideGuide();
				}
			}
		}
		setViewDataInfo(index, currentView);
		newChildHeight = 0;
		animState = CONTAINER_SCROLLTO;
		removeViewAt(currentIndex);
		addView(currentView, index);
		final View view = currentView;
		if (ViewTransformAnimation.isLegacy) {
			ViewTransformAnimation.of(view).setAlpha(0f);
		} else {
			view.setAlpha(0f);
		}
		final TimedAnimator animator = new TimedAnimator(this, animDuration);
		animator.setListener(new AlphaAnimListener(this, index));
		animator.start();
	}

	/**
	 * Keeps the view's height for the shrink, asks the manager to dismiss the notice first, then
	 * hands the view's own layout params to HideDeleteViewListener. A null list or an index past
	 * its end skips both steps.
	 */
	final void deleteAChild() {
		if (currentView == null) {
			Log.e("ContentView", "deleteAChild --------ERROR  current child NULL ");
		} else {
			currentViewHeight = currentView.getHeight();
			if (dataList != null && dataList.size() > currentIndex) {
				((NotifyInfoManager) actionListener).dismiss((BaseNotice) dataList.get(currentIndex));
				final ViewGroup.LayoutParams params = currentView.getLayoutParams();
				final TimedAnimator animator = new TimedAnimator(this, animDuration);
				animator.setListener(new HideDeleteViewListener(this, params));
				animator.start();
			}
		}
	}

	// back to idle once an enter, move, rebound, delete or settle animation has ended
	final void resetAnimState() {
		animState = CONTAINER_IDLE;
	}

	// clears the finished swipe; the next idle draw gives every child full opacity again
	final void resetSwipeState() {
		dragOffset = 0.0f;
		targetOffset = 0.0f;
		resetAlpha = true;
	}

	// gives every child its natural height back after the delete animation shrank one
	final void restoreChildHeights() {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			final View child = getChildAt(i);
			final ViewGroup.LayoutParams params = child.getLayoutParams();
			// Only views whose height was changed get new params; the final requestLayout runs
			// even when none did.
			if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				child.setLayoutParams(params);
			}
		}
		requestLayout();
	}

	// Drops the deleted item's entry. The manager's dismiss usually took it from the shared list
	// already, in which case the list holds one entry fewer than the children.
	final void removeCurrentItemData() {
		// The size check makes this a no-op once dismiss has already shortened the list, so the
		// entry is never removed twice.
		if (dataList != null && dataList.size() == getChildCount() && currentIndex >= 0
				&& currentIndex < dataList.size()) {
			dataList.remove(currentIndex);
		}
	}

	// the tap bounce has ended, so the next tap may start one again
	final void clearTapPending() {
		tapPending = false;
	}
}
