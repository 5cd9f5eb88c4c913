/*
 * Static screen metrics and helpers shared by the theme. It holds mutable defaults for screen
 * size, density and status bar height, and offers dp-to-px conversion and date formatting. It can
 * look up the status bar height by reflection and send unlock or share broadcasts under a single
 * action with a type code. It also provides a short vibration, a package check and a
 * Chinese-locale test.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;


import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;

public final class ViewUtils {
    
    /**
     * Defaults to 480x800; no method here assigns them, and StatusIndicatorView.setSlideOffset
     * divides by SCREEN_WIDTH.
     */
    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 800;
    
    /**
     * 以 denstity为基准的像素密度
     */
    public static float density = 1;
    
    //状态栏高度，默认为25
    public static int statusBarHeight = 25;
    
    /**
     * 初始化像素密度
     * @param aContext
     */
    public static void initDensity(
        final Context aContext) {
        Resources res = aContext
                .getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Overwrites the shared density; until this runs, dipToPx treats 1dp as 1px.
        density = dm.density;
    }
    
    /**
     * 将分辨率density根据当前density转换为像素分辨率
     * @param dip
     * @return
     */
    public static int dipToPx(float dip){
        // Adding 0.5 before the int cast rounds positive results half up: density 1.5 and 9dp give
        // 13.5 + 0.5 = 14. Negative results truncate toward zero instead, so -9dp gives -13.
        return (int)(density * dip + 0.5f);
    }
    
    /**
     * 格式化文本
     * @param str
     * @param context
     * @return
     */
    public static String formatText(String str, Context context) {
        return DateFormat.format(str, new Date()).toString();
    }
    
    /**
     * 通过反射读取状态栏高度，失败时返回原有值
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int resId;
        try {
            // Reads the status_bar_height field of the platform's internal R$dimen class, parses
            // its string form as a resource id and resolves that id to pixels.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;

    }
    
    
    /**
     * 发送分享的广播进行分享 
     * @param c
     * @param intent
     */
    public static void sendShareBroadcast(Context c,PendingIntent intent) {
        // A null context sends nothing. type is 4, with the PendingIntent wrapped in a Bundle
        // under shareIntent, otherwise 0; action, pkgname and classname are empty strings.
        if (c != null) {
            Intent broadcast = new Intent("com.evrotia.goscreenlock.unlock");
            broadcast.putExtra("theme", c.getPackageName());
            if (intent != null) {
               broadcast.putExtra("type", 4);
                Bundle bundle = new Bundle();
                bundle.putParcelable("shareIntent", intent);
                broadcast.putExtra("shareIntent", bundle);
            } else {
                broadcast.putExtra("type", 0);
            }
            broadcast.putExtra("action", "");
            broadcast.putExtra("pkgname", "");
            broadcast.putExtra("classname", "");
            c.sendBroadcast(broadcast);
        }
    }

    /**
     * 发送解锁的广播开启打开应用界面
     * @param c
     * @param action
     * @param shareIntent
     */
    public static void sendUnlockBroadcast(Context c,String action,Intent shareIntent) {
        if (c != null) {
            Intent broadcast = new Intent("com.evrotia.goscreenlock.unlock");
            broadcast.putExtra("theme", c.getPackageName());
            // A shareIntent gives type 3 even when action is set; otherwise a non-null action
            // gives 1, and anything else gives 0. action is sent as given, including null, and
            // pkgname and classname are sent as null.
            if (shareIntent != null) {
                broadcast.putExtra("type", 3);

                Bundle bundle = new Bundle();
                bundle.putParcelable("shareIntent", shareIntent);
                broadcast.putExtra("shareIntent", bundle);
            } else if (action != null) {
                broadcast.putExtra("type", 1);
            } else {
                broadcast.putExtra("type", 0);
            }
            broadcast.putExtra("action", action);
            broadcast.putExtra("pkgname", (String) null);
            broadcast.putExtra("classname", (String) null);
            c.sendBroadcast(broadcast);
        }
    }

    /**
     * 按钮点击震动
     */
    public static void vibrate(Context context) {
        // Vibrator patterns alternate off and on durations, so this waits 50 ms and then vibrates
        // for 50 ms.
        long pattern[] = {50,50};
        Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        //按模式震动一次，不重复
        vib.vibrate(pattern, -1);
    }
    
    /**
     * 判断是否安装了包
     * @param context
     * @param packageName
     * @return
     */
     public static boolean isPackageInstalled(Context context, String packageName) {
           boolean rs = false;
          // Returns false for a null context or package name. getPackageInfo throws for an unknown
          // package, so reaching the next statement means the package is installed; any other
          // exception also yields false.
          if (context != null && packageName != null) {
               try {
                   PackageManager pm = context.getPackageManager();
                   pm.getPackageInfo(
                              packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                   rs = true;
               } catch (PackageManager.NameNotFoundException e) {
                   rs = false;
                   } catch (Exception e) {
                       rs = false;
               }
           }
           
          return rs;
     }
    
     /**
      * 是否是中文系统 包括简体还是繁体
      * @param context 上下文 
      * @return 是中文的话为true否则为false
      */
    public static boolean isChineseLocale(Context context) {
        // Locale.equals needs an exact match of zh_CN or zh_TW, so zh_HK or a bare zh returns
        // false.
        boolean isCn = context.getResources()
                .getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE);
        boolean isCnT = context.getResources()
                .getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE);
        return isCn || isCnT;
    }
}
