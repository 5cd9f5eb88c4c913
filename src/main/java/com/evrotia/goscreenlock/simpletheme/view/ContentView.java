/*
 * Runs the theme's lock-screen face: it stacks a shadow, a time/date view, a bottom status
 * indicator and, when needed, a notification container, and paints them itself in dispatchDraw
 * over a wallpaper bitmap and a blurred copy that fades in and out. Touches come in through
 * onInterceptTouchEvent and onTouchEvent, where a horizontal swipe leads to unlock and an upward
 * drag from the bottom-right corner leads to the camera. Gestures only set
 * translationX/translationY and touchState. Each frame of dispatchDraw then advances the timed
 * state from stateStartTime and calls invalidate until the state settles. Lifecycle, save and
 * restore calls are passed on to child views that implement ThemeLifecycle or StateSaver.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.info.InfoContainer;
import com.evrotia.goscreenlock.simpletheme.info.ToggleListener;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.statistics.NotifierStats;
import com.evrotia.goscreenlock.simpletheme.common.DeviceCompat;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;
import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;
import com.evrotia.goscreenlock.simpletheme.common.ThreadPool;
import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主题的主要对外控件
 */
public final class ContentView extends FrameLayout
		implements ToggleListener, ThemeLifecycle, PasswordVisibilityListener,
		StateSaver {

	/**
	 * Shared by the camera and unlock gestures; the vibration fires only when this is exactly 1,
	 * and resetPulse zeroes it from outside.
	 */
	private int thresholdPassCount = 0; // 越过阈值的计数，首次越过时震动
	// 主UI
	private StatusIndicatorView bottomBarView;
	/**
	 * Gets every touch first through handleTouch, and each frame gets the horizontal offset
	 * through setDragOffset.
	 */
	TimeDateCenterView timeDateView;
	/**
	 * Stays null unless the notifier is enabled or the guide notification is due, so most uses
	 * check it first.
	 */
	InfoContainer infoContainer;
	// UI控制
	private boolean infoVisible = false;
	/**
	 * Alpha from 0 to 255 of the layer that holds the info container; alphaForOffset sets it
	 * during a horizontal drag, and it goes back to 255 when a fling ends, on onPause with the
	 * container visible, on onStart and in resetUnlockViews.
	 */
	int contentAlpha = 255;

	/**
	 * Holds one of the STATE_ constants. onTouchEvent and setState write it, and dispatchDraw
	 * moves it on when a timed animation measured from stateStartTime finishes.
	 */
	int touchState = STATE_IDLE;
	long stateStartTime = 0;
	private Interpolator bounceInterpolator = new BounceInterpolator();
	private Interpolator overshootInterpolator = new OvershootInterpolator();
	private Interpolator strongOvershootInterpolator = new OvershootInterpolator(
			3.2f);
	private Interpolator pageDecelerateInterpolator = new DecelerateInterpolator();
	private Interpolator snapDecelerateInterpolator = new DecelerateInterpolator();
	private Interpolator singleBounceInterpolator = new SingleBounceInterpolator();
	private Interpolator slowDecelerateInterpolator = new DecelerateInterpolator(
			1.0f);
	private Interpolator hideDecelerateInterpolator = new DecelerateInterpolator();
	private Interpolator cameraDecelerateInterpolator = new DecelerateInterpolator();
	private Interpolator alphaDecelerateInterpolator = new DecelerateInterpolator();
	/**
	 * ACTION_DOWN sets it to 250 ms for a normal swipe and 800 ms for a corner drag; it is read
	 * only by the non-bounce branch of STATE_FLING.
	 */
	private float flingDuration = 150f; // 松开惯性的滚动时间

	/**
	 * Drawn scaled to the screen height, with any extra width cropped equally from both sides.
	 */
	Bitmap backgroundBitmap = null;
	Bitmap bottomBitmap;

	boolean usingDefaultBackground = true;

	/**
	 * Copied from LockSettings.bgType; 0 fills the screen with black when there is no usable
	 * background bitmap.
	 */
	private int backgroundType = 0;

	// 信息界面
	private List infoList; // 通知信息列表
	NotifyInfoManager infoManager; // 信息界面的各种操作类
	/**
	 * Static: set to the info container's final top margin, status-bar height included when that
	 * is added.
	 */
	public static int contentTopOffset;

	boolean cameraOpened = false;
	/**
	 * Registered in onRestore and unregistered in onDestroy.
	 */
	private BroadcastReceiver timeTickReceiver = null;

	private int showCount = 0;

	// 触摸控制
	private boolean touchOnInfoContent = false;
	/**
	 * Raw screen coordinates of the previous event; each move is measured from them.
	 */
	private int lastRawX = 0;
	private int lastRawY = 0;
	/**
	 * Running totals since ACTION_DOWN; on a corner drag totalDeltaY is kept at or below zero, so
	 * only upward travel counts.
	 */
	private int totalDeltaX = 0;
	private int totalDeltaY = 0;
	private long lastTapTime = 0;

	long downTime = 0;
	long upTime = 0;

	/**
	 * Obtained on ACTION_DOWN and recycled and set to null on release, which is why moves check it
	 * for null.
	 */
	private VelocityTracker velocityTracker;

	int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * A release counts as a fling only above this speed, 30 times the platform minimum; a 50 px/s
	 * minimum gives 1500 px/s.
	 */
	private int flingSpeed;

	// 背景
	private View shadowView;
	/**
	 * blackPaint fills the strip that raised content uncovers; blurPaint gets gaussBgAlpha as its
	 * alpha on every frame.
	 */
	private Paint blackPaint;
	private Paint blurPaint;

	private long animStartTime = 0;
	private int bgAnimState = 0; // 高斯模糊背景,0=without draw
	// gauss;1=begin
	// draw gauss;2=after
	// anim draw gauss;3=begin
	// draw normal
	private static final int GAUSSBG_STATUS_INIT = 0;
	/**
	 * GAUSSBG_STATUS_DRAW_BEGIN fades the blur in over 400 ms, DRAW_END holds it at 255,
	 * HIDE_BEGIN fades it from 255 to 0 over 400 ms and returns to INIT, and in INIT the blur
	 * alpha follows the drag offset.
	 */
	private static final int GAUSSBG_STATUS_DRAW_BEGIN = 1;
	private static final int GAUSSBG_STATUS_DRAW_END = 2;
	private static final int GAUSSBG_STATUS_HIDE_BEGIN = 3;

	/**
	 * Static offsets shared by every instance: a positive X is the rightward unlock drag, and a
	 * negative Y raises the content for the camera or tap lift.
	 */
	public static int translationX = 0;
	public static int translationY = 0;
	/**
	 * The offset when a return animation starts; STATE_FLING scales these toward zero.
	 */
	int savedTranslationX = 0;
	int savedTranslationY = 0;
	/**
	 * cornerTouch picks the camera gesture for the current touch. scrolled, set after a tap nudge,
	 * makes STATE_FLING use the 460 ms single bounce and stops alpha updates.
	 */
	boolean cornerTouch = false;
	boolean scrolled = false;
	boolean touchDown = false;
	boolean unusedFlag = false;
	/**
	 * A press shorter than this counts as a tap in setState; it is also the base delay of both
	 * long-press runnables.
	 */
	static final int tapTimeout = ViewConfiguration.getTapTimeout();
	int topOffset;
	/**
	 * Blurred wallpaper drawn over the background with alpha gaussBgAlpha.
	 */
	Bitmap gaussBitmap = null;
	Runnable cornerLongPressRunnable = new CornerLongPressRunnable(this);
	Runnable swipeLongPressRunnable = new SwipeLongPressRunnable(this);
	/**
	 * Set when the DRAG_CACHE nudge ends; cleared when the fling settles and in onPause.
	 */
	boolean pendingHide = false;

	/**
	 * gaussBgAlphaStart keeps the blur alpha reached by dragging when the container is shown, so
	 * the fade-in starts from there and does not jump.
	 */
	int gaussBgAlpha = 0;
	int gaussBgAlphaStart = 0;
	int tapCount = 0;

	/**
	 * DRAG is a horizontal drag past the slop, FLING the return to rest, CAMERA a corner drag of
	 * more than 15 px, and TAPPASSWORD a 220 ms lift of 33 dp after a short vertical tap.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_DRAG = 1;
	static final int STATE_FLING = 2;
	static final int STATE_CAMERA = 4;
	static final int STATE_TAPPASSWORD = 5;

	/**
	 * OVERDRAG is a 400 ms overshoot lift of 30 dp, DRAG_CACHE a 250 ms nudge of 20 dp to the
	 * right after a short tap, OVERDRAG_CACHE an 18 dp overshoot nudge, and IN the camera entry
	 * slide.
	 */
	static final int STATE_OVERDRAG = 6;
	static final int STATE_DRAG_CACHE = 7;
	static final int STATE_OVERDRAG_CACHE = 8;
	static final int STATE_IN = 9;

	/**
	 * When true, a tap in the bottom-centre strip adds a sample notification through onSave.
	 */
	private boolean previewEnabled = false;
	CacheHolder cacheHolder;

	/**
	 * While true, dispatchDraw paints only the background and returns.
	 */
	private boolean passwordShown = false;

	/**
	 * The marker becomes the time/date view's listener; the children are added as shadow,
	 * time/date, bottom bar, then the optional info container.
	 */
	public ContentView(Context context, ViewMarker marker) {
		super(context);

		backgroundType = LockSettings.bgType;
		Log.e("ContentView", " TAP_TIME：" + tapTimeout);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity(); // 最大最小快速滑动速度
		// Fling speeds are in pixels per second, so this matches computeCurrentVelocity(1000) on
		// release.
		flingSpeed = minFlingVelocity * 30;

		// 背景初始化
		shadowView = new View(context);
		shadowView.setBackgroundResource(R.drawable.new_bg_shadow);
		// The shadow covers the top 80 % of the screen height at full width.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				(int) (DrawUtils.screenHeight * 0.8));
		layout.gravity = Gravity.TOP | Gravity.LEFT;
		shadowView.setLayoutParams(layout);
		addView(shadowView);
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blurPaint = new Paint();
		blurPaint.setColor(Color.BLACK);
		touchState = STATE_IDLE;

		cacheHolder = new CacheHolder(this);
		boolean shouldInit = false;

		// Only in preview mode does construction start the blur load; otherwise a "wallPaperMap"
		// bundle in onSave starts it.
		if (RootView.sIsPreView) {
			shouldInit = true;
		}

		if (shouldInit) {
			ThreadPool.execute(new BlurLoadRunnable(this));
		}

		// 主UI初始化
		timeDateView = new TimeDateCenterView(context);
		timeDateView.setListener(marker);
		FrameLayout.LayoutParams timeViewParams;
		// On wide screens of low density (at least 720 px wide and density below 2) the time/date
		// view fills the whole frame; on others it wraps its content.
		if (LockSettings.screenWidth >= 720 && ViewUtils.density < 2) {
			timeViewParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			timeViewParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		timeViewParams.gravity = Gravity.TOP;
		timeDateView.setLayoutParams(timeViewParams);
		addView(timeDateView);

		bottomBarView = new StatusIndicatorView(context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				DrawUtils.dpToPx(36f));
		layoutParams.gravity = Gravity.BOTTOM;

		// On KitKat and later the bar sits just above the navigation bar; before that it sits 20
		// dp plus half the navigation-bar height above the bottom.
		if (DeviceCompat.hasKitKat) {
			layoutParams.bottomMargin = LockSettings.navBarHeight;
		} else {
			layoutParams.bottomMargin = DrawUtils.dpToPx(20f)
					+ LockSettings.navBarHeight / 2;
		}
		// 添加导航
		addView(bottomBarView, layoutParams);

		// The guide applies when the notifier is off and exactly two unlocks are counted; the
		// container is built now so onRestore can post the guide into it.
		boolean needGuide = !LockSettings.useNotifier
				&& GuideConfig.getInstance(getContext()).getUnlockedCount() == 2;

		// 信息界面初始化
		if (LockSettings.useNotifier || needGuide) {
			initInfoContainer(context);
		}

	}

	/**
	 * The height uses the top margin before any status-bar height is added, so that extra moves
	 * the container down without shrinking it. If 160 dp is 480 px on a 1920 px screen, the height
	 * is 1920 - 480 - 480 = 960, and a 72 px status bar moves the top to 552.
	 */
	private void initInfoContainer(Context context) {
		int topMargin = DrawUtils.dpToPx(160f);
		if (LockSettings.screenWidth >= 720 && ViewUtils.density < 2) {
			topMargin = DrawUtils.dpToPx(200f);
		}
		int bottomOffset = DrawUtils.dpToPx(160f);
		if (LockSettings.screenWidth <= 480) {
			// bottom offset
			bottomOffset = DrawUtils.dpToPx(130f);
		}
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DrawUtils.screenHeight - topMargin
						- bottomOffset);
		if (DeviceCompat.hasKitKat && !LockSettings.fullScreen) {
			topMargin += LockSettings.statusBarHeight;
		}
		contentTopOffset = topMargin;

		layout.gravity = Gravity.TOP | Gravity.LEFT;
		layout.topMargin = topMargin;
		infoList = new ArrayList();
		infoContainer = new InfoContainer(context, infoList);
		infoContainer.setLayoutParams(layout);
		// The container starts invisible; onToggle(true) starts the show animation, and on hide
		// the alpha goes straight back to 0.
		if (ViewTransformAnimation.isLegacy) {
			ViewTransformAnimation.of(infoContainer).setAlpha(0f);
		} else {
			infoContainer.setAlpha(0f);
		}
		addView(infoContainer);
		// ContentView implements ToggleListener, and its onToggle runs the blur fades and the
		// time/date shrink and expand.
		infoContainer.setContentListener(this);

		topOffset = DrawUtils.dpToPx(60f);

		Log.e(ContentView.class.getSimpleName(), " init manager----------");
		// The manager and the container share one list, and the manager also handles the
		// container's actions; onSave passes every bundle to it.
		infoManager = new NotifyInfoManager(infoList, infoContainer);
		infoContainer.setActionListener(infoManager);

	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		// Once a gesture starts on info content, later events are left to the container; only the
		// next ACTION_DOWN checks again.
		if (action != MotionEvent.ACTION_DOWN && touchOnInfoContent) {
			// 事件已交给信息界面处理，不拦截
			return result;
		}

		final float rawY = ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchOnInfoContent = false;
			if (infoContainer != null && infoVisible) {
				touchOnInfoContent = infoContainer.isInContentArea(rawY);
			}
			if (touchOnInfoContent) {
				return result;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchOnInfoContent = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchOnInfoContent = false;
			break;
		default:
			break;
		}
		result = true;
		return result;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent ev) {
		final int rawX = (int) ev.getRawX();
		final int rawY = (int) ev.getRawY();

		String what_to_say = "event.getAction()" + ev.getAction();

		if (touchState != STATE_TAPPASSWORD && touchState != STATE_DRAG_CACHE
				&& touchState != STATE_FLING) {
			// When the time/date view takes the event, the deltas reset so a later swipe is
			// measured from this point.
			if (timeDateView.handleTouch(ev)) {
				lastRawX = rawX;
				totalDeltaX = 0;
				totalDeltaY = 0;
			} else {
				// getAction() is not masked here, so actions that carry a pointer index fall
				// through to default.
				switch (ev.getAction()) {

				case MotionEvent.ACTION_DOWN:

					// preview drag数据测试
					if (previewEnabled) {

						if (rawY > LockSettings.screenHeight - DrawUtils.dpToPx(80f)
								&& rawX > LockSettings.screenWidth / 4
								&& rawX < LockSettings.screenWidth * 3 / 4) {
							// Even taps add the tap count to the package name, so each of those
							// entries has a new package; odd taps reuse the plain package name.
							int count = tapCount++;
							if (count % 2 == 0) {

								// 测试添加微信
								String action = "notifycation";
								Bundle extra = new Bundle();
								extra.putString("type", action);
								Bundle infoStr = new Bundle();
								infoStr.putInt("DRAG_TYPE_KEY", 6);
								infoStr.putString("CONTENT_KEY", "测试 添加微信==");
								infoStr.putLong("INFO_ID_KEY", 1L);
								infoStr.putString("TITLE_KEY", "测试微信");
								infoStr.putString("PKG_KEY", getContext()
										.getPackageName() + tapCount);
								extra.putBundle("INFO_BUNDLE_KEY", infoStr);
								onSave(extra);
							} else {

								String action = "notifycation";
								Bundle extra = new Bundle();
								extra.putString("type", action);
								Bundle infoStr = new Bundle();
								infoStr.putInt("DRAG_TYPE_KEY", 6);
								infoStr.putString("CONTENT_KEY", "测试 添加微信2==");
								infoStr.putLong("INFO_ID_KEY", 1L);
								infoStr.putString("TITLE_KEY", "测试微信2");
								infoStr.putString("PKG_KEY", getContext()
										.getPackageName());
								extra.putBundle("INFO_BUNDLE_KEY", infoStr);
								onSave(extra);
							}
						}
					}

					touchDown = true;

					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(ev);
					downTime = System.currentTimeMillis();
					upTime = 0;

					// The corner is the bottom-right 80 dp by 96 dp; if those are 240 and 288 px
					// on a 1080x1920 screen, it needs x > 840 and y > 1632.
					cornerTouch = rawX > LockSettings.screenWidth
							- DrawUtils.dpToPx(80f)
							&& rawY > LockSettings.screenHeight
									- DrawUtils.dpToPx(96f);

					if (!cornerTouch) {
						timeDateView.handleSwipe(ev);
						lastRawX = rawX;
						removeCallbacks(swipeLongPressRunnable);
						// The swipe long-press runnable fires 20 ms after the platform tap timeout unless a new
						// DOWN replaces it. The corner gesture posts the long-press runnable the
						// same way.
						postDelayed(swipeLongPressRunnable, tapTimeout + 20);
						// The corner drag gets a longer 800 ms return than the 250 ms of a normal
						// swipe.
						flingDuration = 250f;
					} else {
						removeCallbacks(cornerLongPressRunnable);
						postDelayed(cornerLongPressRunnable, tapTimeout + 20);
						flingDuration = 800f;
						scrolled = false;
					}

					totalDeltaX = 0;
					totalDeltaY = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					touchDown = true;
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
					}

					if (cornerTouch) {
						totalDeltaY += rawY - lastRawY;
						if (totalDeltaY > 0) {
							totalDeltaY = 0;
						}
						// 0.35 of the height (672 px on a 1920 px screen) is the point of no
						// return for the camera. Vibration, when on, fires only on the first move past
						// it, and dropping back below re-arms it.
						if (Math.abs(totalDeltaY) > LockSettings.screenHeight * 0.35f) {
							thresholdPassCount++;
							if (thresholdPassCount == 1 && LockSettings.quake) {
								ViewUtils.vibrate(getContext());
							}
						} else {
							thresholdPassCount = 0;
						}

						// 15 px of upward travel is enough to enter STATE_CAMERA.
						if (Math.abs(totalDeltaY) > 15) {
							touchState = STATE_CAMERA;
						}
						// Y follows the finger with no resistance and is clamped at 0, so the
						// content can only rise.
						translationY = translationY + (rawY - lastRawY);
						savedTranslationY = translationY;
						if (translationY > 0) {
							translationY = 0;
							savedTranslationY = translationY;
						}
						lastRawX = rawX;
						lastRawY = rawY;
						invalidate();
						break;
					}

					timeDateView.handleSwipe(ev);
					int deltaX = rawX - lastRawX;
					totalDeltaX += deltaX;
					// Resistance for a leftward overdrag: the factor grows with the distance, is
					// clamped to between 1 and 5, and divides the step by factor + 2; at factor 1
					// a -30 px move becomes -10, and at 5 the step is a seventh.
					if (translationX < 0) {
						if (totalDeltaX <= 0) {
							// 滑过头，速度减慢
							float temp = (4 * (Math.abs(translationX)))
									/ LockSettings.screenWidth;
							temp *= 5;
							if (temp > 5) {
								temp = 5;
							} else if (temp > 1) {

							} else {
								temp = 1;
							}
							deltaX = (int) ((1 / (temp + 2)) * deltaX);
						}
					}

					// In this path the content follows from the first move, before the slop is
					// passed.
					scrollBy(deltaX);

					if (Math.abs(totalDeltaX) > touchSlop) {
						touchState = STATE_DRAG;
						scrolled = false;
					}
					// During a nudge animation, or after one, the alpha is left as it is.
					if (touchState != STATE_OVERDRAG_CACHE
							&& touchState != STATE_DRAG_CACHE && !scrolled) {
						contentAlpha = alphaForOffset(translationX);
						if (contentAlpha < 0) {
							contentAlpha = 0;
						}
					}
					// 0.375 of the width (405 px on a 1080 px screen) is the unlock threshold.
					// Crossing it switches the indicator and vibrates once, because thresholdPassCount
					// is 1 only on the first move past it.
					if (translationX > ViewUtils.SCREEN_WIDTH * 0.375f) {
						bottomBarView.setIndicator(3);
						thresholdPassCount++;
					} else {
						bottomBarView.setIndicator(2);
						thresholdPassCount = 0;
					}

					if (thresholdPassCount == 1 && LockSettings.quake) {
						ViewUtils.vibrate(getContext());
					}

					break;
				case MotionEvent.ACTION_UP:
					// 结束点击相关Gesture
				case MotionEvent.ACTION_CANCEL:
					// A cancel is treated as a release, so an interrupted gesture still unlocks or
					// springs back.
					touchDown = false;
					upTime = System.currentTimeMillis();
					boolean flingVertical = false;
					boolean flingHorizontal = false;
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
						velocityTracker.computeCurrentVelocity(1000); // 1000ms中划过的像素

						float velocityX = velocityTracker.getXVelocity();
						float velocityY = velocityTracker.getYVelocity();

						float xSpeed = Math.abs(velocityTracker.getXVelocity());
						float ySpeed = Math.abs(velocityTracker.getYVelocity());
						what_to_say = "mFlingSpeed : " + flingSpeed
								+ "   absVelocityX: " + xSpeed
								+ "   minFlingVelocity : " + minFlingVelocity
								+ " mSlop : " + touchSlop;

						// A horizontal fling must go right, stay within the platform's limits, be
						// more than twice as fast as the vertical speed and beat flingSpeed. With
						// x 2000, y 300 and flingSpeed 1500 it unlocks.
						if (velocityX > 0 && minFlingVelocity <= xSpeed
								&& xSpeed <= maxFlingVelocity && ySpeed * 2 < xSpeed) {
							flingHorizontal = xSpeed > flingSpeed;
						}
						// A vertical fling is the same test for an upward movement.
						if (velocityY < 0 && minFlingVelocity <= ySpeed
								&& ySpeed <= maxFlingVelocity && xSpeed * 2 < ySpeed) {
							flingVertical = ySpeed > flingSpeed;
						}
						velocityTracker.recycle();
						velocityTracker = null;
					}

					if (!cornerTouch) {
						timeDateView.handleSwipe(ev);
						// An unlock starts on a fling or past 37.5 % of the width; the slide runs
						// in the time/date view and UnlockCallback gets its end.
						if (flingHorizontal || translationX > ViewUtils.SCREEN_WIDTH * 0.375f) {
							timeDateView.beginSlide();
							timeDateView.setCallback(new UnlockCallback(this));
						} else {
							if (totalDeltaX == 0) {
								totalDeltaX = 0;
							}
							// cancel slide
							setState(STATE_FLING, false);
							invalidate();
						}
						what_to_say = "mTotalX" + totalDeltaX;
					} else {

						// A corner release short of 35 % of the height, with no upward fling,
						// springs back; otherwise STATE_IN slides from the current Y to open the
						// camera.
						if (Math.abs(totalDeltaY) < LockSettings.screenHeight
								* 0.35f && !flingVertical) {
							setState(STATE_FLING, true);
						} else {
							savedTranslationY = translationY;
							setState(STATE_IN, true);
						}
					}

					totalDeltaX = 0;
					cornerTouch = false;
					break;
				default:
					break;
				}

				// Updated after the switch, so the next move is measured from this event.
				lastRawX = rawX;
				lastRawY = rawY;
			}
		} else if (touchState != STATE_TAPPASSWORD
				&& (scrolled || touchState != STATE_FLING)) {
			// 回弹动画过程中继续拖动
			switch (ev.getAction()) {
			// A touch during the rebound posts no long-press runnable and scrolls nothing on a
			// corner hit; the drag goes on from the animated position.
			case MotionEvent.ACTION_DOWN:
				touchDown = true;
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
				downTime = System.currentTimeMillis();
				upTime = 0;

				cornerTouch = rawX > LockSettings.screenWidth
						- DrawUtils.dpToPx(80f)
						&& rawY > LockSettings.screenHeight
								- DrawUtils.dpToPx(96f);

				if (!cornerTouch) {
					timeDateView.handleSwipe(ev);
					lastRawX = rawX;
					flingDuration = 250f;
				}
				totalDeltaX = 0;
				totalDeltaY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				touchDown = true;
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				if (!cornerTouch) {
					timeDateView.handleSwipe(ev);
					int deltaX = rawX - lastRawX;
					totalDeltaX += deltaX;
					if (translationX < 0) {
						if (totalDeltaX <= 0) {
							// 滑过头，速度减慢
							float temp = (4 * (Math.abs(translationX)))
									/ LockSettings.screenWidth;
							temp *= 5;
							if (temp > 5) {
								temp = 5;
							} else if (temp > 1) {

							} else {
								temp = 1;
							}
							deltaX = (int) ((1 / (temp + 2)) * deltaX);
						}
					}
					if (Math.abs(totalDeltaX) > touchSlop) {
						touchState = STATE_DRAG;
						scrolled = false;
						// Unlike the first path, the content moves here only once the slop is
						// passed.
						scrollBy(deltaX);
					}
					if (touchState != STATE_OVERDRAG_CACHE
							&& touchState != STATE_DRAG_CACHE && !scrolled) {
						contentAlpha = alphaForOffset(translationX);
						if (contentAlpha < 0) {
							contentAlpha = 0;
						}
					}
					if (translationX > ViewUtils.SCREEN_WIDTH * 0.375f) {
						bottomBarView.setIndicator(3);
						thresholdPassCount++;
					} else {
						bottomBarView.setIndicator(2);
						thresholdPassCount = 0;
					}
					if (thresholdPassCount == 1 && LockSettings.quake) {
						ViewUtils.vibrate(getContext());
					}
				}
				break;
			// This release records the time and clears the gesture fields, but it does not start
			// an unlock or choose a new state.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchDown = false;
				upTime = System.currentTimeMillis();
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				if (!cornerTouch) {
					timeDateView.handleSwipe(ev);
					what_to_say = "mTotalX" + totalDeltaX;
				}
				totalDeltaX = 0;
				cornerTouch = false;
				break;
			default:
				break;
			}
			lastRawX = rawX;
			lastRawY = rawY;
		} else {
			// Events are ignored during the tap lift or a plain return, except that the deltas
			// clear so the next gesture starts from zero.
			lastRawX = rawX;
			totalDeltaX = 0;
			totalDeltaY = 0;
		}
		return true;

	}

	/**
	 * The guide count goes up only while it is below 2, so unlocks alone stop it at 2, the value
	 * that makes onRestore show the guide. The statistics report comes before the unlock
	 * broadcast.
	 */
	public final void sendUnlock() {
		Log.e("ContentView", " sendUnlock---------");
		GuideConfig config = GuideConfig.getInstance(getContext());
		int count = config.getUnlockedCount();
		if (count < 2) {
			config = GuideConfig.getInstance(getContext());
			config.setUnlockedCount(count + 1);
		}
		NotifierStats.getInstance(getContext()).reportUnlock();
		ViewUtils.sendUnlockBroadcast(getContext(), null,
				null);
	}

	// 提示动画开始时指示器回到默认状态
	final void hideActionButton() {
		bottomBarView.setIndicator(2);
	}

	// 指示器与状态栏回到静止时的样子
	final void resetButtons() {
		bottomBarView.setIndicator(2);
		bottomBarView.setSlideOffset(0);
	}

	// 重新允许越过阈值时的震动
	final void resetPulse() {
		thresholdPassCount = 0;
	}

	// 解锁滑动淡出的内容恢复不透明
	final void resetUnlockViews() {
		contentAlpha = 255;
	}

	/**
	 * Past 30 % of the width to the right, steps are halved: at 1080 px wide with translationX 400
	 * (above 324), a 20 px step adds 10.
	 */
	private void scrollBy(int deltaX) {

		int distance = Math.abs(translationX);

		if (distance > LockSettings.screenWidth * 0.3 && translationX > 0) {
			deltaX = (int) (deltaX * 0.5f);
		}
		translationX += deltaX;
		savedTranslationX = translationX;
		invalidate();

	}

	/**
	 * Vertical: unmoved content (X 0, Y above -10) and a press shorter than tapTimeout start the
	 * tap lift, and a longer press changes nothing. Moved content starts FLING unless FLING or
	 * OVERDRAG is already running. The horizontal case does the same with DRAG_CACHE, and any
	 * other state is set directly. Each call ends with invalidate so dispatchDraw plays the
	 * change.
	 */
	private void setState(int state, boolean vertical) {
		StringBuffer what_to_say = new StringBuffer();
		what_to_say.append("mState:" + touchState + " state:" + state
				+ " vertical:" + vertical + " sTranslateY:" + translationY
				+ " sTranslateX:" + translationX);
		if (state == STATE_FLING && vertical) {
			if (translationX == 0 && translationY > -10) {

				Log.d("State11",
						" mUpTime - mDownTime=" + (upTime - downTime));
				if (upTime > downTime && (upTime - downTime) < tapTimeout && touchState != STATE_TAPPASSWORD) {
					touchState = STATE_TAPPASSWORD;
					stateStartTime = System.currentTimeMillis();
					what_to_say.append("mState:" + touchState + " state:" + state);
				}
			} else if (touchState != STATE_FLING && touchState != STATE_OVERDRAG) {
				touchState = state;
				stateStartTime = System.currentTimeMillis();
			}
			invalidate();
		} else if (state == STATE_FLING && !vertical) {
			if (translationY == 0 && Math.abs(translationX) < 10) {

				what_to_say.append(" mUpTime - mDownTime=" + (upTime - downTime));
				if (upTime > downTime
						&& (upTime - downTime) < tapTimeout
						&& touchState != STATE_DRAG_CACHE) {
					touchState = STATE_DRAG_CACHE;

					stateStartTime = System.currentTimeMillis();
					what_to_say.append("mState:" + touchState + " state:" + state);
				}
			} else if (touchState != STATE_FLING && touchState != STATE_DRAG_CACHE) {
				touchState = state;
				stateStartTime = System.currentTimeMillis();
			}
			invalidate();
		} else {
			touchState = state;
			stateStartTime = System.currentTimeMillis();
			invalidate();
		}
		what_to_say.append(" mState:" + touchState + " state:" + state + " vertical:" + vertical);
	}

	/**
	 * Full alpha at zero offset, falling along a decelerate curve, 1 - (1 - v)^2, to zero at about
	 * 3/7 of the width, then clamped to between 25 and 255. At 1080 px, 231 px gives v about 0.5,
	 * a curve value of 0.75 and alpha 191.
	 */
	private int alphaForOffset(int offset) {
		float value = 1 - Math.abs(offset)
				/ (LockSettings.screenWidth * 0.42857143f);
		int alpha = (int) (alphaDecelerateInterpolator.getInterpolation(value) *
				255f);
		if (alpha > 0xff)
			alpha = 0xff;
		if (alpha < 25)
			return 25;
		return alpha;
	}

	private static final int TRANSPARENT_BG_MASK = 0 + (0 << 8) + (0 << 16);

	@Override
	protected final void dispatchDraw(final Canvas canvas) {
		try {
			if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {

				canvas.save();
				final int bmpWidth = backgroundBitmap.getWidth();
				final int bmpHeight = backgroundBitmap.getHeight();
				int offsetX = 0;
				// Scaled to the screen height; if that makes it wider than the screen, X uses the
				// same scale and the excess is cropped equally from both sides. A 1440x1280 bitmap
				// on 1080x1920 gets scale 1.5 and a 540 px shift.
				float sacleY = ((float) LockSettings.screenHeight / (float) bmpHeight);
				float sacleX = (float) LockSettings.screenWidth
						/ (float) bmpWidth;
				if (bmpWidth * sacleY > LockSettings.screenWidth) {
					offsetX = (int) ((bmpWidth * sacleY - LockSettings.screenWidth) / 2f);
					sacleX = sacleY;
				}
				canvas.translate(-offsetX, 0);
				canvas.scale(sacleX, sacleY);
				canvas.drawBitmap(backgroundBitmap, 0, 0, null);
				canvas.restore();
			} else if (backgroundType == 0) {
				canvas.drawColor(Color.BLACK);
			}

			// 显示密码界面时不绘制内容
			if (passwordShown) {
				return;
			}
			final long drawingTime = System.currentTimeMillis();

			// Overshoot lift of 30 dp over 400 ms; then the camera drag goes on if the finger is
			// still down, otherwise the content returns.
			if (touchState == STATE_OVERDRAG) {
				float t = ((float) (System.currentTimeMillis() - stateStartTime)) / 400f;
				if (t < 1) {
					translationY = -(int) (DrawUtils
							.dpToPx(30f) * overshootInterpolator.getInterpolation(t));
				} else {
					if (touchDown) {
						touchState = STATE_CAMERA;
						savedTranslationY = translationY;
					} else {
						savedTranslationY = translationY;
						touchState = STATE_FLING;
						stateStartTime = System.currentTimeMillis();
					}

				}
				invalidate();
			} else if (touchState == STATE_TAPPASSWORD) {
				// The 33 dp tap lift takes 220 ms, then FLING brings it back down with the bounce
				// curve.
				float t = ((float) (System.currentTimeMillis() - stateStartTime)) / 220f;
				if (t < 1) {
					translationY = -(int) (DrawUtils
							.dpToPx(33f) * hideDecelerateInterpolator.getInterpolation(t));
				} else {
					savedTranslationY = -DrawUtils.dpToPx(33f);
					translationY = savedTranslationY;
					touchState = STATE_FLING;
					stateStartTime = System.currentTimeMillis();
				}
				invalidate();
			} else if (touchState == STATE_OVERDRAG_CACHE) {
				// 18 dp overshoot nudge to the right over 400 ms; after it the state leaves for
				// FLING only once the finger is up.
				float t = ((float) (System.currentTimeMillis() - stateStartTime)) / 400f;
				if (t < 1) {
					translationX = (int) (DrawUtils
							.dpToPx(18f) * strongOvershootInterpolator.getInterpolation(t));
				} else {
					if (touchDown) {
						savedTranslationX = translationX;
						scrolled = true;
					} else {
						scrolled = true;
						savedTranslationX = translationX;
						touchState = STATE_FLING;
						stateStartTime = System.currentTimeMillis();
					}
				}
				invalidate();
			} else if (touchState == STATE_DRAG_CACHE) {
				// 20 dp nudge over 250 ms after a short tap; then scrolled makes the return a 460
				// ms single bounce.
				float t = ((float) (System.currentTimeMillis() - stateStartTime)) / 250f;
				if (t < 1) {
					translationX = (int) (DrawUtils
							.dpToPx(20f) * snapDecelerateInterpolator.getInterpolation(t));
				} else {
					scrolled = true;
					pendingHide = true;
					translationX = DrawUtils.dpToPx(20f);
					savedTranslationX = translationX;
					touchState = STATE_FLING;
					stateStartTime = System.currentTimeMillis();
				}
				invalidate();
			} else if (touchState == STATE_FLING) {

				// X and Y both scale from the saved offsets to zero: X on the chosen curve, Y
				// always on the bounce. Saved 300 at p 0.5 on the decelerate curve (0.75) gives
				// 75. At the end every offset and the alpha reset and the state goes back to idle.
				float p;
				Interpolator interpolator;
				if (scrolled) {
					p = (float) (System.currentTimeMillis() - stateStartTime);
					p /= 460;
					interpolator = singleBounceInterpolator;
				} else {
					p = (float) (System.currentTimeMillis() - stateStartTime);
					p /= flingDuration;
					interpolator = slowDecelerateInterpolator;
				}
				String durationText = "" + flingDuration;
				if (p < 1) {
					float scale = 1 - interpolator.getInterpolation(p);
					translationX = (int) (savedTranslationX * scale);
					if (!scrolled) {
						contentAlpha = alphaForOffset(translationX);
						if (contentAlpha < 0) {
							contentAlpha = 0;
						}
					}
					scale = 1 - bounceInterpolator.getInterpolation(p);
					translationY = (int) (savedTranslationY * scale);
				} else {
					translationY = 0;
					translationX = 0;
					contentAlpha = 255;
					savedTranslationX = 0;
					savedTranslationY = 0;
					touchState = STATE_IDLE;
					pendingHide = false;
				}
				invalidate();
			} else if (touchState == STATE_IN) {
				// After the slide ends, a ResetRunnable is posted with a one-second delay.
				float p = (float) (System.currentTimeMillis() - stateStartTime);
				p /= 250f;
				if (p < 1) {
					p = cameraDecelerateInterpolator.getInterpolation(p);
					// Camera entry slides the remaining distance up to a full screen height in 250
					// ms. The camera broadcast is sent once within 10 px of the top, or at the end
					// if no frame came that close; cameraOpened blocks repeats until onPause clears
					// it.
					translationY = savedTranslationY
							- (int) (p * (LockSettings.screenHeight - Math
									.abs(savedTranslationY)));
					if (Math.abs(translationY) > LockSettings.screenHeight - 10
							&& !cameraOpened) {

						cameraOpened = true;
						ViewUtils.sendUnlockBroadcast(
								getContext(), "camera", null);
					}
				} else {
					if (!cameraOpened) {
						cameraOpened = true;
						ViewUtils.sendUnlockBroadcast(getContext(), "camera", null);
					}
					postDelayed(new ResetRunnable(this), 1000);
				}
				invalidate();
			}
			// indicator和背景的渐变
			int fullOffset = translationX;

			if (bgAnimState == GAUSSBG_STATUS_INIT) {
				int t = Math.abs(fullOffset);
				float scale = 1 - (t / (LockSettings.screenWidth * 0.42857143f));
				float alpha = 1 - scale;
				gaussBgAlpha = (int) (alpha * 0xff);
				if (gaussBgAlpha > 0xff) {
					gaussBgAlpha = 0xff;
				} else if (gaussBgAlpha < 0) {
					gaussBgAlpha = 0;
				}
			}

			// 由高斯模糊状态回到普通状态时
			if (bgAnimState == GAUSSBG_STATUS_HIDE_BEGIN) {
				// animStartTime 0 marks "not started". Both fades reset it to 0 when they finish,
				// and onToggle when one begins, so the next fade restarts its clock.
				if (animStartTime == 0) {
					animStartTime = System.currentTimeMillis();
				}
				float p = (float) (System.currentTimeMillis() - animStartTime);
				p /= 400f;
				if (p < 1) {
					float alpha = 1 - p;
					gaussBgAlpha = (int) (alpha * 0xff);
					invalidate();
				} else {
					bgAnimState = GAUSSBG_STATUS_INIT;
					gaussBgAlpha = 0;
					animStartTime = 0;
				}
			}
			// Linear fade from the alpha where the drag left it up to 255 over 400 ms.
			if (bgAnimState == GAUSSBG_STATUS_DRAW_BEGIN) {
				if (animStartTime == 0) {
					animStartTime = System.currentTimeMillis();
				}
				float p = (float) (System.currentTimeMillis() - animStartTime);
				p /= 400f;
				if (p < 1) {
					gaussBgAlpha = (int) (gaussBgAlphaStart + p
							* (0xff - gaussBgAlphaStart));
					invalidate();
				} else {
					bgAnimState = GAUSSBG_STATUS_DRAW_END;
					animStartTime = 0;
					gaussBgAlpha = 0xff;
				}

			}
			if (gaussBgAlpha < 0) {
				gaussBgAlpha = 0;
			}
			if (gaussBgAlpha > 0xff) {
				gaussBgAlpha = 0xff;
			}
			// The blur uses the same fit-to-height and centre-crop rule as the background, with
			// its alpha set on blurPaint.
			if ((bgAnimState != GAUSSBG_STATUS_INIT || gaussBgAlpha != 0)
					&& gaussBitmap != null && !gaussBitmap.isRecycled()) {
				canvas.save();

				final int bmpWidth = gaussBitmap.getWidth();
				final int bmpHeight = gaussBitmap.getHeight();

				int left = 0;
				float sacleY = ((float) LockSettings.screenHeight / (float) bmpHeight);
				float sacleX = (float) LockSettings.screenWidth
						/ (float) bmpWidth;
				if (bmpWidth * sacleY > LockSettings.screenWidth) {
					left = (int) ((bmpWidth * sacleY - LockSettings.screenWidth) / 2f);
					sacleX = sacleY;
				}
				blurPaint.setAlpha(gaussBgAlpha);
				canvas.translate(-left, 0);
				canvas.scale(sacleX, sacleY);
				canvas.drawBitmap(gaussBitmap, 0, 0, blurPaint);
				canvas.restore();
				String what_to_say = "gauss" + "   w = " + bmpWidth + "  h = "
						+ bmpHeight + "  left : " + left + "  mGaussBgAlpha:"
						+ gaussBgAlpha;
			}
			if (bgAnimState != GAUSSBG_STATUS_INIT) {
				// 背景滤镜，当背景变暗的时候显示
				int alpha = (int) (0.4f * gaussBgAlpha);
				// The alpha goes into the top byte of an ARGB colour at 40 % of the blur alpha, so
				// a full blur dims by 102 of 255.
				int color = TRANSPARENT_BG_MASK | (alpha << 24);
				String what_to_say = "draw gauss bg by color  = " + color;
				canvas.drawColor(color);
			}

			drawChild(canvas, shadowView, drawingTime);

			canvas.save();

			final long now = System.currentTimeMillis();

			// Fills with black the strip that raised content leaves between contentHeight +
			// translationY and contentHeight + 1.
			canvas.drawRect(0, LockSettings.contentHeight + translationY,
					LockSettings.screenWidth, LockSettings.contentHeight + 1, blackPaint);
			if (bottomBitmap != null && !bottomBitmap.isRecycled()) { // canvas临时图层
				int top = LockSettings.contentHeight;
				int offset = translationY < 0 ? translationY : 0;
				// The layer is clipped to that same strip, so the bottom bitmap shows only where
				// the content has risen; it is centred, 40 dp above contentHeight on KitKat and
				// later and 30 dp above on older versions.
				int layerId = canvas.saveLayerAlpha(0, top + offset,
						LockSettings.screenWidth, LockSettings.contentHeight + 1,
						0xff, Canvas.ALL_SAVE_FLAG);
				if (DeviceCompat.hasKitKat) {
					canvas.drawBitmap(bottomBitmap, (LockSettings.screenWidth - bottomBitmap.getWidth()) / 2, LockSettings.contentHeight - bottomBitmap.getHeight() - DrawUtils.dpToPx(40f), null);
				} else {
					canvas.drawBitmap(bottomBitmap, (LockSettings.screenWidth - bottomBitmap.getWidth()) / 2, LockSettings.contentHeight - bottomBitmap.getHeight() - DrawUtils.dpToPx(30f), null);
				}
				
				canvas.restoreToCount(layerId);
			}

			// The vertical offset moves everything drawn after it; the bottom bar and the
			// time/date view are drawn before the horizontal shift, and the time/date view gets
			// that offset through setDragOffset.
			canvas.translate(0, translationY);
			// let's draw something!
			drawChild(canvas, bottomBarView, now);
			bottomBarView.setSlideOffset(translationX);
			// The flag is false during a nudge or after one, which tells the view the offset is
			// not a real drag.
			timeDateView.setDragOffset(translationX,
					!(touchState == STATE_OVERDRAG_CACHE || touchState
							== STATE_DRAG_CACHE || scrolled));
			drawChild(canvas, timeDateView, now);

			canvas.translate(translationX, 0);

			if (infoContainer != null) {
				if (infoVisible) {
					// The horizontal shift is undone at once, so the info container never slides;
					// it only fades through contentAlpha.
					canvas.translate(-translationX, 0);
					int layerId = canvas.saveLayerAlpha(0, 0,
							LockSettings.screenWidth, LockSettings.contentHeight + 1,
							contentAlpha, Canvas.ALL_SAVE_FLAG);
					drawChild(canvas, infoContainer, now);
					canvas.restoreToCount(layerId);
				}
			}
			canvas.restore();

		} catch (Exception e) {
		}
	}

	@Override
	public final void onPause() {
		passwordShown = false;
		
		if (infoManager != null) {
			infoManager.suspend();
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle) {
				((ThemeLifecycle) v).onPause();
			}
		}

		if (infoVisible && infoContainer != null) {
			infoContainer.resetState();
			contentAlpha = 255;
		}

		lastRawX = 0;
		lastRawY = 0;
		cornerTouch = false;
		cameraOpened = false;
		scrolled = false;
		pendingHide = false;
		totalDeltaX = 0;
		totalDeltaY = 0;
		translationX = 0;
		translationY = 0;
		savedTranslationX = 0;
		savedTranslationY = 0;
		touchState = STATE_IDLE;
		if (infoVisible && infoContainer != null) {
			infoContainer.invalidate();
		}
		if (bottomBarView != null) {
			bottomBarView.setSlideOffset(translationX);
		}
		invalidate();
	}

	@Override
	public final void onRestore(Bundle bundle) {
		// Only a restore that carries a bundle registers the tick receiver and forwards to
		// children. A receiver from an earlier restore is replaced; onDestroy unregisters it.
		if (bundle != null) {
			passwordShown = false;
			// The showCount increase and the receiver swap happen on every restore that carries a
			// bundle.
			showCount++;
			if (timeTickReceiver != null) {
				getContext().unregisterReceiver(timeTickReceiver);
			}
			timeTickReceiver = new TimeTickReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			getContext().registerReceiver(timeTickReceiver, filter);
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View v = getChildAt(i);
				if (v instanceof ThemeLifecycle) {
					((ThemeLifecycle) v).onRestore(bundle);
				}
			}
			// 解锁次数满足时显示引导通知
			if (!LockSettings.useNotifier
					&& GuideConfig.getInstance(getContext()).getUnlockedCount() == 2) {
				// The guide count goes from 2 to 3 here, so the guide notification is posted once.
				if (infoContainer == null) {
					initInfoContainer(getContext());
				}
				Bundle extra = new Bundle();
				extra.putString("type", "notifycation");
				Bundle infoStr = new Bundle();
				infoStr.putInt("DRAG_TYPE_KEY", 6);
				infoStr.putString("CONTENT_KEY", getContext().getResources()
						.getString(R.string.guide_notifier_content));
				infoStr.putLong("INFO_ID_KEY", 1L);
				infoStr.putString("TITLE_KEY", getContext().getResources()
						.getString(R.string.guide_notifier_title));
				infoStr.putString("PKG_KEY", "com.android.locker.guide.0815");
				infoStr.putParcelable("PENNDING_KEY", null);
				extra.putBundle("INFO_BUNDLE_KEY", infoStr);
				onSave(extra);
				GuideConfig.getInstance(getContext()).setUnlockedCount(
						GuideConfig.getInstance(getContext()).getUnlockedCount() + 1);
			}
		}
	}

	@Override
	public final void onResume() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle) {
				((ThemeLifecycle) v).onResume();
			}
		}
	}

	@Override
	public final void onStop() {
		if (infoManager != null) {
			infoManager.destroy();
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle) {
				((ThemeLifecycle) v).onStop();
			}
		}
		// RootView passes the host's onDestroy on as onStop, so the receiver and bitmaps go here.
		onDestroy();
	}

	@Override
	public final void onStart() {
		if (infoManager != null) {
			infoManager.resume();
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle) {
				((ThemeLifecycle) v).onStart();
			}
		}
		contentAlpha = 255;
	}

	/**
	 * The receiver and bitmaps are set to null after release, so a repeated call skips them; the
	 * manager is released each time.
	 */
	public final void onDestroy() {
		if (timeTickReceiver != null) {
			getContext().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
		if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
			bottomBitmap.recycle();
			bottomBitmap = null;
		}
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (gaussBitmap != null && !gaussBitmap.isRecycled()) {
			gaussBitmap.recycle();
			gaussBitmap = null;
		}
		if (cacheHolder != null) {
			if (cacheHolder.cache != null) {
				cacheHolder.cache.clear();
			}
			cacheHolder = null;
		}
		boolean flag = unusedFlag;
		if (infoManager != null) {
			infoManager.release();
		}
	}

	@Override
	public final void onSave(Bundle bundle) {
		if (infoManager != null) {
			infoManager.handleBundle(bundle);
		}
		if (bundle.getString("type").equals("wallPaperMap")) {
			Object data = bundle.get("data");
			if (data != null) {
				LockSettings.wallPapers = (HashMap) data;
			}
			ThreadPool.execute(new BlurLoadRunnable(this));
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof ThemeLifecycle) {
				((ThemeLifecycle) v).onSave(bundle);
			}
		}
	}

	@Override
	public final void saveState(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof StateSaver) {
				((StateSaver) v).saveState(bundle);
			}
		}
	}

	// 缩小到1/4后做模糊处理
	Bitmap createBlurBitmap(Bitmap bitmap) {
		Bitmap result = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap scaled = Bitmap.createBitmap(width / 4, height / 4,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaled);
				canvas.scale(0.25f, 0.25f);
				canvas.drawBitmap(bitmap, 0, 0, null);
				getContext();
				Bitmap blurred = BlurHelper.blur(scaled);
				if (scaled != null) {
					scaled.recycle();
				}
				result = blurred;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public final void onToggle(boolean show) {
		animStartTime = 0;
		if (show) {
			Log.e("ContentView", "startShow----------");
			bgAnimState = GAUSSBG_STATUS_DRAW_BEGIN;
			infoVisible = true;
			gaussBgAlphaStart = gaussBgAlpha;
			AnimationRunner animator = new AnimationRunner(this);
			animator.setListener(new ShowAnimationListener(this));
			animator.start();
			timeDateView.startShrink();
		} else {
			bgAnimState = GAUSSBG_STATUS_HIDE_BEGIN;
			Log.e("ContentView", "startShow------hide----");
			infoVisible = false;
			if (ViewTransformAnimation.isLegacy) {
				ViewTransformAnimation.of(infoContainer).setAlpha(0f);
			} else {
				infoContainer.setAlpha(0f);
			}
			timeDateView.startHide();
			timeDateView.startExpand();
		}
		invalidate();
	}

	@Override
	public final void onShowPassword() {
		passwordShown = true;
		invalidate();
	}

	@Override
	public final void onHidePassword() {
		passwordShown = false;
		onPause();
		invalidate();
	}

}
