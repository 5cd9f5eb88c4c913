/*
 * Takes percent updates; copyStream reports changes at multiples of five, then 100 on success.
 */
package com.sina.tqt.api.util;

public interface ProgressListener {

    void onProgress(int percent);
}
