/*
 * Reloads the root view's weather when the weather broadcast reports a successful fetch; other
 * actions and failed fetches are ignored.
 */
package com.evrotia.goscreenlock.simpletheme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class WeatherReceiver extends BroadcastReceiver {
    final RootView rootView;

    WeatherReceiver(RootView iRootView) {
        rootView = iRootView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.evrotia.goscreenlock.defaulttheme.weatherdfilter".equals(action)) {
            Bundle bundle = intent.getExtras();
            // getBoolean gives false when the key is missing, so nothing reloads.
            boolean isSuccess = bundle.getBoolean("issucced");
            if (isSuccess) {
                rootView.weatherInit();
            }
        }
    }
}
