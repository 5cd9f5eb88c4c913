package com.sina.tqt.tqtjavalib.net;

import com.sina.tqt.api.Clock;
import com.sina.tqt.api.util.UrlBuilder;
import com.sina.tqt.download.DownloadConfig;
import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.tqtjavalib.JavaLibBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RequestHelper {
    /**
     * Gives lower-case hex MD5 of the platform-default bytes of plain, each byte padded to two
     * digits (0x0a gives "0a"), so 32 characters. The result is empty if MD5 fails.
     */
    static String md5Hex(String plain) {
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest sigDigest = MessageDigest.getInstance("MD5");
            sigDigest.update(plain.getBytes());
            byte[] digest = sigDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                int v = digest[i] & 0xff;
                String hex = Integer.toHexString(v);
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
            }
        } catch (Exception e) {
        }
        return buf.toString();
    }

    public static HashMap buildParams(JavaLibBase dm, Clock time, String apiKey) {
        HashMap params = new HashMap();
        params.put("pd", dm.getCurrentApnName());
        params.put("pt", dm.getCityListVersion());
        params.put("pv", dm.getVersion());
        params.put("pid", dm.getChannel());
        params.put("sv", dm.getOsVersion());
        params.put("uid", dm.getDeviceId2());
        params.put("device", dm.getDeviceModel());
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        params.put("ts", (time.now() / 1000L) + "");
        params.put("api_key", apiKey);
        return params;
    }

    /**
     * NoopCallback discards both the response and any error.
     */
    public static void sendRequest(DownloadFactory req, String url) {
        req.createDownloader(url, DownloadConfig.data, 1, true, DownloadConfig.cacheDir, true).download(new NoopCallback(), null);
    }

    // Adds a "sign" entry: MD5 of the sorted key=value pairs followed by the secret key
    static void sign(HashMap m, String secretKey) {
        // Keys and values must be Strings or the casts throw. An existing "sign" entry is hashed
        // too before it is replaced. Example: {b=2, a=1} with secret s hashes "a=1&b=2s".
        List<String> keys = new ArrayList();
        for (Object add : m.keySet()) {
            keys.add((String) add);
        }
        Collections.sort(keys);
        StringBuilder strs = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            strs.append(key + "=" + ((String) m.get(key)));
            if (i != keys.size() - 1) {
                strs.append("&");
            }
        }
        strs.append(secretKey);
        String md5Value = md5Hex(strs.toString());
        try {
            m.put("sign", URLEncoder.encode(md5Value, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static byte[] fetchSigned(DownloadFactory req, String base, String path, String qs, HashMap m, String k) {
        // sign adds to m in place, so it must run before the URL is built from m.
        sign(m, k);
        return executeRequest(req, UrlBuilder.buildUrl(base, path, qs, m));
    }

    /**
     * Returns null unless a 200 response had filled the slot by the time execute returned.
     */
    public static byte[] executeRequest(DownloadFactory req, String url) {
        final byte[][] result = new byte[1][];
        req.createDownloader(url, DownloadConfig.data, DownloadConfig.sizeLimit, true, DownloadConfig.cacheDir, false).download(new ByteArrayCallback(result), null);
        return result[0];
    }
}
