/*
 * Draws the lock screen's centred clock, weekday, date, weather icon and its label, plus a weather
 * detail panel, and animates them by hand in dispatchDraw. Touch arrives through handleTouch and
 * handleSwipe, the unlock slide through setDragOffset and beginSlide, and settings and weather
 * through the ThemeLifecycle and StateSaver methods. These entry points only set state fields and
 * start timestamps. dispatchDraw turns the time elapsed since those timestamps into positions,
 * scales and alphas, then calls invalidate again until each transition finishes. Expand/shrink,
 * detail show/hide, detail panel drag and the unlock slide are separate state machines that share
 * one set of offsets and one redraw loop.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.common.DeviceCompat;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;
import com.evrotia.goscreenlock.simpletheme.common.PackageChecker;
import com.evrotia.goscreenlock.simpletheme.weather.data.WeatherData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * RelativeLayout lays the children out normally, but dispatchDraw never calls super, so each child
 * appears only where drawChild places it under the current translate, scale and alpha.
 */
public class TimeDateCenterView extends RelativeLayout implements View.OnClickListener,
        ThemeLifecycle, StateSaver {

    /**
     * Indexed by is24Hour: 0 selects the 12-hour pattern and shows the am/pm label, 1 selects the
     * 24-hour pattern. Any other index throws in refreshDateTime.
     */
    public static String[] TIME_FORMATS = {
            "hh:mm", "HH:mm"
    };

    // 收缩时各元素的偏移量
    private static final int DATE_X_OFFSET_DP = ViewUtils.dipToPx(-43);
    /**
     * Horizontal offsets for date, weekday and weather icon while shrunk; unlike the vertical ones
     * below, these stay fixed.
     */
    private static final int WEEKDAY_X_OFFSET_DP = ViewUtils.dipToPx(34);
    private static final int WEATHER_X_OFFSET_DP = ViewUtils.dipToPx(75);
    private static final int TIME_Y_OFFSET_DP = ViewUtils.dipToPx(1);
    /**
     * These starting values are replaced on every dispatchDraw with values measured from the
     * laid-out children, so the shrink animation always reads the measured ones.
     */
    private static int DATE_Y_OFFSET_DP = ViewUtils.dipToPx(-48);
    private static int WEEKDAY_Y_OFFSET_DP = ViewUtils.dipToPx(-22);
    private static int WEATHER_Y_OFFSET_DP = ViewUtils.dipToPx(-91);

    /**
     * Static, so the typefaces are loaded from assets once and shared by every instance.
     */
    public static Typeface timeTypeface = null;
    public static Typeface dateTypeface = null;

    private TimeAnimView timeView;

    private TextView ampmView;

    /**
     * Raw screen position of the current ACTION_DOWN, compared with the up position against
     * touchSlop to detect a tap, and reset to 0 on up.
     */
    int downX;
    int downY;
    private int touchSlop;

    // 大屏低密度时的整体缩放
    float scale = 1;

    /**
     * Hit areas in raw screen coordinates, read by handleTouch; the constructor fills them from dp
     * values and dispatchDraw overwrites them from the children's layout every frame.
     */
    private RectF weatherIconRect;
    private RectF weatherDetailRect;
    private RectF weatherDetailRectExpanded;
    private RectF dateTimeRect;

    private Context context;

    /**
     * 0 for 12-hour and 1 for 24-hour. onRestore loads it from the bundle with a default of 1, and
     * it is used directly as an index into TIME_FORMATS.
     */
    int is24Hour;

    /**
     * Date pattern from onRestore; null or "default" falls back to yyyy/MM/dd.
     */
    String dateFormat;

    ActionListener callback;

    private int screenHeight = 0;
    private int screenWidth = 0;
    private int topOffset = 0;

    int sidePadding = 0;
    int sidePaddingExpanded = 0;
    int detailLeftOffset = 0;
    int detailLeftOffsetExpanded = 0;

    // time date text 颜色
    int brightColor = Color.argb(0xe5, 0xff, 0xff, 0xff);
    /**
     * Dimmer white, used only for the am/pm label.
     */
    int dimColor = Color.argb(0x7f, 0xff, 0xff, 0xff);

    private ViewMarker listener;
    private TextView weekdayView = null;
    private TextView dateView = null;
    private WeatherImageView weatherImage = null;
    private TextView weatherText = null;
    private RelativeLayout container = null;
    private WeatherDetailView weatherDetailView;

    private boolean unusedFlag = false;
    int slideStartX;
    boolean dragging = false;
    boolean callbackSent = false;

    /**
     * SHRINK and EXPAND are 300 ms timed transitions that dispatchDraw settles into SHRINKSTAND
     * and EXPANDSTAND.
     */
    ExpandState expandState = ExpandState.EXPANDSTAND;
    /**
     * Posted 2000 ms after the detail is shown or released. Every post is preceded by
     * removeCallbacks, so at most one run is pending.
     */
    WeatherHideTask hideRunnable = new WeatherHideTask(this);
    /**
     * SHOW fades the weather icon out and the detail panel in, HIDE does the reverse, and STAND is
     * the starting state with nothing fading.
     */
    VisibilityState weatherState = VisibilityState.STAND;
    /**
     * Direction of the latest move seen by handleSwipe, read by setDragOffset.
     */
    SlideState swipeState = SlideState.IDLE;
    /**
     * Which target the current gesture started on, chosen at ACTION_DOWN in handleTouch.
     */
    TouchState touchState = TouchState.NORMAL;

    /**
     * True between onPause and onResume or onStart. While it is set, dispatchDraw keeps redrawing
     * as long as the weather icon or the time view reports activity.
     */
    private boolean animating = false;
    /**
     * Start times of the expand/shrink, detail fade, detail settle and unlock slide animations;
     * every animated value in dispatchDraw is derived from the time elapsed since these.
     */
    private long animStartTime = 0;
    private long hideStartTime = 0;
    private long settleStartTime = 0;
    private long dragStartTime = 0;

    /**
     * Last raw x seen by handleSwipe, used to tell a left move from a right one.
     */
    int lastRawX;
    /**
     * detailOffset at release, which is the start point of the settle animation.
     */
    int settleStartOffset;

    /**
     * Scales and alphas written by dispatchDraw and used to draw that same frame.
     */
    private float timeScale = 1;
    private float dateScale = 1;
    private float weatherScale = 1;
    private float locateTextAlpha = 1;
    private float detailAlpha = 0;
    private float weatherAlpha = 1;
    /**
     * Extra per-element offsets from the shrink/expand animation, added on top of the horizontal
     * drag offsets.
     */
    private int timeY = 0;
    private int dateY = 0;
    private int weekdayY = 0;
    private int weatherY = 0;
    private int dateX = 0;
    private int weekdayX = 0;
    private int weatherX = 0;
    /**
     * dragOffset comes from setDragOffset. slideTarget is the floor that easeOffset raises
     * positive targets to, and also the endpoint of beginSlide. timeTranslateX is the time view's
     * current horizontal shift.
     */
    private int dragOffset = 0;
    private int slideTarget = 0;
    private int timeTranslateX = 0;

    /**
     * Per-element horizontal offsets that trail dragOffset at different speeds, so the elements
     * follow in a staggered way.
     */
    private int dateBaseX = 0;
    private int weekdayBaseX = 0;
    private int weatherBaseX = 0;
    private int locateBaseX = 0;

    /**
     * Offsets captured by beginSlide; the 400 ms slide toward slideTarget starts from these.
     */
    private int snapTimeX = 0;
    private int snapDateX = 0;
    private int snapWeekdayX = 0;
    private int snapWeatherX = 0;
    private int snapLocateX = 0;

    boolean hasWeatherApp = false;
    boolean animateEnabled = true;
    /**
     * These set the length of the HIDE fade in dispatchDraw: both set gives 160 ms, hideQuick
     * alone gives 140 ms, and neither gives 280 ms.
     */
    boolean hideQuick = false;
    boolean hideFast = false;


    /**
     * Horizontal drag of the detail panel. detailDragMax is where the panel settles after release:
     * SCREEN_WIDTH if the drag passed one third of the screen, else 0.
     */
    int detailOffset = 0;
    int detailDragMax = 0;

    /**
     * detailOpened marks a drag past the one-third point. detailSettled makes the detail screen
     * launch only once after the settle, until onPause clears it.
     */
    boolean detailOpened = false;
    boolean detailSettled = false;
    /**
     * Return value of handleTouch, decided at ACTION_DOWN and updated by moves.
     */
    boolean consumeTouch = false;
    long downTime = 0;

    /**
     * verticalOffset is measured once, on the first frame where the time view is more than 1.2
     * times as tall as the detail panel, and then stays fixed.
     */
    boolean sizeCalibrated = false;
    int verticalOffset = 0;
    boolean unusedFlag2 = false;
    int lastX;
    /**
     * System tap timeout; a press held longer than this is not treated as a tap.
     */
    static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * The callback fires from dispatchDraw once per slide, when the time view has moved four
     * fifths of the screen width.
     */
    public final void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * initMetrics must run before initViews, because initViews builds its hit rects from
     * topOffset.
     */
    public TimeDateCenterView(Context context) {
        super(context);

        this.context = context;
        initMetrics();
        initViews(context);
    }

    public TimeDateCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initMetrics();
        initViews(context);
    }

    /**
     * Reads the touch slop and the screen size, and picks the whole-drawing scale: 1.3 on screens
     * at least 720 px wide with density below 2, else 1.
     */
    private void initMetrics() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        screenWidth = LockSettings.screenWidth;
        screenHeight = LockSettings.screenHeight;
        // The drawing is shifted up by topOffset only when neither fullScreen nor KitKat applies.
        topOffset = (LockSettings.fullScreen || DeviceCompat.hasKitKat) ? 0
                : LockSettings.statusBarHeight;
        if (LockSettings.screenWidth >= 720 && ViewUtils.density < 2) {
            scale = 1.3f;
        }

        sidePadding = DrawUtils.dpToPx(30);
        sidePaddingExpanded = DrawUtils.dpToPx(70);
        // Extra detail padding that matches the 1.3 scale around the screen centre; with scale 1
        // it is 0. For example, with sidePadding 45 px on an 800 px screen, (400 - 45) * 0.3 gives
        // about 106 px.
        detailLeftOffset = (int)((LockSettings.screenWidth / 2 - sidePadding) * (scale - 1));
        detailLeftOffsetExpanded = (int)((LockSettings.screenWidth / 2 - sidePaddingExpanded) * (scale - 1));
    }

    /**
     * Builds an inner container with time, am/pm, weekday, date, weather icon and label in a
     * centred column. The detail panel is added directly to this layout, at the same 76 dp top
     * margin as the time.
     */
    private void initViews(Context context) {
        // Starting hit rects in dp; the first dispatchDraw overwrites them with measured
        // positions.
        weatherDetailRect = new RectF(0, topOffset
                + DrawUtils.dpToPx(60), ViewUtils.SCREEN_WIDTH, topOffset
                + DrawUtils.dpToPx(140));
        weatherDetailRectExpanded = new RectF(0, topOffset
                + DrawUtils.dpToPx(228), ViewUtils.SCREEN_WIDTH, topOffset
                + DrawUtils.dpToPx(308));
        weatherIconRect = new RectF((ViewUtils.SCREEN_WIDTH / 2)
                - DrawUtils.dpToPx(20), topOffset
                + DrawUtils.dpToPx(228), (ViewUtils.SCREEN_WIDTH / 2)
                + DrawUtils.dpToPx(20), topOffset
                + DrawUtils.dpToPx(310));
        dateTimeRect = new RectF(0,
                DrawUtils.dpToPx(60),
                ViewUtils.SCREEN_WIDTH,
                DrawUtils.dpToPx(183));

        hasWeatherApp = ViewUtils.isPackageInstalled(context,
                "sina.mobile.tianqitong");

        // The fields are static, so later instances reuse the loaded typefaces.
        if (timeTypeface == null) {
            timeTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/roboto_thin.ttf");
        }

        if (dateTypeface == null) {
            dateTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/droid_sans.ttf");
        }

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewUtils.SCREEN_WIDTH,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        container.setId(R.id.default_theme_layout_id);
        addView(container);

        // Each child gets its id before layout params are set, because the RIGHT_OF, BELOW and
        // ALIGN_TOP rules below refer to those ids.
        timeView = new TimeAnimView(context);
        timeView.setId(R.id.default_theme_time_id);
        timeView.applyTextColor(brightColor);
        container.addView(timeView);

        ampmView = new TextView(context);
        ampmView.setId(R.id.default_theme_ampm_id);
        ampmView.setTextColor(dimColor);
        ampmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        ampmView.setGravity(Gravity.TOP);
        ampmView.setSingleLine(true);
        ampmView.setEllipsize(TextUtils.TruncateAt.END);
        ampmView.setLineSpacing(0, 1);
        container.addView(ampmView);

        weekdayView = new TextView(context);
        weekdayView.setId(R.id.default_theme_weekday_id);
        weekdayView.setTextColor(brightColor);
        weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        weekdayView.setGravity(Gravity.LEFT);
        weekdayView.setSingleLine(true);
        weekdayView.setEllipsize(TextUtils.TruncateAt.END);
        weekdayView.setLineSpacing(0, 1);
        container.addView(weekdayView);

        dateView = new TextView(context);
        dateView.setId(R.id.default_theme_date_id);
        dateView.setTextColor(brightColor);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        dateView.setGravity(Gravity.LEFT);
        dateView.setSingleLine(true);
        dateView.setEllipsize(TextUtils.TruncateAt.END);
        dateView.setLineSpacing(0, 1);
        dateView.setTypeface(dateTypeface);
        container.addView(dateView);

        weatherImage = new WeatherImageView(context);
        weatherImage.setId(R.id.default_theme_weather_id);
        // The unknown-weather icon shows until saveState supplies a weather type.
        weatherImage.setImageBitmap(BlurHelper.getInstance().getBitmap(
                getResources(), R.drawable.notifier_weather_unknow));
        container.addView(weatherImage);

        weatherText = new TextView(context);
        // Default label text; saveState replaces it with the temperature.
        weatherText.setText(R.string.hour_weather_locate);
        weatherText.setTextColor(brightColor);
        weatherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        weatherText.setGravity(Gravity.CENTER);
        weatherText.setSingleLine(true);
        weatherText.setId(R.id.default_theme_weather_text_id);
        weatherText.setTypeface(dateTypeface);
        container.addView(weatherText);

        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        timeParams.topMargin = DrawUtils.dpToPx(76);
        timeView.setLayoutParams(timeParams);

        RelativeLayout.LayoutParams ampmParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // am/pm sits to the right of the time and is top-aligned with it; dispatchDraw then shifts
        // it further when drawing.
        ampmParams.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_time_id);
        ampmParams.addRule(RelativeLayout.ALIGN_TOP, R.id.default_theme_time_id);
        ampmView.setLayoutParams(ampmParams);

        RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each element is BELOW the one before it (time, weekday, date, icon, label), and these
        // tops feed the shrink Y offsets computed in dispatchDraw.
        weekdayParams.addRule(RelativeLayout.BELOW, R.id.default_theme_time_id);
        weekdayParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        weekdayParams.topMargin = DrawUtils.dpToPx(5);
        weekdayView.setLayoutParams(weekdayParams);

        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.BELOW, R.id.default_theme_weekday_id);
        dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dateParams.topMargin = DrawUtils.dpToPx(7);
        dateView.setLayoutParams(dateParams);

        RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        weatherParams.addRule(RelativeLayout.BELOW, R.id.default_theme_date_id);
        weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        weatherParams.topMargin = DrawUtils.dpToPx(13);
        weatherImage.setLayoutParams(weatherParams);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, R.id.default_theme_weather_id);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentParams.topMargin = DrawUtils.dpToPx(3);
        weatherText.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        detailParams.topMargin = DrawUtils.dpToPx(76);
        // Added to this layout rather than to the container, so dispatchDraw can translate and
        // fade it on its own.
        weatherDetailView = new WeatherDetailView(context);
        addView(weatherDetailView, detailParams);
    }

    /**
     * Records the horizontal drag of the whole clock; computeAnimate decides whether dispatchDraw
     * eases the elements toward it or snaps them to it.
     */
    public final void setDragOffset(int offset, boolean computeAnimate) {
        animateEnabled = computeAnimate;

        int previousOffset = dragOffset;
        dragOffset = offset;

        // When a right swipe reverses, the furthest offset becomes slideTarget. easeOffset uses
        // that as a floor for positive targets, so the elements keep heading out instead of
        // snapping back.
        if ((dragOffset < previousOffset) && (swipeState == SlideState.SLIDE_RIGHT)) {
            slideTarget = previousOffset;
        }

        if (dragOffset != previousOffset) {
            invalidate();
        }

        // Dragging more than 10 px while the detail is shown starts the fastest hide (160 ms, both
        // flags set) and cancels the pending auto-hide.
        if ((Math.abs(offset) > 10) && (weatherState == VisibilityState.SHOW)) {
            hideStartTime = System.currentTimeMillis();
            weatherState = VisibilityState.HIDE;
            invalidate();
            removeCallbacks(hideRunnable);
            hideQuick = true;
            hideFast = true;
        }
    }

    /**
     * Moves value part of the way toward target each frame. The step is (target - value) divided
     * by 1.4 / factor. For example, with factor 0.99 the divisor is about 1.414, so value 0 with
     * target 100 becomes 70. A positive target is first raised to threshold, so a slide that has
     * turned back still eases toward the recorded slideTarget.
     */
    private static int easeOffset(int target, int threshold, int value,
            float factor) {
        if (target > 0 && threshold > target) {
            target = threshold;
        }

        return (int)(Math.abs(target) != Math.abs(value) + 1 ? value
                + (target - value) / (1.4f / factor) : value);
    }

    // consume touch
    public final boolean handleTouch(MotionEvent event) {
        // Classifies each gesture at ACTION_DOWN and acts on it at ACTION_UP; the return value
        // tells the caller whether this view keeps the gesture. Raw screen coordinates are used so
        // they can be checked directly against the hit rects.
        int currentRawX = (int)event.getRawX();
        int currentRawY = (int)event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                downX = currentRawX;
                downY = currentRawY;

                // Targets are checked in priority order. First the detail strip, only while it is
                // shown and using the rect for the current expand state. Then the weather icon.
                // Then the time, which counts only when shrunk.
                if (((weatherState == VisibilityState.SHOW) && (
                        (weatherDetailRect.contains(currentRawX,
                                currentRawY) && expandState == ExpandState.SHRINKSTAND)
                                || (weatherDetailRectExpanded.contains(
                                currentRawX,
                                currentRawY) && expandState == ExpandState.EXPANDSTAND)))) {
                    removeCallbacks(hideRunnable);
                    slideStartX = currentRawX;
                    touchState = TouchState.SLIDE_WEATHER_DETAIL;
                    consumeTouch = true;
                } else if (weatherIconRect.contains(currentRawX, currentRawY)) {
                    touchState = TouchState.CLICK_WEATHER;
                    consumeTouch = true;
                } else if ((dateTimeRect.contains(currentRawX,
                        currentRawY) && expandState == ExpandState.SHRINKSTAND)) {
                    touchState = TouchState.CLICK_DATETIME;
                    consumeTouch = true;
                } else {
                    consumeTouch = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float deltaX = (float)currentRawX - downX;
                float deltaY = (float)currentRawY - downY;
                boolean isTap = false;

                long interval = System.currentTimeMillis() - downTime;

                // tap check
                if (((int)Math.abs(deltaX) < touchSlop && (int)Math.abs(deltaY) < touchSlop)) {
                    isTap = true;
                }

                // reset
                downX = 0;
                downY = 0;

                // Releasing the detail strip starts the 300 ms settle in dispatchDraw, from the
                // current offset toward detailDragMax.
                if (touchState == TouchState.SLIDE_WEATHER_DETAIL) {
                    slideStartX = 0;
                    touchState = TouchState.NORMAL;
                    settleStartTime = System.currentTimeMillis();
                    settleStartOffset = detailOffset;

                    if (detailOpened == false) {
                        long interval1 = System.currentTimeMillis() - downTime;

                        // A quick press that never moved the panel counts as a tap and opens the
                        // detail at once, with the 140 ms hide. Otherwise the 2000 ms auto-hide is
                        // re-armed.
                        if (detailOffset == 0 && interval1 < TAP_TIMEOUT) {
                            hideQuick = true;
                            hideFast = false;
                            launchWeatherDetail();
                        } else {
                            hideQuick = false;
                            hideFast = false;
                            removeCallbacks(hideRunnable);
                            postDelayed(hideRunnable, 2000);
                        }
                    }
                } else if (touchState == TouchState.CLICK_WEATHER) {
                    touchState = TouchState.NORMAL;
                    // check state

                    if (weatherIconRect.contains(currentRawX, currentRawY) && isTap && interval < TAP_TIMEOUT) {
                        // The icon toggles the detail only while expanded. Showing it also sends a
                        // broadcast and arms the 2000 ms auto-hide.
                        if (expandState == ExpandState.EXPANDSTAND) {
                            // click weather icon
                            if (weatherState == VisibilityState.SHOW) {
                                hideStartTime = System.currentTimeMillis();
                                weatherState = VisibilityState.HIDE;
                                invalidate();
                                removeCallbacks(hideRunnable);
                                hideQuick = true;
                                hideFast = false;
                            } else {
                                hideQuick = false;
                                hideStartTime = System.currentTimeMillis();
                                weatherState = VisibilityState.SHOW;
                                invalidate();
                                removeCallbacks(hideRunnable);
                                postDelayed(hideRunnable, 2000);

                                Context context = getContext();
                                Intent intent = new Intent(
                                        "com.evrotia.goscreenlock.recomappstatistics");
                                intent.putExtra("type", "upload20ClickWeather");
                                intent.putExtra("app_id", "YOUR_APP_ID");
                                intent.putExtra("advId", "682");
                                intent.putExtra("tabId", "2");
                                context.sendBroadcast(intent);
                            }

                        }
                    }

                } else if (touchState == TouchState.CLICK_DATETIME) {
                    touchState = TouchState.NORMAL;
                    // A tap on the time while shrunk shows the detail, unless it is already shown.
                    if (dateTimeRect.contains(currentRawX, currentRawY) && isTap && interval < TAP_TIMEOUT) {
                        if (weatherState == VisibilityState.HIDE || weatherState == VisibilityState.STAND) {
                            hideQuick = false;
                            hideFast = false;
                            hideStartTime = System.currentTimeMillis();
                            weatherState = VisibilityState.SHOW;
                            invalidate();
                            removeCallbacks(hideRunnable);
                            postDelayed(hideRunnable, 2000);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchState == TouchState.SLIDE_WEATHER_DETAIL) {
                    // While the finger is right of the press start, the panel follows it exactly;
                    // to the left, each move is damped. Damping grows with the absolute
                    // detailOffset and is clamped to 1..5, so a move is multiplied by 1/3 at small
                    // offsets and by 1/7 at the most. For example, a 30 px left move at offset 0
                    // shifts the panel by 10 px.
                    int slideDistance = currentRawX - slideStartX;
                    int moveDelta = currentRawX - lastX;
                    float damping = Math.abs(detailOffset) * 4 / LockSettings.screenWidth * 5;

                    if (damping > 5.0f) {
                        damping = 5.0f;
                    } else if (damping <= 1.0f) {
                        damping = 1.0f;
                    }

                    detailOffset = (int)(slideDistance > 0 ? slideDistance : 1.0f / (damping + 2.0f) * moveDelta + detailOffset);

                    // Passing one third of the screen (360 px on a 1080 px screen) vibrates once
                    // and sets the settle target to the full width; dropping back below resets the
                    // target to 0.
                    if (detailOffset > (ViewUtils.SCREEN_WIDTH / 3) && detailOpened == false) {
                        ViewUtils.vibrate(getContext());
                        detailOpened = true;
                        detailDragMax = ViewUtils.SCREEN_WIDTH;
                    } else if (detailOffset < (ViewUtils.SCREEN_WIDTH / 3)) {
                        detailOpened = false;
                        detailDragMax = 0;
                    }

                    consumeTouch = true;
                } else if (Math.abs(currentRawX - downX) > touchSlop) {
                    consumeTouch = false;
                    touchState = TouchState.NORMAL;
                }

                break;
            }
        }

        // lastX feeds the per-move delta used above; the redraw shows the new detailOffset.
        lastX = currentRawX;
        invalidate();
        return consumeTouch;
    }

    // track horizontal swipe direction
    public final boolean handleSwipe(MotionEvent event) {
        // Tracks only the direction of the latest horizontal move, for setDragOffset, and never
        // consumes the event. Up or cancel resets the direction to IDLE.
        boolean consume = false;
        int x = (int)event.getRawX();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                lastRawX = x;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                swipeState = SlideState.IDLE;
                lastRawX = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (x > lastRawX) {
                    swipeState = SlideState.SLIDE_RIGHT;
                } else if (x < lastRawX) {
                    swipeState = SlideState.SLIDE_LEFT;
                } else {
                    swipeState = SlideState.IDLE;
                }
                lastRawX = x;
                break;
            }
        }
        return consume;
    }

    /**
     * Advances every animation from wall-clock time, refreshes the hit rects, then draws each
     * child by hand with its own translation, scale and alpha. It calls invalidate again only
     * while a transition, the slide or a child animation is still running, so the frame loop stops
     * by itself.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // verticalOffset centres a time view taller than 90 dp: a 150 dp tall time view gives (150
        // - 90) / 2 = 30 dp, which is used both when drawing and in the hit rects.
        if (timeView.getHeight() > weatherDetailView.getHeight() * 1.2
                && !sizeCalibrated) {
            sizeCalibrated = true;
            // 计算垂直方向偏移量
            verticalOffset = (timeView.getHeight() - DrawUtils.dpToPx(90)) / 2;
        }

        // The hit rects follow the children's layout positions multiplied by scale, because the
        // whole drawing is scaled by it. The expanded strip and the icon also subtract twice
        // verticalOffset, matching the two translations applied before drawing them.
        weatherDetailRect.set(0, weatherDetailView.getTop() * scale, ViewUtils.SCREEN_WIDTH, weatherDetailView.getBottom() * scale);
        weatherDetailRectExpanded.set(0, weatherImage.getTop() * scale - verticalOffset * 2, ViewUtils.SCREEN_WIDTH, (weatherImage.getTop() + weatherDetailView.getHeight()) * scale - verticalOffset * 2);
        weatherIconRect.set((ViewUtils.SCREEN_WIDTH / 2) - (weatherImage.getWidth() * scale / 2), weatherImage.getTop() * scale - verticalOffset * 2,
                (ViewUtils.SCREEN_WIDTH / 2) + (weatherImage.getWidth() * scale / 2), weatherText.getBottom() * scale - verticalOffset * 2);
        dateTimeRect.set((ViewUtils.SCREEN_WIDTH / 2) - (timeView.getWidth() * scale / 2), timeView.getTop() * scale,
                (ViewUtils.SCREEN_WIDTH / 2) + (timeView.getWidth() * scale / 2), timeView.getBottom() * scale);

        // Each shrink Y offset moves that element's vertical centre to 6 dp above the bottom of
        // the time view. Translating by timeBottom - top - height/2 - 6dp puts the centre at
        // timeBottom - 6dp.
        DATE_Y_OFFSET_DP = (timeView.getBottom() - dateView.getTop()
                - dateView.getHeight()/2) - DrawUtils.dpToPx(6);
        WEEKDAY_Y_OFFSET_DP = (timeView.getBottom() - weekdayView.getTop()
                - weekdayView.getHeight()/2) - DrawUtils.dpToPx(6);
        WEATHER_Y_OFFSET_DP = (timeView.getBottom() - weatherImage.getTop()
                - weatherImage.getHeight()/2) - DrawUtils.dpToPx(6);

        boolean needDraw = true;
        boolean hideAnimRunning = true;

        if (expandState == ExpandState.SHRINK) {
            if (animStartTime != 0) {
                long animeInterval = System.currentTimeMillis() - animStartTime;

                // Shrink over 300 ms: the time scales to 0.78, date and weekday to 0.93, and the
                // icon to 0.56 or 0.46 depending on whether it animates. The label fades out while
                // each element moves to its shrink offset.
                timeScale = MotionUtil.computeUniformMotion(1.0f, 0.78f, 300, animeInterval);
                dateScale = MotionUtil.computeUniformMotion(1.0f, 0.93f, 300, animeInterval);

                float weatherTo = weatherImage.isAnimationEnabled() ? 0.56f : 0.46f;

                weatherScale = MotionUtil.computeUniformMotion(1.0f, weatherTo, 300, animeInterval);

                locateTextAlpha = MotionUtil.computeUniformMotion(1.0f, 0, 300, animeInterval);

                timeY = (int)MotionUtil.computeUniformMotion(0, TIME_Y_OFFSET_DP,
                        300, animeInterval);
                dateY = (int)MotionUtil.computeUniformMotion(0, DATE_Y_OFFSET_DP,
                        300, animeInterval);
                weekdayY = (int)MotionUtil.computeUniformMotion(0, WEEKDAY_Y_OFFSET_DP,
                        300, animeInterval);
                weatherY = (int)MotionUtil.computeUniformMotion(0, WEATHER_Y_OFFSET_DP,
                        300, animeInterval);

                dateX = (int)MotionUtil.computeUniformMotion(0, DATE_X_OFFSET_DP,
                        300, animeInterval);
                weekdayX = (int)MotionUtil.computeUniformMotion(0, WEEKDAY_X_OFFSET_DP,
                        300, animeInterval);
                weatherX = (int)MotionUtil.computeUniformMotion(0, WEATHER_X_OFFSET_DP,
                        300, animeInterval);

                // At 300 ms the state settles into SHRINKSTAND and this branch stops running.
                if (animeInterval >= 300) {
                    expandState = ExpandState.SHRINKSTAND;
                    needDraw = false;
                } else {
                    needDraw = true;
                }
            }
        } else if (expandState == ExpandState.EXPAND) {
            if (animStartTime != 0) {
                long interval = System.currentTimeMillis() - animStartTime;

                // Expand reverses the shrink over the same 300 ms, except that the label alpha is
                // computed over 800 ms; after 300 ms the state becomes EXPANDSTAND.
                timeScale = MotionUtil.computeUniformMotion(0.78f, 1.0f, 300, interval);
                dateScale = MotionUtil.computeUniformMotion(0.93f, 1.0f, 300, interval);

                float weatherFrom = weatherImage.isAnimationEnabled() ? 0.56f : 0.46f;

                weatherScale = MotionUtil.computeUniformMotion(weatherFrom, 1.0f, 300, interval);

                locateTextAlpha = MotionUtil.computeUniformMotion(0, 1.0f, 800, interval);

                timeY = (int)MotionUtil.computeUniformMotion(TIME_Y_OFFSET_DP, 0,
                        300, interval);
                dateY = (int)MotionUtil.computeUniformMotion(DATE_Y_OFFSET_DP, 0,
                        300, interval);
                weekdayY = (int)MotionUtil.computeUniformMotion(WEEKDAY_Y_OFFSET_DP, 0,
                        300, interval);
                weatherY = (int)MotionUtil.computeUniformMotion(WEATHER_Y_OFFSET_DP, 0,
                        300, interval);

                dateX = (int)MotionUtil.computeUniformMotion(DATE_X_OFFSET_DP, 0,
                        300, interval);
                weekdayX = (int)MotionUtil.computeUniformMotion(WEEKDAY_X_OFFSET_DP, 0,
                        300, interval);
                weatherX = (int)MotionUtil.computeUniformMotion(WEATHER_X_OFFSET_DP, 0,
                        300, interval);

                if (interval >= 300) {
                    expandState = ExpandState.EXPANDSTAND;
                    needDraw = false;
                }
            }
        } else if (expandState == ExpandState.SHRINKSTAND) {
            // Shrunk and idle: the icon scale is set to match the current animation flag of the
            // weather image.
            needDraw = false;
            if (weatherImage.isAnimationEnabled()) {
                weatherScale = 0.56F;
            } else {
                weatherScale = 0.46F;
            }
        } else if (expandState == ExpandState.EXPANDSTAND) {
            needDraw = false;
        }


        // SHOW: the weather icon fades out over 140 ms. The detail fades in over 320 ms, starting
        // at 110 ms, 30 ms before the icon is gone. Redraws continue until 560 ms.
        if (weatherState == VisibilityState.SHOW) {
            long interval = System.currentTimeMillis() - hideStartTime;

            weatherAlpha = MotionUtil.computeUniformMotion(1.0f, 0.0f, 140, interval);

            if (interval > 140 - 30) {
                detailAlpha = MotionUtil.computeUniformMotion(0.0f, 1.0f, 160 * 2, interval - 140 + 30);
            }

            hideAnimRunning = interval < 560;
        } else if (weatherState == VisibilityState.HIDE) {
            // HIDE: the detail fades out over duration, and 30 ms before that ends the icon fades
            // back in over duration plus medium. With neither flag set, the detail takes 280 ms,
            // the icon fades from 250 ms to 710 ms, and the flags clear at 1120 ms.
            int duration = 140 * 2;

            if (hideQuick) {
                duration = 140;

                if (hideFast) {
                    duration = 160;
                }
            } else {
                duration = 140 * 2;
            }

            int medium = hideQuick && hideFast ? 0 : 180;

            long interval = System.currentTimeMillis() - hideStartTime;

            detailAlpha = MotionUtil.computeUniformMotion(1.0f, 0.0f, duration, interval);

            if (interval > duration - 30) {
                weatherAlpha = MotionUtil.computeUniformMotion(0.0f, 1.0f, duration + medium, interval - duration + 30);
            }


            if (interval >= duration * 4) {
                hideQuick = false;
                hideFast = false;
                hideAnimRunning = false;
            }
        } else if (weatherState == VisibilityState.STAND) {
            hideAnimRunning = false;
        }

        // During the unlock slide, every element moves from its snapshot to slideTarget over 400
        // ms, ignoring the drag easing.
        if (dragging) {
            long interval = System.currentTimeMillis() - dragStartTime;
            long dur = 400;
            locateBaseX = (int)MotionUtil.computeUniformMotion(snapLocateX, slideTarget, dur, interval);
            weatherBaseX = (int)MotionUtil.computeUniformMotion(snapWeatherX, slideTarget, dur, interval);
            weekdayBaseX = (int)MotionUtil.computeUniformMotion(snapWeekdayX, slideTarget, dur, interval);
            dateBaseX = (int)MotionUtil.computeUniformMotion(snapDateX, slideTarget, dur, interval);
            timeTranslateX = (int)MotionUtil.computeUniformMotion(snapTimeX, slideTarget, dur, interval);

        } else if (expandState == ExpandState.SHRINKSTAND && animateEnabled) {
            locateBaseX = easeOffset(dragOffset, slideTarget, locateBaseX, 0.99f);
            weatherBaseX = easeOffset(locateBaseX, slideTarget, weatherBaseX, 0.90f);
            weekdayBaseX = easeOffset(weatherBaseX, slideTarget, weekdayBaseX, 0.80f);
            dateBaseX = easeOffset(weekdayBaseX, slideTarget, dateBaseX, 0.75f);
            timeTranslateX = easeOffset(dateBaseX, slideTarget, timeTranslateX, 0.65f);

            timeTranslateX = dateBaseX;
            dateBaseX = weekdayBaseX = weatherBaseX;
        } else if (animateEnabled) {
            locateBaseX = easeOffset(dragOffset, slideTarget, locateBaseX, 0.99f);
            weatherBaseX = easeOffset(locateBaseX, slideTarget, weatherBaseX, 0.90f);
            dateBaseX = easeOffset(weatherBaseX, slideTarget, dateBaseX, 0.80f);
            weekdayBaseX = easeOffset(dateBaseX, slideTarget, weekdayBaseX, 0.75f);
            timeTranslateX = easeOffset(weekdayBaseX, slideTarget, timeTranslateX, 0.65f);
        } else {
            locateBaseX = weatherBaseX = dateBaseX = weekdayBaseX = timeTranslateX = dragOffset;
        }

        // Once the time is within 2 px of slideTarget outside a slide, the target is cleared, so
        // positive drags are no longer raised to it.
        if (timeTranslateX >= slideTarget-2 && dragging == false) {
            slideTarget = 0;
        }

        // Fires once per slide at four fifths of the width; callbackSent stays set until onPause.
        if (dragging && timeTranslateX >= ViewUtils.SCREEN_WIDTH * 4/5
                && callback != null && !callbackSent) {
            callbackSent = true;
            callback.onAction();
        }

        // Elements still trailing each other keep the loop running.
        if (timeTranslateX != weekdayBaseX) {
            needDraw = true;
        }

        // After a detail release, detailOffset moves to detailDragMax over 300 ms. If the drag had
        // passed the threshold, the detail screen is launched once the settle ends.
        if (touchState == TouchState.NORMAL && settleStartTime != 0) {
            long interval = System.currentTimeMillis() - settleStartTime;
            long duration = 300;

            detailOffset = (int)MotionUtil.computeUniformMotion(settleStartOffset, detailDragMax, duration, interval);

            if (interval < duration) {
                needDraw = true;
            } else if (detailOpened && !detailSettled) {
                detailSettled = true;
                launchWeatherDetail();
            }
        }

        // draw
        canvas.save();
        // Removes the status bar offset, then scales the whole drawing by scale around the top
        // centre of the screen.
        canvas.translate(0, -topOffset);
        canvas.scale(scale, scale, LockSettings.screenWidth / 2, 0);

        long startTime = System.currentTimeMillis();

        // Shrunk: the clock elements take weatherAlpha, so they fade out as the detail appears.
        // The detail panel is drawn shifted by the date offset plus its own drag, inside an alpha
        // layer of detailAlpha.
        if (expandState == ExpandState.SHRINKSTAND) {
            timeView.applyTextColor(ColorUtil.applyAlpha(brightColor, weatherAlpha));
            ampmView.setTextColor(ColorUtil.applyAlpha(dimColor, weatherAlpha));
            dateView.setTextColor(ColorUtil.applyAlpha(brightColor, weatherAlpha));
            weekdayView.setTextColor(ColorUtil.applyAlpha(brightColor, weatherAlpha));
            // Clamped so setAlpha always receives a value in 0..255.
            int imageAlpha = (int)(weatherAlpha * 255);
            if (imageAlpha >= 255) {
                imageAlpha = 255;
            } else if (imageAlpha <= 0) {
                imageAlpha = 0;
            }
            weatherImage.setAlpha(imageAlpha);

            weatherDetailView.setPadding(sidePadding + detailLeftOffset,
                    DrawUtils.dpToPx(10),
                    sidePadding + detailLeftOffset,
                    DrawUtils.dpToPx(10));

            canvas.save();
            canvas.translate(dateBaseX + detailOffset, 0);

            int detailSaveCount = canvas.saveLayerAlpha(
                    weatherDetailView.getLeft(),
                    weatherDetailView.getTop(),
                    weatherDetailView.getRight(),
                    weatherDetailView.getBottom(),
                    (int)(detailAlpha * 255),
                    Canvas.ALL_SAVE_FLAG);
            drawChild(canvas, weatherDetailView, startTime);
            canvas.restoreToCount(detailSaveCount);
            canvas.restore();
        } else if (expandState == ExpandState.EXPANDSTAND) {
            timeView.applyTextColor(brightColor);
            ampmView.setTextColor(dimColor);
            dateView.setTextColor(brightColor);
            weekdayView.setTextColor(brightColor);
            int imageAlpha = (int)(weatherAlpha * 255);
            if (imageAlpha >= 255) {
                imageAlpha = 255;
            } else if (imageAlpha <= 0) {
                imageAlpha = 0;
            }
            weatherImage.setAlpha(imageAlpha);
            weatherText.setTextColor(
                    ColorUtil.applyAlpha(brightColor, weatherAlpha));

            weatherDetailView.setPadding(
                    sidePaddingExpanded + detailLeftOffsetExpanded, DrawUtils.dpToPx(10),
                    sidePaddingExpanded + detailLeftOffsetExpanded, DrawUtils.dpToPx(10));

            canvas.save();
            canvas.translate(weatherBaseX + detailOffset,
                    weatherImage.getTop() - weatherDetailView.getTop() - verticalOffset * 2);

            int detailSaveCount = canvas.saveLayerAlpha(
                    weatherDetailView.getLeft(),
                    weatherDetailView.getTop(),
                    weatherDetailView.getRight(),
                    weatherDetailView.getBottom(),
                    (int)(detailAlpha * 255),
                    Canvas.ALL_SAVE_FLAG);
            drawChild(canvas, weatherDetailView, startTime);
            canvas.restoreToCount(detailSaveCount);
            canvas.restore();
        }

        // This shift adds up: the time is drawn raised by verticalOffset, and everything after it
        // by twice that.
        canvas.translate(0, -verticalOffset);
        // time & apm draw
        canvas.save();
        canvas.translate(timeTranslateX, timeY);
        // The time scales about the screen centre and about half its own height.
        canvas.scale(timeScale, timeScale, LockSettings.screenWidth / 2, timeView.getHeight() / 2);
        drawChild(canvas, timeView, startTime);
        // apm draw
        canvas.save();
        // am/pm is drawn inside the time's transform, so it scales and moves with the time. Here
        // it is moved up 7 dp and down by twice verticalOffset.
        canvas.translate(0, DrawUtils.dpToPx(-7) + verticalOffset * 2);
        drawChild(canvas, ampmView, startTime);
        canvas.restore();
        canvas.restore();

        canvas.translate(0, -verticalOffset);
        // date draw
        canvas.save();
        canvas.translate(dateBaseX + dateX, dateY);
        // Date and weekday scale about their own centres, so shrinking them does not shift them
        // sideways.
        canvas.scale(dateScale, dateScale, dateView.getLeft()
                + dateView.getWidth() / 2, dateView.getTop()
                + dateView.getHeight()/2);
        drawChild(canvas, dateView, startTime);
        canvas.restore();

        // week day draw
        canvas.save();
        canvas.translate(weekdayBaseX + weekdayX, weekdayY);
        canvas.scale(dateScale, dateScale, weekdayView.getLeft()
                + weekdayView.getWidth() / 2, weekdayView.getTop()
                + weekdayView.getHeight()/2);
        drawChild(canvas, weekdayView, startTime);
        canvas.restore();

        // weather icon draw
        canvas.save();
        canvas.translate(weatherBaseX + weatherX, weatherY);
        canvas.scale(weatherScale, weatherScale,
                weatherImage.getLeft() + weatherImage.getWidth() / 2,
                weatherImage.getTop() + weatherImage.getHeight() / 2);
        drawChild(canvas, weatherImage, startTime);
        canvas.restore();

        // locate text draw
        if (expandState != ExpandState.EXPANDSTAND) {
            weatherText.setTextColor(ColorUtil.applyAlpha(brightColor, locateTextAlpha));
        }
        canvas.save();
        canvas.translate(locateBaseX, 0);
        drawChild(canvas, weatherText, startTime);
        canvas.restore();
        canvas.restore();

        // Keeps the frame loop going while any timed state is still changing.
        if (needDraw || hideAnimRunning || dragging) {
            invalidate();
        }

        // Between onPause and onResume, redraws also continue while the icon or the time view
        // reports activity.
        if (weatherImage != null && weatherImage.isDrawn() && animating) {
            invalidate();
        }
        if (timeView != null && timeView.isAnimating() && animating) {
            invalidate();
        }
    }

    /**
     * Chooses where the detail opens and hands the intent to sendUnlockBroadcast. With weather
     * loaded, it uses the weather app's launch intent when that package is installed; otherwise it
     * sends a broadcast and uses the hourly detail action. Without weather, it opens a city picker
     * chosen by locale.
     */
    private void launchWeatherDetail() {
        Intent intent = null;

        if (weatherDetailView.isWeatherLoaded()) {
            if (PackageChecker.isPackageInstalled(getContext(), "sina.mobile.tianqitong")) {
                Context context = getContext();
                String packageName = "sina.mobile.tianqitong";
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

                // An installed package with no launchable activity falls back to the hourly detail
                // action, without sending the broadcast.
                if (intent == null) {
                    intent = new Intent("com.evrotia.goscreenlock.hour_detail_weather");
                }
            } else {
                Context context = getContext();
                Intent intent1 = new Intent("com.evrotia.goscreenlock.recomappstatistics");
                intent1.putExtra("type", "upload20EnterWeather");
                intent1.putExtra("app_id", "YOUR_APP_ID");
                intent1.putExtra("advId", "682");
                intent1.putExtra("tabId", "2");
                context.sendBroadcast(intent1);
                intent = new Intent("com.evrotia.goscreenlock.hour_detail_weather");
            }
        } else {
            if (!ViewUtils.isChineseLocale(context)) {
                intent = new Intent("com.evrotia.goscreenlock.add_city");
            } else {
                intent = new Intent("com.evrotia.goscreenlock.add_china_city");
            }
        }
        ViewUtils.sendUnlockBroadcast(getContext(), null, intent);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Starts the 300 ms shrink from now. The shrink always starts from the full-size values, even
     * if it is called in the middle of an expand.
     */
    public final void startShrink() {
        animStartTime = System.currentTimeMillis();
        expandState = ExpandState.SHRINK;
        invalidate();
    }

    public final void startExpand() {
        animStartTime = System.currentTimeMillis();
        expandState = ExpandState.EXPAND;
        invalidate();
    }

    /**
     * Starts a hide and cancels the auto-hide. Any quick-hide flags still set from before shorten
     * the fade.
     */
    public final void startHide() {
        hideStartTime = System.currentTimeMillis();
        weatherState = VisibilityState.HIDE;
        invalidate();
        removeCallbacks(hideRunnable);
    }

    /**
     * Starts the unlock slide: the current offsets are captured so dispatchDraw can move them to
     * the screen width over 400 ms.
     */
    public final void beginSlide() {
        dragging = true;
        dragStartTime = System.currentTimeMillis();

        snapTimeX = timeTranslateX;
        snapDateX = dateBaseX;
        snapWeekdayX = weekdayBaseX;
        snapWeatherX = weatherBaseX;
        snapLocateX = locateBaseX;

        slideTarget = ViewUtils.SCREEN_WIDTH;
    }

    /**
     * Rewrites all text from the current time. Custom date patterns are passed on unchanged. Time
     * and am/pm use Locale.US, so at 14:05 the 12-hour mode shows 02:05 with "pm" (lowercased from
     * PM).
     */
    public final void refreshDateTime() {
        if (dateView != null) {
            String curDateFormat = dateFormat == null ? "yyyy/MM/dd"
                    : dateFormat != null
                    && dateFormat.equals("default") ? "yyyy/MM/dd" : ""
                    + dateFormat;
            dateView.setText(ViewUtils.formatText(
                    curDateFormat,
                    context));
        }
        if (weekdayView != null) {
            weekdayView.setText(ViewUtils.formatText(
                    "EEEE", context));
        }

        if (timeView != null) {
            // is24Hour must be 0 or 1 to index TIME_FORMATS.
            String str = new SimpleDateFormat(TIME_FORMATS[is24Hour],
                    Locale.US).format(new Date());

            timeView.setTime(str);
        }

        if (ampmView != null) {
            if (is24Hour == 0) {
                String ampm = new SimpleDateFormat("a", Locale.US)
                        .format(new Date());
                ampmView.setText(ampm.toLowerCase());
                ampmView.setVisibility(View.VISIBLE);
            } else {
                // In 24-hour mode the label is hidden; 12-hour mode shows it again.
                ampmView.setText("");
                ampmView.setVisibility(View.GONE);
            }
        }
        invalidate();
    }

    /**
     * Registers with AnimationHelper and turns on child-animation redraws. It then refreshes the
     * text, clears every gesture and slide flag, snaps all offsets to 0 and puts the detail into
     * HIDE.
     */
    @Override
    public final void onPause() {
        animating = true;

        AnimationHelper.register(this);

        if (timeView != null) {
            timeView.onPause();
        }

        // The text is refreshed before the gesture state is reset.
        refreshDateTime();

        dragging = false;
        callbackSent = false;
        dragOffset = 0;
        slideTarget = 0;
        detailOpened = false;
        detailSettled = false;
        hideQuick = false;
        hideFast = false;
        detailDragMax = 0;
        locateBaseX = weatherBaseX = dateBaseX = weekdayBaseX = timeTranslateX = dragOffset;
        weatherState = VisibilityState.HIDE;
        invalidate();
    }

    /**
     * Applies the saved clock settings and refreshes the text. If isdisplaydate is false or
     * absent, the whole view is hidden.
     */
    @Override
    public final void onRestore(Bundle bundle) {

        if (bundle != null) {
            is24Hour = bundle.getInt("istime24", 1);
            dateFormat = bundle.getString("dateformat");

            refreshDateTime();
            boolean isDate = bundle.getBoolean("isdisplaydate");

            if (!isDate) {
                setVisibility(View.GONE);
            }

            bundle.getBoolean("isfullscreen");
        }
    }

    /**
     * Stops the extra redraws driven by child animations; onStart does the same.
     */
    @Override
    public final void onResume() {
        animating = false;
    }

    @Override
    public final void onSave(Bundle bundle) {
    }

    @Override
    public final void onStart() {
        animating = false;
    }

    /**
     * Unregisters from AnimationHelper, pairing with the registration in onPause.
     */
    @Override
    public final void onStop() {
        AnimationHelper.unregister(this);

        if (timeView != null) {
            timeView.onStop();
        }
    }

    /**
     * Loads weather from the bundle. type selects the icon. curr becomes the label as a whole
     * number plus a degree sign (23.7 gives 23°). pre holds the forecast bytes. The bundle is then
     * passed on to direct children that implement StateSaver.
     */
    @Override
    public final void saveState(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("type");
            String temper = (int) bundle.getFloat("curr") + "\u00b0";

            // 天气图标统一
            if (RootView.sIsTqt) {
                type = weatherCodeToIcon(type);
            }

            // Styling for a known icon: static image, 18 dp label and a 6 dp gap; type 1 restores
            // the animated style with a 12 dp label and a 3 dp gap. Types outside 1..8 keep the
            // previous icon and text but still get this styling.
            weatherImage.setAnimationEnabled(false);
            weatherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)weatherText.getLayoutParams();
            layoutParams.topMargin = DrawUtils.dpToPx(6);
            weatherText.setLayoutParams(layoutParams);

            switch (type) {
                case 1: {
                    setWeatherIcon(R.drawable.notifier_weather_unknow, temper);


                    weatherImage.setAnimationEnabled(true);
                    weatherText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    layoutParams.topMargin = DrawUtils.dpToPx(3);
                    weatherText.setLayoutParams(layoutParams);

                    break;
                }
                case 2: {
                    setWeatherIcon(R.drawable.notifier_weather_sunny, temper);
                    break;
                }
                case 3: {
                    setWeatherIcon(R.drawable.notifier_weather_cloudy, temper);
                    break;
                }
                case 4: {
                    setWeatherIcon(R.drawable.notifier_weather_overcast, temper);
                    break;
                }
                case 5: {
                    setWeatherIcon(R.drawable.notifier_weather_snowy, temper);
                    break;
                }
                case 6: {
                    setWeatherIcon(R.drawable.notifier_weather_fog, temper);
                    break;
                }
                case 7: {
                    setWeatherIcon(R.drawable.notifier_weather_rainy, temper);
                    break;
                }
                case 8: {
                    setWeatherIcon(R.drawable.notifier_weather_thunderstorm, temper);
                    break;
                }
            }

            byte[] forecast = bundle.getByteArray("pre");
            WeatherData weatherInfo = new WeatherData();
            weatherInfo.readForecast(forecast);

            // Only the first three forecast entries are recycled, and the parsed data is not kept.
            recycleForecasts(weatherInfo.getForecastList());

            int count = getChildCount();

            // Only direct children are visited, namely the container and the detail panel.
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);

                if (view instanceof StateSaver) {
                    ((StateSaver) view).saveState(bundle);
                }
            }
            invalidate();
        }
    }

    // tqt weather
    public static int weatherCodeToIcon(int tqtCode) {
        // Maps a tqt code to the icon types used by saveState. Codes 31–34 and 36 are sunny. Other
        // codes are tested in order: cloudy, overcast, fog, thunderstorm, snow, then rain.
        // Anything unmatched, such as 50 or a negative code, stays 1. For example, 44 gives 3 and
        // 35 gives 5. The do-while runs exactly once.
        int iconType = 1; // unknown

        do {
            switch (tqtCode) {
                default:
                    // cloudy
                    if (tqtCode >= 27 && tqtCode <= 30 || tqtCode == 44) {
                        iconType = 3;
                        break;
                    }

                    // overcast
                    if (tqtCode >= 0 && tqtCode <= 2 || tqtCode == 26) {
                        iconType = 4;
                        break;
                    }

                    // fog
                    if (tqtCode >= 19 && tqtCode <= 25) {
                        iconType = 6;
                        break;
                    }

                    // thunderstorm
                    if (tqtCode >= 3 && tqtCode <= 4 || tqtCode >= 37 && tqtCode <= 38 || tqtCode == 45 || tqtCode == 47) {
                        iconType = 8;
                        break;
                    }

                    // snow
                    if (tqtCode >= 13 && tqtCode <= 18 || tqtCode >= 41 && tqtCode <= 43 || tqtCode == 35 || tqtCode == 46) {
                        iconType = 5;
                        break;
                    }

                    // rain
                    if ((tqtCode >= 5 && tqtCode <= 12) || tqtCode == 39 || tqtCode == 40) {
                        iconType = 7;
                    }
                    break;

                case 31:
                case 32:
                case 33:
                case 34:
                case 36:
                    iconType = 2; // sunny
                    break;
            }

            break;
        } while (true);
        return iconType;
    }

    /**
     * A null list is ignored. At most three entries are recycled, and each is cast to WeatherData.
     */
    private static void recycleForecasts(ArrayList forecasts) {
        if (forecasts != null) {
            int count = forecasts.size();

            if (count > 3) {
                count = 3;
            }

            for (int i = 0; i < count; i++) {
                WeatherData forecast = (WeatherData) forecasts.get(i);

                forecast.recycle();
            }
        }
    }

    /**
     * Bitmaps come from the shared BlurHelper instance by resource id; either view may be null and
     * is then skipped.
     */
    private void setWeatherIcon(int id, String text) {
        Resources res = getResources();
        BlurHelper bh = BlurHelper.getInstance();

        if (weatherImage != null) {
            Bitmap bitmap = bh.getBitmap(res, id);
            weatherImage.setImageBitmap(bitmap);
        }
        if (weatherText != null) {
            weatherText.setText(text);
        }
    }

    public final void setListener(ViewMarker listener) {
        this.listener = listener;
    }
}
