/*
 * Rises along a parabola to about 1, dips once to 0.82 and climbs back to 1. Input 1 is scaled to
 * 0.655, which is past the 0.6535 limit, so the curve ends at exactly 1.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class SingleBounceInterpolator implements Interpolator {
	
	public SingleBounceInterpolator()
	{
		
	}
	
	public SingleBounceInterpolator(Context context, AttributeSet attr)
	{
		
	}
	
    @Override
    public float getInterpolation(float input) {
        input *= 0.655f;
        if (input < 0.3535f) {
            return (input * input * 8.0f);
        } else if (input < 0.6535f) {
            input -= 0.5035f;
            return (input * input * 8.0f + .82f);
        } else {
            return 1.0f;
        }
    }
}
