/*
 * Draws a battery level as a white bar shaped by a mask image, with an overlay and a rising charge
 * sweep when mode is 1. setLevel and setMode store values and invalidate. dispatchDraw works out
 * the drawn level and composes the fill through a DST_IN mask in an offscreen layer. While
 * charging and the owner indicator is resumed, it keeps invalidating itself. recycleBitmaps frees
 * both images, after which drawing skips them.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;

/**
 * 电池电量View 这个View修改模式之后取当前时间保存，这样知道什么时候要开始进行充电动画
 * 当mode==1的时候，表明在充电，需要定时刷新重绘来达到进度
 */
public final class BatteryView extends ImageView {
    /*
     * 状态指示器 
     */
    final StatusIndicatorView owner;
    
    public BatteryView(StatusIndicatorView indicator, Context context) {
        super(context);
        owner = indicator;
        fillPaint.setColor(Color.WHITE);
        maskPaint = new Paint();
        // DST_IN keeps the already drawn fill only where the mask bitmap is opaque, which gives
        // the bar its battery shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setImageResource(R.drawable.default_theme_cn_battery_1);
    }

    // 当前电量
    private int targetLevel = 50;
    
    // 绘制时的电量
    private int currentLevel = 0;
    
    // 状态:1:充电
    private int mode = 0;
    
    // 开始充电的时间
    private long startTime = 0;
    
    /** 充电时叠加绘制的图片 */
    private Bitmap fillBitmap = BlurHelper.getInstance().loadBitmap(
            getResources(), R.drawable.default_theme_cn_battery_2);
    /** 充电蒙版图片 */
    private Bitmap maskBitmap = BlurHelper.getInstance().loadBitmap(
            getResources(),R.drawable.default_theme_cn_battery_mask);
    
    public final void setMode(int mode) {
        this.mode = mode;
        // Resetting the start time restarts the charge sweep from the target level.
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public final void setLevel(int level) {
        targetLevel = level;
        invalidate();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        final int h = getHeight();
        final int w = getWidth();

        // Outside charging, the drawn level is just targetLevel.
        currentLevel = targetLevel;
        float p = 0;
        // 充电
        if (mode == 1) {
            // Charging sweeps from targetLevel to 100 over 3 seconds. For example, target 40 at
            // 1.5 s gives p 0.5 and level 40 + 0.5 × 60 = 70.
            p = (System.currentTimeMillis() - startTime) / 3000.0f;
            if (p < 1) {
                currentLevel = (int) (p * (100 - targetLevel) + targetLevel);
            } else {
                currentLevel = 100;
                // Restarting the clock at full makes the sweep loop back from targetLevel.
                startTime = System.currentTimeMillis();
            }
        }

        // 绘制充电电量蒙版
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        // The bar's top sits at h minus the level's share of h. With level 70 and h 100, it spans
        // y 30 to 100.
        canvas.drawRect(0, h - currentLevel * h / 100f, w, h, fillPaint);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);

        // 绘制充电
        if (fillBitmap != null && !fillBitmap.isRecycled() && mode == 1) {
            canvas.drawBitmap(fillBitmap, 0, 0, null);
        }

        // Self-invalidation keeps frames coming only while charging and the owner is resumed.
        // Otherwise the sweep freezes until something else invalidates.
        if (owner.resumed && mode == 1) {
            invalidate();
        }
    }

    private Paint fillPaint = new Paint(), maskPaint;

    /**
     * Fields are nulled after recycling, so the null checks in dispatchDraw skip both images
     * afterwards.
     */
    public final void recycleBitmaps() {
        if (fillBitmap != null && !fillBitmap.isRecycled()) {
            fillBitmap.recycle();
            fillBitmap = null;
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }
}
