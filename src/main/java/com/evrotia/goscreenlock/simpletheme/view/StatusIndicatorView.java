/*
 * Builds a status row as a RelativeLayout. A battery icon and its percentage sit at the left,
 * followed by a clock icon and the alarm text; a camera icon sits at the right; three centered
 * indicator icons are hidden after construction. setIndicator highlights one indicator icon by
 * alpha, and setSlideOffset fades the battery, alarm, clock and camera as the offset grows. The
 * ThemeLifecycle callbacks do the refreshing: onPause reloads the alarm text from system settings,
 * onSave and onRestore reload the battery from static LockSettings, and onStop recycles the
 * battery bitmaps.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;
import com.evrotia.goscreenlock.simpletheme.common.ViewTransformAnimation;

public final class StatusIndicatorView extends RelativeLayout implements ThemeLifecycle {
	
	private ImageView lockerIcon;
	private ImageView circleIcon;
	private ImageView browserIcon;
	private ImageView cameraIcon;
	private ImageView clockIcon;
	/**
	 * Public and created in the constructor; setSlideOffset writes its text color, and onPause
	 * writes its text and visibility.
	 */
	public TextView alarmView = null;
	private BatteryView batteryView;
	private TextView batteryText;

	private int slideOffset = 0;
	
	/**
	 * Creates every child, positions them with RelativeLayout rules, selects indicator 2 and then
	 * hides the three centered indicator icons.
	 */
	public StatusIndicatorView(Context context) {
		super(context);
		
		

		// Locker, circle and browser make a centered row; only the circle's id is used as an
		// anchor, by the locker and browser rules.
		lockerIcon = new ImageView(context);
		lockerIcon.setId(R.id.default_theme_cn_locker_id);
		lockerIcon.setImageResource(R.drawable.default_theme_cn_indicator_locker_1);
		addView(lockerIcon);

		circleIcon = new ImageView(context);
		circleIcon.setImageResource(R.drawable.default_theme_cn_indicator_circle_1);
		circleIcon.setId(R.id.default_theme_cn_circle_id);
		addView(circleIcon);

		browserIcon = new ImageView(context);
		browserIcon.setId(R.id.default_theme_cn_browser_id);
		browserIcon.setImageResource(R.drawable.default_theme_cn_indicator_browser_1);
		addView(browserIcon);
		
		cameraIcon = new ImageView(context);
		cameraIcon.setId(R.id.default_theme_cn_camera_id);
		cameraIcon.setImageResource(R.drawable.default_theme_cn_camera_2);
		addView(cameraIcon);

		clockIcon = new ImageView(context);
		clockIcon.setImageResource(R.drawable.defaulttheme_clock_new);
		addView(clockIcon);

		alarmView = new TextView(context);
		alarmView.setId(R.id.default_theme_alarm_id);
		// Alarm text is white at alpha 102 of 255, about 40%; setSlideOffset starts from this same
		// base color.
		alarmView.setTextColor(Color.argb(102, 255, 255, 255));
		alarmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		addView(alarmView);



		// The circle sits in the exact center, with locker and browser 9dp to its left and right,
		// all vertically centered.
		LayoutParams circleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		circleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		circleIcon.setLayoutParams(circleLayoutParams);

		LayoutParams lockerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lockerLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.default_theme_cn_circle_id);
		lockerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lockerLayoutParams.rightMargin = DrawUtils.dpToPx(9);
		lockerIcon.setLayoutParams(lockerLayoutParams);

		LayoutParams browserLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		browserLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_cn_circle_id);
		browserLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		browserLayoutParams.leftMargin = DrawUtils.dpToPx(9);
		browserIcon.setLayoutParams(browserLayoutParams);

		
		
		LayoutParams cameraLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cameraLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		cameraLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		cameraLayoutParams.rightMargin = DrawUtils.dpToPx(30);
		cameraIcon.setLayoutParams(cameraLayoutParams);
		

		
		
		// 0x101 and 0x102 are literal ids for the battery icon and its text; the RIGHT_OF rules
		// below depend on them, so changing one means changing its anchors as well.
		batteryView = new BatteryView(this, context);
		batteryView.setId(0x101);
		// 添加电池图标
		LayoutParams batteryParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		batteryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		batteryParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		batteryParams.leftMargin = DrawUtils.dpToPx(30);
		addView(batteryView, batteryParams);
		// 添加电池百分比文字
		batteryText = new TextView(context);
		batteryText.setId(0x102);
		batteryText.setTextColor(Color.argb(180, 255, 255, 255));
		batteryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		LayoutParams batteryTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		batteryTextParam.addRule(RelativeLayout.RIGHT_OF, 0x101);
		batteryTextParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		batteryTextParam.leftMargin = DrawUtils.dpToPx(6);
		addView(batteryText, batteryTextParam);
		// 添加闹钟图标
		LayoutParams clockParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Clock and alarm text both anchor RIGHT_OF the battery text, at margins of 10dp and 22dp,
		// so the text begins 12dp past the clock's left edge; refreshBattery rewrites both
		// margins.
		clockParams.addRule(RelativeLayout.RIGHT_OF, 0x102);
		clockParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		clockParams.leftMargin = DrawUtils.dpToPx(10);
		clockIcon.setLayoutParams(clockParams);
		// 添加闹钟描述
		LayoutParams alarmViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		alarmViewParams.addRule(RelativeLayout.RIGHT_OF, 0x102);
		alarmViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		alarmViewParams.leftMargin = DrawUtils.dpToPx(22);
		alarmView.setLayoutParams(alarmViewParams);

		// currentState starts at -1, so this first call always applies: the circle gets alpha 255
		// and the other two get 100.
		setIndicator(2);
		
		// The indicator icons are hidden only after their alphas are set; later setIndicator calls
		// still change alpha on these GONE views.
		lockerIcon.setVisibility(View.GONE);
		circleIcon.setVisibility(View.GONE);
		browserIcon.setVisibility(View.GONE);
		
	}
	
	/**
	 * The last value passed to setIndicator, or -1 before any call; a repeat of the same value
	 * skips all work.
	 */
	private int currentState = -1;
	
	/**
	 * Gives full alpha 255 to one indicator icon and 100 to the other two: 1 highlights browser, 2
	 * highlights circle and 3 highlights locker.
	 */
	public final void setIndicator(int indicator) {
		
		if (currentState != indicator) {
			switch (indicator) {
				case 1:{
					if (browserIcon != null) {
						browserIcon.setAlpha(255);
					}
					
					if (circleIcon != null) {
						circleIcon.setAlpha(100);
					}
					
					if (lockerIcon != null) {
						lockerIcon.setAlpha(100);
					}
					
				}
				break;
				case 2: {
					if (browserIcon != null) {
						browserIcon.setAlpha(100);
					}
					
					if (circleIcon != null) {
						circleIcon.setAlpha(255);
					}
					
					if (lockerIcon != null) {
						lockerIcon.setAlpha(100);
					}
					
				}
				break;
				case 3: {
					if (browserIcon != null) {
						browserIcon.setAlpha(100);
					}
					
					if (circleIcon != null) {
						circleIcon.setAlpha(100);
					}
					
					if (lockerIcon != null) {
						lockerIcon.setAlpha(255);
					}
					
				}
				break;
			}
			// Recorded even for values other than 1 to 3, which change no alpha; calling again
			// with that value is then a no-op.
			currentState = indicator;
		}
	}
	/**
	 * Fades the status views as the offset moves away from zero in either direction; the offset
	 * itself is only stored.
	 */
	public final void setSlideOffset(int offset) {
		this.slideOffset = offset;
		// progress falls linearly with |offset|. With SCREEN_WIDTH 480 the divisor is about 205.7,
		// so an offset of 100 or -100 gives about 0.514, and alpha 131.
		float progress = 1 - Math.abs(offset) / (ViewUtils.SCREEN_WIDTH * 0.42857143F);
		
		// Clamped to the range 0.1 to 1. Offset 0 gives exactly 1, and at width 480 any offset
		// past about 185 px floors at 0.1, so the views never fully vanish.
		if (progress > 0.1f) {
			if (!(progress < 1)) {
				progress = 1f;
			}
		} else {
			progress = 0.1f;
		}
		// ImageView.setAlpha(int) takes 0 to 255, so the fraction is scaled and truncated; the
		// battery views take the float directly.
		int progressAlpha = (int)(255 * progress);
		// isLegacy selects the wrapper path instead of calling View.setAlpha(float) directly.
		if (ViewTransformAnimation.isLegacy) {
			ViewTransformAnimation.of(batteryView).setAlpha(progress);
		} else {
			batteryView.setAlpha(progress);
		}
		if (ViewTransformAnimation.isLegacy) {
			ViewTransformAnimation.of(batteryText).setAlpha(progress);
		} else {
			batteryText.setAlpha(progress);
		}
		// Starts from the fixed base color on each call, so repeated calls do not compound the
		// fading.
		alarmView.setTextColor(ColorUtil.applyAlpha(Color.argb(102, 255, 255, 255), progress));
		if (clockIcon != null) {
			clockIcon.setAlpha(progressAlpha);
		}
		if (cameraIcon != null) {
			cameraIcon.setAlpha(progressAlpha);
		}
	}
	
	/**
	 * Set true by onPause and false by onResume, onStart and onStop.
	 */
	boolean resumed = false;

	@Override
	public final void onPause() {
		resumed = true;
		batteryView.invalidate();
		if (alarmView != null) {
			String nextAlarmTime = Settings.System.getString(getContext().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);  
			
			// A non-empty value is shown with a leading space, and both clock and text become
			// visible. Null or empty sets the placeholder string but hides both with INVISIBLE,
			// which keeps their layout space.
			if (nextAlarmTime != null && nextAlarmTime.length() > 0) {
				alarmView.setText(" " + nextAlarmTime);
				clockIcon.setVisibility(View.VISIBLE);
				alarmView.setVisibility(View.VISIBLE);
			} else {
				alarmView.setText(" " + getContext().getResources().getString(R.string.alarm_empty));
			    clockIcon.setVisibility(View.INVISIBLE);
			    alarmView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Reads batteryState and batteryLevel from static LockSettings; the percentage text is updated
	 * even when the battery views end up hidden.
	 */
	private void refreshBattery() {
		batteryView.setMode(LockSettings.batteryState);
		batteryView.setLevel(LockSettings.batteryLevel);
		batteryText.setText(LockSettings.batteryLevel + "%");
		// Only state 1 shows the battery. Any other value hides the icon and its text and moves
		// clock and alarm to margins of 30dp and 42dp, keeping the same 12dp gap as the visible
		// case of 10dp and 22dp.
		if (LockSettings.batteryState != 1){
			batteryView.setVisibility(GONE);
			batteryText.setVisibility(GONE);
			LayoutParams clockParams = (LayoutParams)clockIcon.getLayoutParams();
			clockParams.leftMargin = DrawUtils.dpToPx(30);
			// Set again after editing the margin in place so that the view requests a new layout
			// pass.
			clockIcon.setLayoutParams(clockParams);
			LayoutParams alarmViewParams = (LayoutParams)alarmView.getLayoutParams();
			alarmViewParams.leftMargin = DrawUtils.dpToPx(42);
			alarmView.setLayoutParams(alarmViewParams);
		} else{
			batteryView.setVisibility(VISIBLE);
			batteryText.setVisibility(VISIBLE);
			LayoutParams clockParams = (LayoutParams)clockIcon.getLayoutParams();
			clockParams.leftMargin = DrawUtils.dpToPx(10);
			clockIcon.setLayoutParams(clockParams);
			LayoutParams alarmViewParams = (LayoutParams)alarmView.getLayoutParams();
			alarmViewParams.leftMargin = DrawUtils.dpToPx(22);
			alarmView.setLayoutParams(alarmViewParams);
		}
	}
	
	/**
	 * Both onRestore and onSave ignore the bundle and only refresh the battery display.
	 */
	@Override
	public final void onRestore(Bundle bundle) {
		refreshBattery();
	}

	@Override
	public final void onResume() {
		resumed = false;
	}
	
	@Override
	public final void onStart() {
		resumed = false;
	}

	@Override
	public final void onStop() {
		resumed = false;
		if (batteryView != null) {
			batteryView.recycleBitmaps();
		}
	}
	
	@Override
	public final void onSave(Bundle bundle) {
		refreshBattery();
	}

}
