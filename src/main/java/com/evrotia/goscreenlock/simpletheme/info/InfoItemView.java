/*
 * A RelativeLayout for an app notification entry: it inflates info_type_1 into itself and keeps
 * its icon, name, content, time and guide children. Callers fill it through setters; the icon can
 * come from a resource id or a bitmap. hideGuide and showGuide swap the guide row for bottom
 * padding, and fadeAll dims all text and the icon together from one alpha.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.DrawUtils;

public class InfoItemView extends RelativeLayout {

  protected LayoutInflater inflater;

  protected ImageView icon;

  protected TextView name;

  protected TextView content;

  protected TextView time;
  
  private TextView guide;
  
  /**
   * Paint set up in initViews as an anti-aliased, 1 px, opaque pink stroke.
   */
  private Paint paint;

  public InfoItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public InfoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public InfoItemView(Context context) {
    super(context);
    initViews(context);
  }

  private void initViews(Context context) {
    // Every constructor runs initViews, so the child fields are filled once the layout is inflated
    // into this view.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.info_type_1, this);

    icon = (ImageView) findViewById(R.id.item_app_icon);
    name = (TextView) findViewById(R.id.item_app_name);
    content = (TextView) findViewById(R.id.item_content);
    time = (TextView) findViewById(R.id.item_time);
    guide = (TextView) findViewById(R.id.item_guide);
    
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(1);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(0xFFFF8999);
  }

  public final void hideGuide() {
    // 12 dp of bottom padding stands in for the hidden guide row; showGuide removes it again.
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

  
  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

  public final void setIconResource(int resId) {
    icon.setImageResource(resId);
  }
  
  public final void setIconBitmap(Bitmap bitmap) {
    icon.setImageBitmap(bitmap);
  }
  
  public final void setName(String str) {
    name.setText(str);
  }
  
  public final void setContent(String str) {
    content.setText(str);
  }
  
  public final void setTime(String str) {
    time.setText(str);
  }
  
  /**
   * alpha must lie in 0–255 because it becomes the top byte of a white ARGB color. With alpha 200
   * the name gets 200, the content 204*200/255 = 160 and the time 102*200/255 = 80.
   */
  public final void fadeAll(int alpha) {
    icon.setAlpha(alpha);
    int alphaContent = 204 * alpha / 255;
    name.setTextColor((alpha << 24) | 0xFFFFFF);
    content.setTextColor((alphaContent << 24) | 0xFFFFFF);
    // alpha is reassigned here, so the guide color below uses the dimmed 102/255 value, not the
    // one passed in.
    alpha = 102 * alpha / 255;
    time.setTextColor((alpha << 24) | 0xFFFFFF);
    if(guide.getVisibility() == View.VISIBLE) {
      guide.setTextColor((alpha << 24) | 0xFFFFFF);
    }
  }
  
  /**
   * Valid only after the view has been measured.
   */
  public final int getGuideHeight() {
    return guide.getMeasuredHeight();
  }
}
