/*
 * Network and storage policy backed by the system services of one stored Application. The
 * constructor saves that application in a static field, shared by all instances and read through
 * getApplication, and registers three factories with ServiceLocator, so it must run before those
 * are used. The network checks chain: isCancelled is true only in airplane mode with Wi-Fi off;
 * isAllowed also needs an available active network; useLargeBuffer also needs Wi-Fi; and
 * getProxyHostAndPort picks no proxy on Wi-Fi. The storage checks compare a content length with
 * free bytes, and a length of -1 never counts as too large.
 */
package com.sina.tqt.device;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.sina.tqt.api.BasePolicy;
import com.sina.tqt.api.service.ServiceLocator;
import com.sina.tqt.storage.PreferencesFactory;
import com.sina.tqt.storage.ProviderClientFactory;
import com.sina.tqt.storage.ProviderOperationFactory;

import java.io.File;

public class TqtApplicationHelper extends BasePolicy {

    /**
     * Static, so the most recently constructed instance sets it for everyone; it is null until the
     * constructor runs.
     */
    private static Application application;

    public TqtApplicationHelper(Application application) {
        TqtApplicationHelper.application = application;
        ServiceLocator.setConnectionFactory(new ProviderClientFactory(application));
        ServiceLocator.setRequestFactory(new ProviderOperationFactory(application));
        ServiceLocator.setSessionProvider(new PreferencesFactory(application));
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 获取当前手机联网的APN接入点名称
     * 
     * @return 当前联网的APN接入点名称
     */
    private String getCurrentApnName() {
        ConnectivityManager conn = (ConnectivityManager) application
                .getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        String apnInfo = "";
        if (netInfo == null) {
            // 未联网
            apnInfo = "";
        } else {
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                // WIFI网络
                apnInfo = "Wi-Fi";
            } else {
                // 非WIFI网络
                String extraInfo = netInfo.getExtraInfo();
                if (extraInfo == null || extraInfo.equals("")) {
                    // APN信息无效
                    apnInfo = "";
                } else {
                    // The extra info is kept exactly as reported, and isHostRewrite compares it
                    // case-sensitively.
                    apnInfo = extraInfo;
                }
            }
        }
        return apnInfo;
    }

    @Override
    public boolean exceedsLimit(long contentLength) {
        String desFolderPath = application.getFilesDir().getAbsolutePath();
        StatFs statFs = new StatFs(desFolderPath);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // Free space is blocks times block size: 1000 blocks of 4096 bytes is 4,096,000 bytes, and
        // a length of exactly 4,096,000 already counts as exceeding because the test is >=.
        return contentLength != -1 && contentLength >= blocks * blockSize;
    }

    public File getExternalCacheDir() {
        return application.getExternalCacheDir();
    }

    @Override
    public boolean exceedsResumeLimit(long contentLength) {
        if (isEnabled()) {
            String desFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs statFs = new StatFs(desFolderPath);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            return contentLength != -1 && contentLength >= blocks * blockSize;
        }
        // With external storage not mounted, every length is reported as exceeding the limit.
        return true;
    }

    @Override
    public boolean isEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public boolean isAllowed() {
        if (isCancelled()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A missing active network and one that is present but unavailable are both refused.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean useLargeBuffer() {
        if (!isAllowed()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // networkInfo is not null-checked here because isAllowed has just seen an available active
        // network.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isHostRewrite() {
        String apn = getCurrentApnName();
        // Matches only these exact lowercase names; "CMWAP" or the "Wi-Fi" marker never trigger a
        // rewrite.
        return apn != null && !apn.equals("")
                && (apn.equals("cmwap") || apn.equals("uniwap") || apn.equals("3gwap"));
    }

    @Override
    public String[] getProxyHostAndPort() {
        if (useLargeBuffer()) {
            // On Wi-Fi no proxy is used: the host is empty and the port "-1". Otherwise the
            // platform's default proxy is returned, which has a null host and port -1 when none is
            // set.
            return new String[] { "", "-1" };
        } else {
            return new String[] { android.net.Proxy.getDefaultHost(),
                    "" + android.net.Proxy.getDefaultPort() };
        }
    }

    @Override
    public boolean isCancelled() {
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // A Wi-Fi radio that is still enabling counts as on, so the request is not cancelled.
        boolean wifiOn = (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) || 
                (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
        if (!wifiOn) {
            // The airplane flag is read only when Wi-Fi is off, so airplane mode with Wi-Fi turned
            // back on is not treated as cancelled.
            int airplaneMode = Settings.System.getInt(application.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
            if (airplaneMode != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
