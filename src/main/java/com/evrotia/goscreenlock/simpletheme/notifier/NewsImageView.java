/*
 * Sets a fixed usable width on the view when a bitmap is set, and scales the height by the same
 * ratio, capped at half that width. A null bitmap is passed on without any resizing.
 */
package com.evrotia.goscreenlock.simpletheme.notifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;

public class NewsImageView extends ImageView {

	public NewsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int width = DrawUtils.screenWidth - DrawUtils.dpToPx(30f) * 2 - DrawUtils.dpToPx(52f);// usable width for the image
			float r = 1.0f * width / w;
			float hw = h * r / width; // limit the image height
			h *= r;
			// Example: with a usable width of 800 and a 400x300 bitmap, r is 2 and hw is 1.5, so
			// the height becomes 400 instead of 600.
			if (hw > 0.5f) {
				h = width / 2;
			}

			// The parent must supply RelativeLayout params, or this cast fails.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.height = h;
			layoutParams.width = width;
			setLayoutParams(layoutParams);
		}

		super.setImageBitmap(bitmap);
	}
}
