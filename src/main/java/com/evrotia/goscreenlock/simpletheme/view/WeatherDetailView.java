/*
 * Shows a weather card. Location, a range-and-condition line and a tips line are stacked on the
 * left, with the current temperature in a large thin font at the top right. The constructors build
 * these views with placeholder strings; within this class saveState is the only method that fills
 * them. It reads type, cityname, high, low and curr from a Bundle and marks the weather as loaded.
 * The click and lifecycle callbacks do nothing, and the typefaces are loaded from assets into
 * static fields shared by all instances.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;

public class WeatherDetailView extends RelativeLayout implements
		View.OnClickListener, ThemeLifecycle, StateSaver {

	private Context context;
	private RelativeLayout contentLayout = null;
	private TextView locationView;
	private TextView descriptionView = null;
	private TextView temperatureView = null;
	public TextView tipsView = null;

	public WeatherDetailView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public WeatherDetailView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews(context);
	}

	/**
	 * Loaded from assets during the first construction and reused by every later instance, because
	 * they are static and only created while null.
	 */
	public static Typeface thinTypeface = null;
	public static Typeface sansTypeface = null;

	/**
	 * False after initViews, set true by saveState when it gets a non-null bundle, and read
	 * through isWeatherLoaded.
	 */
	private boolean weatherLoaded = false;

	private void initViews(Context context) {

		if (thinTypeface == null) {

			thinTypeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/roboto_thin.ttf");
		}

		if (sansTypeface == null) {

			sansTypeface = Typeface.createFromAsset(getContext().getAssets(),
					"fonts/droid_sans.ttf");
		}

		// 30dp horizontal and 10dp vertical padding inset every child placed by the rules below.
		setPadding(DrawUtils.dpToPx(30), DrawUtils.dpToPx(10),
				DrawUtils.dpToPx(30), DrawUtils.dpToPx(10));

		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLp);
		this.addView(contentLayout);

		// The text views are added to this layout itself, so their alignment rules resolve against
		// its padded bounds.
		locationView = new TextView(context);
		locationView.setId(R.id.default_theme_weather_location_id);
		// Location, description and temperature are white at alpha 204, about 80%; tips use 102,
		// about 40%.
		locationView.setTextColor(Color.argb(204, 255, 255, 255));
		locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		locationView.setGravity(Gravity.LEFT);
		locationView.setSingleLine(true);
		locationView.setEllipsize(TextUtils.TruncateAt.END);
		addView(locationView);

		descriptionView = new TextView(context);
		descriptionView.setId(R.id.default_theme_weather_description_id);
		descriptionView.setTextColor(Color.argb(204, 255, 255, 255));
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		descriptionView.setGravity(Gravity.LEFT);
		descriptionView.setSingleLine(true);
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		addView(descriptionView);

		temperatureView = new TextView(context);
		temperatureView.setId(R.id.default_theme_weather_temperature_id);
		temperatureView.setTextColor(Color.argb(204, 255, 255, 255));
		temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
		temperatureView.setGravity(Gravity.LEFT);
		temperatureView.setSingleLine(true);
		temperatureView.setEllipsize(TextUtils.TruncateAt.END);
		temperatureView.setTypeface(thinTypeface);
		temperatureView.setLineSpacing(0, 1.0f);
		addView(temperatureView);

		tipsView = new TextView(this.context);
		tipsView.setId(R.id.default_theme_weather_tips_id);
		tipsView.setTextColor(Color.argb(102, 255, 255, 255));
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		tipsView.setGravity(Gravity.LEFT);
		tipsView.setSingleLine(true);
		tipsView.setEllipsize(TextUtils.TruncateAt.END);
		addView(tipsView);

		// Location is aligned top-left, description sits 2dp below it, and tips sit 2dp below
		// that; temperature is aligned top-right and 3dp down.
		RelativeLayout.LayoutParams locationlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		locationlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		locationlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		locationView.setLayoutParams(locationlp);

		RelativeLayout.LayoutParams descriptionLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionLp.addRule(RelativeLayout.BELOW,
				R.id.default_theme_weather_location_id);
		descriptionLp.topMargin = DrawUtils.dpToPx(2);

		descriptionView.setLayoutParams(descriptionLp);

		RelativeLayout.LayoutParams tipsLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsLp.addRule(RelativeLayout.BELOW,
				R.id.default_theme_weather_description_id);
		tipsLp.topMargin = DrawUtils.dpToPx(2);
		tipsView.setLayoutParams(tipsLp);

		RelativeLayout.LayoutParams temperatureLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureLp.topMargin = DrawUtils.dpToPx(3);
		temperatureView.setLayoutParams(temperatureLp);

		// These placeholder strings stay until saveState supplies data.
		locationView.setText(R.string.weather_item_location);
		descriptionView.setText(R.string.weather_item_description);
		temperatureView.setText(R.string.weather_item_current_temperature);
		tipsView.setText(R.string.weather_item_open_default_tips);

		weatherLoaded = false;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	/**
	 * The lifecycle callbacks do nothing here; data arrives only through saveState.
	 */
	@Override
	public final void onStart() {

	}

	@Override
	public final void onStop() {

	}

	@Override
	public final void onPause() {
		}

	@Override
	public final void onResume() {

	}

	@Override
	public final void onRestore(Bundle bundle) {

	}

	@Override
	public final void onSave(Bundle icicle) {

	}

	@Override
	public final void saveState(Bundle icicle) {
		// Reads weather from the bundle and displays it; a null bundle changes nothing. Missing
		// keys read as 0, 0f or null.
		if (icicle != null) {
			weatherLoaded = true;

			int type = icicle.getInt("type");
			String name = icicle.getString("cityname");
			float max = icicle.getFloat("high");
			float min = icicle.getFloat("low");
			float curr = icicle.getFloat("curr");
			// The int casts truncate toward zero: curr 23.7 shows 23°, and low -3.6 with high 25.9
			// gives -3°/25° before the condition text.
			int realCurrent = (int) curr;
			String currentString = realCurrent + "°";
			int realMin = (int) min;
			int realMax = (int) max;
			String minAndMaxString = realMin + "°/" + realMax + "° ";

			// When RootView.sIsTqt is set, the raw type is first mapped through
			// TimeDateCenterView.weatherCodeToIcon before the switch.
			if (RootView.sIsTqt) {
				type = TimeDateCenterView.weatherCodeToIcon(type);
			}

			// Codes 1 to 8 append a condition name; any other value appends nothing and leaves the
			// trailing space.
			switch (type) {
			case 1:
				minAndMaxString += getResources().getString(
						R.string.weather_unknow);
				break;
			case 2:
				minAndMaxString += getResources().getString(
						R.string.weather_sunny);
				break;
			case 3:
				minAndMaxString += getResources().getString(
						R.string.weather_cloudy);
				break;
			case 4:
				minAndMaxString += getResources().getString(
						R.string.weather_overcast);
				break;
			case 5:
				minAndMaxString += getResources().getString(
						R.string.weather_snowy);
				break;
			case 6:
				minAndMaxString += getResources().getString(
						R.string.weather_fog);
				break;
			case 7:
				minAndMaxString += getResources().getString(
						R.string.weather_rainy);
				break;
			case 8:
				minAndMaxString += getResources().getString(
						R.string.weather_thunderstorm);
				break;
			}

			// Tips switch from the default text to the loaded-state text.
			tipsView.setText(R.string.weather_item_open_tips);
			locationView.setText(name);
			descriptionView.setText(minAndMaxString);
			temperatureView.setText(currentString);
		}
	}

	public final boolean isWeatherLoaded() {
		return weatherLoaded;
	}
}
