/*
 * A single-digit TextView that animates a text change in two 250 ms phases inside onDraw. HIDE
 * squeezes the text horizontally to nothing while fading it to 15% opacity, then swaps in the
 * pending text; SHOW expands it and fades it back in. setPendingText starts the sequence, and
 * onDraw keeps calling invalidate until the state returns to NORMAL.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

class TimeNumView extends TextView implements ThemeLifecycle {
	
	public TimeNumView(Context context) {
		super(context);
	}
	
	public TimeNumView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	private String pendingText;
	
	PanelState state = PanelState.NORMAL;
	
	private float scaleX = 1.0f;
	
	private float alphaFactor = 1.0f;
	
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	
	private long animStartTime;

	public final void setPendingText(String text) {
		
		// A view with no text takes the new text at once; a later, different, non-empty text goes
		// through the animation.
		boolean needSetText = TextUtils.isEmpty(getText());
		
		if (needSetText) {
			
			super.setText(text);
		}
		else if (!TextUtils.isEmpty(text)) {
			
			if (!text.equals(getText())) {
				
				pendingText = text;
				state = PanelState.HIDE;
				// Zero marks the phase as not yet timed, so the next onDraw records the current
				// time as its start.
				animStartTime = 0;
				
				invalidate();
			}
		}
	}
	
	public final boolean hasDifferentText(String text) {
		
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		

		if (text.equals(getText())) {
			return false;
		}
		
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		if (state == PanelState.HIDE) {
			long timeMillis = System.currentTimeMillis();
			if (animStartTime == 0) {
				animStartTime = timeMillis;
			}
			//总共耗时为250ms。
			int animDuration = 250;
			float linearResult = (timeMillis - animStartTime)/(float)animDuration;
			// AccelerateDecelerateInterpolator returns 0.5 for input 0.5. So 125 ms into HIDE,
			// scaleX is 0.5 and alphaFactor is 1 − 0.5 × 0.85 = 0.575, which becomes alpha 146.
			scaleX = interpolator.getInterpolation(1 - linearResult);
			alphaFactor = 1f - interpolator.getInterpolation(linearResult) * 0.85f;
			
			if (timeMillis - animStartTime >= animDuration) {
				state = PanelState.SHOW;
				animStartTime = 0;
				// Resetting animStartTime lets SHOW time itself from its own first frame.
				super.setText(pendingText);
			}
		}
		else if (state == PanelState.SHOW) {
			long timeMillis = System.currentTimeMillis();
			if (animStartTime == 0) {
				animStartTime = timeMillis;
			}
			//总共耗时为250ms。
			int animDuration = 250;
			float linearResult = (timeMillis - animStartTime)/(float)animDuration;
			scaleX = interpolator.getInterpolation(linearResult);
			alphaFactor = interpolator.getInterpolation(linearResult) * 0.85f + (1f - 0.85f);
			
			if (timeMillis - animStartTime >= animDuration) {
				state = PanelState.NORMAL;
				// Forced to exactly 1 because the last frame's elapsed time can run past 250 ms.
				scaleX = 1.0f;
				alphaFactor = 1.0f;
			}
		}
		
		canvas.save();
		int left = 0;
		int top = 0;
		int right = getWidth();
		int bottom = getHeight();
		
		int newAlpha = (int)(alphaFactor * 0xff);
		if (newAlpha >= 255) {
			newAlpha = 255;
		}
		else if (newAlpha <= 0) {
			newAlpha = 0;
		}
		
		int layerCount = canvas.saveLayerAlpha(left, top, right, bottom, newAlpha, Canvas.MATRIX_SAVE_FLAG |                  
                Canvas.CLIP_SAVE_FLAG |                   
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |                 
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |                 
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		
		// The scale is applied after the layer is saved. restoreToCount then removes both the
		// layer and the scale, and restore drops the first save.
		canvas.scale(scaleX, 1.0f, getWidth()/2, getHeight()/2);
		super.onDraw(canvas);
		canvas.restoreToCount(layerCount);
		canvas.restore();
		
		// Asks for another frame while either phase is running; this loop is what drives the
		// animation.
		if (state != PanelState.NORMAL) {
			invalidate();
		}
	}
	
	public final boolean isAnimating() {
		if (state != PanelState.NORMAL) {
			return true;
		}

		return false;
	}

	@Override
	public final void onPause() {
		
		// Snaps back to full size and opacity; a pending text from an unfinished HIDE phase is not
		// swapped in.
		state = PanelState.NORMAL;
		scaleX = 1.0f;
		alphaFactor = 1.0f;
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
		
	}

}
