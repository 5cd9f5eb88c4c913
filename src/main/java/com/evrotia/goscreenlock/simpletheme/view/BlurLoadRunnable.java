/*
 * Loads the wallpaper background, blurs it, and stores both images plus a camera bitmap on the
 * ContentView, then asks for a redraw. The constructor arms the loading stage, so run() does the
 * work on each call. With any other stage, run() does nothing. If the configured wallpaper cannot
 * be loaded, the default background is blurred instead and the fallback flag is set. A display
 * report is sent only when wallpaper settings are present.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.notifier.util.BlurHelper;
import com.evrotia.goscreenlock.simpletheme.statistics.NotifierStats;

/**
 * 异步加载背景图进行模糊的任务
 */
final class BlurLoadRunnable implements Runnable {
    /** 阶段  1:加载 */
    private int stage = BlurLoadRunnable.BLUR_STAGE_NONE;
    
    /** 当前阶段的任务完成了 */
    private boolean pending = false;
    
    /** 没有开始动作 */
    static final int BLUR_STAGE_NONE = 0;
    /** 加载图片 */
    static final int BLUR_STAGE_LOADING = 1;
    
    final ContentView view;
    
    
    public BlurLoadRunnable(ContentView view) {
        this.view = view;
        // Without this stage, run() would fall to the default branch and load nothing.
        stage = BlurLoadRunnable.BLUR_STAGE_LOADING ;
        pending = true;
    }

    @Override
    public final void run() {
        switch (stage) {
        case BlurLoadRunnable.BLUR_STAGE_LOADING:
            // A null or recycled result falls back to the default background. usingDefaultBackground is true
            // only in that fallback case.
            view.backgroundBitmap = BlurHelper.getInstance().loadBackground(view.getContext(), LockSettings.wallPapers);
            // A recycled bitmap cannot be drawn or blurred, so it counts as missing, the same as
            // null.
            if (view.backgroundBitmap == null 
                    || (view.backgroundBitmap != null && view.backgroundBitmap.isRecycled())) {
                // 没有可用背景时使用默认背景
                long time = System.currentTimeMillis();
                view.backgroundBitmap = BlurHelper.getInstance().loadDefaultBackground(view.getContext());
                view.gaussBitmap = view.createBlurBitmap(view.backgroundBitmap);
                long time2 = System.currentTimeMillis();
                String log = "gauss time is : " + (time2 - time);
                view.usingDefaultBackground = true;
                
            } else {
                System.currentTimeMillis();
                view.usingDefaultBackground = false;
                long startTime = System.currentTimeMillis();
                // The blur is made from the freshly loaded wallpaper, so gaussBitmap always
                // matches backgroundBitmap.
                view.gaussBitmap = view.createBlurBitmap(view.backgroundBitmap);
                long time2 = System.currentTimeMillis();
                String log = "gauss time is : " + (time2 - startTime);
            }
            // 上报
            if (LockSettings.wallPapers != null) {
                 // The report uses the same wallpaper settings that were passed to loadBackground.
                 NotifierStats.getInstance(
                        view.getContext()).reportShowFromMap(LockSettings.wallPapers);
            }
            view.bottomBitmap = BlurHelper.getInstance().loadBitmap(view.getResources(), R.drawable.default_theme_cn_camera_1);
            // postInvalidate can be called from any thread, unlike invalidate. It comes after
            // bottomBitmap is set, so the redraw has every image.
            view.postInvalidate();
            break;
        default:
            break;
        }
    }
}
