/*
 * Each received broadcast posts a new RefreshRunnable, built with this receiver, to the held view.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每分钟的时间广播，在主线程刷新时间与信息
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final ContentView view;

    TimeTickReceiver(ContentView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs the refresh later on the view's thread, not inside onReceive.
        view.post(new RefreshRunnable(this));
    }
}
