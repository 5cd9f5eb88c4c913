/*
 * Builds and sends requests through a DownloadFactory. buildParams collects client and device
 * fields, and fetchSigned adds an MD5 sign over them and puts them into a URL. executeRequest runs
 * the download and returns the body, while sendRequest fires a request and discards the response.
 */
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
     * Returns the MD5 digest as 32 lowercase hex chars, or an empty string if hashing throws;
     * getBytes uses the platform default charset.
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
                // Pads single-digit values; e.g. byte 0x0a gives "a" and becomes "0a".
                if (hex.length() == 1) {
                    buf.append("0");
                }
                buf.append(hex);
            }
        } catch (Exception e) {
        }
        return buf.toString();
    }

    public static HashMap buildParams(JavaLibBase client, Clock clock, String apiKey) {
        HashMap params = new HashMap();
        params.put("pd", client.getCurrentApnName());
        params.put("pt", client.getCityListVersion());
        params.put("pv", client.getVersion());
        params.put("pid", client.getChannel());
        params.put("sv", client.getOsVersion());
        params.put("uid", client.getDeviceId2());
        params.put("device", client.getDeviceModel());
        // Integer division by 1000; e.g. a now() of 12345 becomes "12".
        params.put("ts", (clock.now() / 1000L) + "");
        params.put("api_key", apiKey);
        return params;
    }

    public static void sendRequest(DownloadFactory req, String url) {
        req.createDownloader(url, DownloadConfig.data, 1, true, DownloadConfig.cacheDir, true).download(new NoopCallback(), null);
    }

    // Adds a "sign" entry: MD5 of the sorted key=value pairs followed by the secret key
    static void sign(HashMap params, String secretKey) {
        List<String> keys = new ArrayList();
        for (Object name : params.keySet()) {
            keys.add((String) name);
        }
        // Sorting makes the string independent of HashMap order; e.g. {b=2, a=1} with secret s
        // hashes "a=1&b=2s".
        Collections.sort(keys);
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Each value is cast to String, so a non-String value throws; an existing sign entry
            // is hashed along with the rest.
            plain.append(key + "=" + ((String) params.get(key)));
            if (i != keys.size() - 1) {
                plain.append("&");
            }
        }
        plain.append(secretKey);
        String md5Value = md5Hex(plain.toString());
        try {
            // A hex string comes through URL encoding unchanged.
            params.put("sign", URLEncoder.encode(md5Value, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static byte[] fetchSigned(DownloadFactory req, String base, String path, String qs, HashMap params, String secretKey) {
        // sign adds to params in place, so it must run before the URL is built from params.
        sign(params, secretKey);
        return executeRequest(req, UrlBuilder.buildUrl(base, path, qs, params));
    }

    public static byte[] executeRequest(DownloadFactory req, String url) {
        // The callback writes into this array and it is read right after download returns, so a
        // non-null result needs onResult to have run by then; a non-200 status or a failure gives
        // null.
        final byte[][] result = new byte[1][];
        req.createDownloader(url, DownloadConfig.data, DownloadConfig.sizeLimit, true, DownloadConfig.cacheDir, false).download(new ByteArrayCallback(result), null);
        return result[0];
    }
}
