/*
 * Assembles a URL as base, slash, path and an optional query string whose keys are sorted and
 * whose values are UTF-8 form-encoded.
 */
package com.sina.tqt.api.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class UrlBuilder {

    public static String buildUrl(String scheme, String host, String path, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The system property tqt.server (e.g. http://localhost:8080) replaces scheme and host,
        // to reach the stand-in server in stubs/ instead of the placeholder hosts.
        sb.append(System.getProperty("tqt.server", scheme + "://" + host));
        sb.append("/");
        sb.append(path);
        // A null map adds no "?", while an empty map adds a "?" with nothing after it.
        if (params != null) {
            sb.append("?");
            sb.append(buildQuery(params));
        }
        return sb.toString();
    }

    public static String buildQuery(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // An exception thrown while encoding, such as for a null value, ends the loop, and the
        // part built so far is returned.
        try {
            Set<String> keySet = params.keySet();
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            // Sorted keys make the query independent of HashMap order: {b=2, a=x y} always gives
            // "a=x+y&b=2", since URLEncoder writes a space as +.
            Collections.sort(keys);
            int count = 0;
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String val = params.get(key);
                sb.append(key);
                sb.append("=");
                sb.append(URLEncoder.encode(val, "utf8"));
                // Compares the running index with the last position so the final pair gets no
                // trailing &.
                if (count != keySet.size() - 1) {
                    sb.append("&");
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
