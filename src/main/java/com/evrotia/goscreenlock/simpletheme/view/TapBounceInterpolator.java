/*
 * Produces a pulse: starting near 0, it rises along a parabola to 1 at scaled input 0.3535, falls
 * back to about 0, makes a small bump up to 0.18 and then stays at 0. Input 1 is scaled by 1.0085
 * and shifted to 0.655, past the last segment, so it returns exactly 0.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class TapBounceInterpolator implements Interpolator {

	public TapBounceInterpolator()
	{
		
	}
	
	public TapBounceInterpolator(Context context, AttributeSet attr)
	{
		
	}
	
    @Override
    public float getInterpolation(float input) {
    	input *= 1.0085f;
        if (input < 0.3535f) {
        	
        	input -= 0.3535f;
        	
        	return 1.0f - input * input * 8.0f;
        	
        } else {
        	
        	// The shift restarts the parabolas, so the second half mirrors the first half of
        	// SingleBounceInterpolator, subtracted from 1.
        	input -= 0.3535f;
        	
        	if (input < 0.3535f) {
        		
            	return 1.0f - (input * input * 8.0f);

        	}
        	else if (input < 0.6535f) {
        		
            	return 1.0f - ((input - 0.5035f) * (input - 0.5035f) * 8.0f + .82f);
            	
            }
            else
            {
            	return 0;
            }

        }
        
    }
}
