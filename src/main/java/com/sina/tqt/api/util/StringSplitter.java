/*
 * Splits a string at one character without regular expressions; LockTracer uses it to take the
 * last segment of a class name.
 */
package com.sina.tqt.api.util;

import java.util.ArrayList;

public final class StringSplitter {
    /** Splits the string at every occurrence of the character; a trailing empty part is dropped. **/
    public static final String[] split(String src, char splitter) {
        // A null or empty input gives an empty array, and input without the character comes back
        // as a single element.
        if (src == null) return new String[]{};
        if (src.length() == 0) return new String[]{};
        ArrayList<String> result = new ArrayList();
        int startSep = 0;
        int endSep = src.indexOf(splitter);
        if (endSep == -1) {
            return new String[]{src};
        }
        // Each pass cuts from just after the previous separator to the next one, so "a..b" gives
        // "a", "", "b", while "a." gives just "a".
        while (endSep < src.length()) {
            if (endSep == -1){
                break;
            }
            String str = src.substring(startSep, endSep);
            result.add(str);
            startSep = endSep + 1;
            endSep++;
            endSep = src.indexOf(splitter, endSep);
        }
        String str = src.substring(startSep);
        if (str.length() != 0) {
            result.add(str);
        }
        String[] parts = new String[result.size()];
        result.toArray(parts);
        return parts;
    }
}
