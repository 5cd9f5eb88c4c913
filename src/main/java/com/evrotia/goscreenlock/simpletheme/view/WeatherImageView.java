/*
 * An ImageView that, while animation is enabled and its bitmap is usable, draws a fixed weather
 * icon on top of its normal content. The icon bounces in 400 ms legs: the UP leg shifts it down by
 * up to bounceDistance using wall-clock time, and the DOWN leg brings it back. Each draw
 * invalidates the view again. setAlpha clamps the icon's paint alpha, and drawn reports whether
 * the last draw painted the icon.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;

public class WeatherImageView extends ImageView {

	BounceDirection direction = BounceDirection.UP;

	private long animStartTime = 0;

	private int centerX;
	private int centerY;

	private int bounceDistance;

	private Paint paint;

	private Interpolator interpolator = new LinearInterpolator() ;

	private Bitmap icon;

	private PorterDuffXfermode xfermode = null;

	public WeatherImageView(Context context) {
		super(context);
		initAnimation();
	}

	public WeatherImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public WeatherImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	private boolean drawn = false;

	public final boolean isDrawn() {
		return drawn;
	}

	private boolean animationEnabled = true;

	/**
	 * drawn follows the flag at once, so it reads true right after enabling, even before onDraw
	 * paints.
	 */
	public final void setAnimationEnabled(boolean enabled) {
		animationEnabled = enabled;
		drawn = enabled;
	}

	public final boolean isAnimationEnabled() {
		return animationEnabled;
	}

	/**
	 * Applied to the canvas before drawing to add anti-aliasing and bitmap filtering.
	 */
	private PaintFlagsDrawFilter drawFilter =   new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG);

	private void initAnimation() {
		bounceDistance = DrawUtils.dpToPx(4.5f);
		paint = new Paint();
		paint.setAntiAlias(true);
		icon = ((BitmapDrawable) getContext().getResources().getDrawable(
				R.drawable.notifier_weather_unknow_location)).getBitmap();
		animStartTime = System.currentTimeMillis();
		direction = BounceDirection.UP;
	}

	private int imageAlpha = 255;

	@Override
	public void onDraw(Canvas canvas) {

		// With no icon, a recycled icon or animation disabled, this falls back to plain ImageView
		// drawing and clears drawn.
		if (icon == null || icon.isRecycled() || !animationEnabled) {
			drawn = false;
			super.onDraw(canvas);

	} else {

			centerX = this.getWidth() / 2;
			centerY = this.getHeight() / 2;
			int leftX = centerX - icon.getWidth() / 2;

			// The icon is centered and then raised 5dp; the bounce offset is added on top of that.
			int topY = centerY - icon.getHeight() / 2 - DrawUtils.dpToPx(5);
			int currentDistance = 0;

			if (direction == BounceDirection.UP) {
				if (animStartTime != 0) {
					long current = System.currentTimeMillis();
					long delta = current - animStartTime;

					// LinearInterpolator returns its input, so a late frame overshoots: a delta of
					// 440 ms gives 1.1 times bounceDistance before the leg flips, and on a DOWN
					// leg it gives -0.1 times.
					currentDistance = (int) (interpolator
							.getInterpolation((float) delta / 400f) * bounceDistance);
					topY += currentDistance;
					if (delta >= 400f) {
						animStartTime = System.currentTimeMillis();
						direction = BounceDirection.DOWN;
					}

				}
			} else if (direction == BounceDirection.DOWN) {
				if (animStartTime != 0) {
					long current = System.currentTimeMillis();
					long delta = current - animStartTime;
					currentDistance = (int) ((1 - interpolator
							.getInterpolation((float) delta / 400f)) * bounceDistance);
					topY += currentDistance;
					if (delta >= 400f) {
						animStartTime = System.currentTimeMillis();
						direction = BounceDirection.UP;
					}

				}
			}
			if (drawFilter != null)
			{
				canvas.setDrawFilter(drawFilter);
			}
			
			super.onDraw(canvas);
			paint.setAlpha(imageAlpha);
			canvas.drawBitmap(icon, leftX, topY, paint);
			// Invalidating on every draw schedules the next frame, which keeps the bounce running
			// continuously.
			invalidate(0, 0, getWidth(), getHeight());

			drawn = true;
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// The icon paint gets a clamped copy, so 300 becomes 255, while ImageView receives the raw
		// value.
		imageAlpha = alpha;

		if (imageAlpha < 0) {
			imageAlpha = 0;
		} else if (imageAlpha > 255) {
			imageAlpha = 255;
		}
		super.setAlpha(alpha);
	}

}
