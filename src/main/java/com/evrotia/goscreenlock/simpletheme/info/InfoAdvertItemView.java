/*
 * A RelativeLayout that inflates the info_type_3 layout into itself and holds its child views, so
 * callers fill an advert entry through setters rather than touching the children. The guide row
 * can be swapped for bottom padding, and fadeAll dims every child together from one 0–255 alpha.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;

public class InfoAdvertItemView extends RelativeLayout {

  protected LayoutInflater inflater;

  protected ImageView icon;

  protected TextView title;

  protected ImageView image;

  protected TextView content;

  protected TextView time;
  
  private TextView guide;
  

  public InfoAdvertItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public InfoAdvertItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public InfoAdvertItemView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    // Every constructor runs initViews, so the child fields are set once inflation is done. An id
    // missing from info_type_3 would leave that field null.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.info_type_3, this);

    icon = (ImageView) findViewById(R.id.item_advert_icon);
    title = (TextView) findViewById(R.id.item_advert_title);
    image = (ImageView) findViewById(R.id.item_advert_image);
    content = (TextView) findViewById(R.id.item_advert_content);
    time = (TextView) findViewById(R.id.item_time);
    guide = (TextView) findViewById(R.id.item_guide);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }
  
  public final void hideGuide() {
    // When the guide is hidden, 12 dp of bottom padding on the content takes its place; showGuide
    // sets that padding back to zero.
    int padding = DrawUtils.dpToPx(12.0F);
    content.setPadding(0, 0, 0, padding);
    guide.setVisibility(View.GONE);
    invalidate();
  }
  
  public final void showGuide() {
    content.setPadding(0, 0, 0, 0);
    guide.setVisibility(View.VISIBLE);
    invalidate();
  }

  
  public final void setImage(Bitmap bitmap) {
    image.setImageBitmap(bitmap);
  }
  
  public final void setTitle(String str) {
    title.setText(str);
  }
  
  public final void setContent(String str) {
    content.setText(str);
  }
  
  public final void setTime(String str) {
    time.setText(str);
  }
  
  /**
   * alpha must lie in 0–255 because it is shifted into the top byte of a white ARGB color. The
   * title gets the full alpha, the content 204/255 of it, and time and guide 102/255. So 255 gives
   * 255/204/102 and 128 gives 128/102/51 after integer division.
   */
  public final void fadeAll(int alpha) {
    icon.setAlpha(alpha);
    image.setAlpha(alpha);
    int alphaContent = 204 * alpha / 255;
    title.setTextColor((alpha << 24) | 0xFFFFFF);
    content.setTextColor((alphaContent << 24) | 0xFFFFFF);
    alpha = 102 * alpha / 255;
    time.setTextColor((alpha << 24) | 0xFFFFFF);
    if(guide.getVisibility() == View.VISIBLE) {
      // Guide text is recolored only while it is visible, so after showGuide it keeps the color it
      // last had.
      guide.setTextColor((alpha << 24) | 0xFFFFFF);
    }
  }
  
  /**
   * The measured height is meaningful only after a measure pass.
   */
  public final int getGuideHeight() {
    return guide.getMeasuredHeight();
  }
}
