package com.sina.tqt.api.util;

/** Receives progress updates and the final status code of a copy. **/ 
public interface ProgressCallback extends ProgressListener {
    /**
     * Codes as listed on StreamUtils.copyStream; 200 is success.
     */
    void onStatus(int statusCode);
}
