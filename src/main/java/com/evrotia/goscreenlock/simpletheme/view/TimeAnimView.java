/*
 * Shows the time as four large digit views and a colon laid out in one row, and animates only the
 * digits that change. setTime splits an "HH:MM"-shaped string into four single characters. The
 * first call fills all digits without animation; later calls start the highest changed digit and
 * leave animState and the delayed stepRunnable to continue to the lower ones. isAnimating combines
 * that pending step with each digit's own state, while onPause registers the view with
 * AnimationHelper and onStop unregisters it.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;

public class TimeAnimView extends RelativeLayout implements ThemeLifecycle {
	
	public TimeAnimView(Context context) {
		super(context);
		this.context = context;
		setupViews(context);
	}


	public TimeAnimView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		setupViews(context);
	}
	
	private TimeNumView hourTensView;
	
	TimeNumView hourView;
	
	private TextView dotView;
	
	TimeNumView minTensView;
	
	TimeNumView minView;
	
	TimeSetStep animState = TimeSetStep.NONE;
	
	/**
	 * White at alpha 0xe5, which is 229 of 255; applyTextColor recolors the views but leaves this
	 * field unchanged.
	 */
	int textColor = Color.argb(0xe5, 0xff, 0xff, 0xff);
	
	/**
	 * Static, so the font is loaded from assets by the first instance and shared by every later
	 * one.
	 */
	public static Typeface font = null;
	
	Runnable stepRunnable = new TimeAnimStepper(this);
	
	/**
	 * These stay empty until the first accepted setTime; an empty hourTensText is what marks that
	 * first call.
	 */
	String hourTensText = "";
	String hourText = "";
	String minTensText = "";
	String minText = "";

	private Context context;

	private void setupViews(Context context){
		
		if (null == font)
		{
			font = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_thin.ttf");
		}
		
		setGravity(Gravity.CENTER);
		hourTensView = new TimeNumView(context);
		hourTensView.setId(R.id.default_theme_time_hour_ten_id);
		hourTensView.setTextColor(textColor);
		hourTensView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 90);
		hourTensView.setGravity(Gravity.CENTER);
		hourTensView.setTypeface(font);
		addView(hourTensView);
		
		hourView = new TimeNumView(context);
		hourView.setId(R.id.default_theme_time_hour_id);
		hourView.setTextColor(textColor);
		hourView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 90);
		hourView.setGravity(Gravity.CENTER);
		hourView.setTypeface(font);
		addView(hourView);
		
		dotView = new TextView(context);
		dotView.setId(R.id.default_theme_time_dot_id);
		dotView.setTextColor(textColor);
		dotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 90);
		dotView.setGravity(Gravity.CENTER);
		dotView.setTypeface(font);
		dotView.setText(":");
		addView(dotView);
		
		minTensView = new TimeNumView(context);
		minTensView.setId(R.id.default_theme_time_min_ten_id);
		minTensView.setTextColor(textColor);
		minTensView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 90);
		minTensView.setGravity(Gravity.CENTER);
		minTensView.setTypeface(font);
		addView(minTensView);
		
		minView = new TimeNumView(context);
		minView.setId(R.id.default_theme_time_min_id);
		minView.setTextColor(textColor);
		minView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 90);
		minView.setGravity(Gravity.CENTER);
		minView.setTypeface(font);
		addView(minView);
		
		// Each view is placed RIGHT_OF the previous id, chaining hour tens, hour, colon, minute
		// tens and minute from left to right. The rules depend on the ids set above.
		LayoutParams layout1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hourTensView.setLayoutParams(layout1);
		
		LayoutParams layout2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout2.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_time_hour_ten_id);
		hourView.setLayoutParams(layout2);

		LayoutParams layout3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout3.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_time_hour_id);
		dotView.setLayoutParams(layout3);
		
		LayoutParams layout4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout4.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_time_dot_id);
		minTensView.setLayoutParams(layout4);

		LayoutParams layout5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout5.addRule(RelativeLayout.RIGHT_OF, R.id.default_theme_time_min_ten_id);
		minView.setLayoutParams(layout5);
		
	}

	public final void setTime(String text) {
		
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// The pattern needs five characters with a colon in the middle, such as "09:41", but it
		// does not check that the other characters are digits.
		if(!text.matches("..:..")) {
			return;
		}
		
		String[] timeParts = text.split(":");
		// Rejects strings that pass the pattern but contain extra colons: "1::23" splits into
		// three parts and is dropped.
		if (timeParts.length != 2) {
			return;
		}
		
		boolean needInit = false;
		if (TextUtils.isEmpty(hourTensText)) {
			needInit = true;
		}
		
		// Both parts are two characters here, so the four substrings are single characters:
		// "09:41" gives 0, 9, 4 and 1.
		hourTensText = timeParts[0].substring(0, 1);
		hourText = timeParts[0].substring(1, 2);
		
		minTensText = timeParts[1].substring(0, 1);
		minText = timeParts[1].substring(1, 2);
		
		if (needInit) {
			
			// On the first call every digit view is still empty, so setPendingText sets their text
			// directly with no animation.
			hourTensView.setPendingText(hourTensText);
			hourView.setPendingText(hourText);
			minTensView.setPendingText(minTensText);
			minView.setPendingText(minText);
		}
		else {
			
			// Only the most significant changed digit starts animating here. animState names the
			// next step and stepRunnable runs after 200 ms, while the new lower digits wait in the
			// text fields. A change in the last digit alone animates at once with no follow-up
			// step.
			if (hourTensView.hasDifferentText(hourTensText)) {
				// Example: going from "09:59" to "10:00" starts the hour tens here and sets
				// SET_HOUR. The new digits 0, 0 and 0 wait in hourText, minTensText and minText.
				hourTensView.setPendingText(hourTensText);
				animState = TimeSetStep.SET_HOUR;
				postDelayed(stepRunnable, 200);
			} else if (hourView.hasDifferentText(hourText)) {
				hourView.setPendingText(hourText);
				animState = TimeSetStep.SET_MIN_TEN;
				postDelayed(stepRunnable, 200);
			} else if (minTensView.hasDifferentText(minTensText)) {
				minTensView.setPendingText(minTensText);
				animState = TimeSetStep.SET_MIN;
				postDelayed(stepRunnable, 200);
			} else if (minView.hasDifferentText(minText)) {
				minView.setPendingText(minText);
			}
		}
	}

	public final void applyTextColor(int color)
	{
		hourTensView.setTextColor(color);
		hourView.setTextColor(color);
		dotView.setTextColor(color);
		minTensView.setTextColor(color);
		minView.setTextColor(color);
	}
	
	public final boolean isAnimating() {
		// The colon view is not checked, because it never animates.
		if (animState != TimeSetStep.NONE) return true;
		if (hourTensView.isAnimating()) return true;
		if (hourView.isAnimating()) return true;
		if (minTensView.isAnimating()) return true;
		if (minView.isAnimating()) return true;
		return false;
	}

	@Override
	public final void onPause() {
		
		// Registers with AnimationHelper and redraws; onStop is the only call here that
		// unregisters.
		AnimationHelper.register(this);
		invalidate();
	}

	@Override
	public final void onRestore(Bundle bundle) {
		
	}

	@Override
	public final void onResume() {
		
	}

	@Override
	public final void onSave(Bundle bundle) {
		
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onStop() {
		AnimationHelper.unregister(this);
	}
	
	
}
