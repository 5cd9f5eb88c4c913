package com.sina.tqt.api.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public final class StreamUtils {

    /**
     * Null arrays and null entries are skipped; a failing close is printed and the rest are still
     * closed.
     */
    public static void closeQuietly(final InputStream... inputStreams) {
        if (null == inputStreams) {
            return;
        }
        for (InputStream stream : inputStreams) {
            if(stream == null){
                continue;
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(final OutputStream... outputStreams) {
        if(outputStreams == null){
            return;
        }
        for (OutputStream stream : outputStreams) {
            if(stream == null){
                continue;
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The input stream is not closed.
     */
    public static byte[] readAll(final InputStream in){
        return readAll(in, null, null);
    }

    public static byte[] readAll(InputStream in, ProgressListener progressLis){
        return readAll(in, null, null, progressLis);
    }

    /**
     * toOffset counts from the first byte after the skip: fromOffset 100, toOffset 50 returns
     * bytes 100 to 149.
     */
    public static byte[] readAll(final InputStream in, Long fromOffset, Long toOffset){
        return readAll(in, fromOffset, toOffset, null);
    }

    /**
     *@param in to read from
     *@param fromOffset to begin from
     *@param toOffset to end at
     *@param progressListener report the progress status
     *
     *@return data that read from the InputStream, or an empty array if the copy failed;
     * **/
    public static byte[] readAll(final InputStream in, Long fromOffset, Long toOffset, ProgressListener progressListener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One-element holder the callback fills on status 200; a failed or cancelled copy returns
        // the empty array.
        final byte[][] result = {new byte[]{}};
        AbstractProgressCallback callback = new ByteArrayCallback(result, out, progressListener);

        // Copies in 10 KB chunks.
        copyStream(in, out, 1024 * 10, fromOffset, toOffset, null, callback, null, null, null);
        closeQuietly(out);
        return result[0];
    }

    /**
     * copy steam
     * Status codes: 200 success, -1 read error, -3 read timeout, -5 write error, -6 skip error, -7 cancelled.
     * @param in inputStream to read
     * @param out outputStream to write to
     * @param bufLen the buff length
     * @param fromOffset the number of bytes to skip first
     * @param toOffset the limit for the byte count, which starts at offset rather than at fromOffset
     * @param cancelChecker cancel checker
     * @param progressCallback progress report
     * @param isSingleCopy read only once, one byte at most
     * @param offset initial value of the byte count
     * @param contentLength total bytes to copy
     *
     * @return is successful or not
     *
     */
    public static boolean copyStream(InputStream in, OutputStream out, int bufLen, Long fromOffset, Long toOffset, CancelChecker cancelChecker, ProgressCallback progressCallback, Boolean isSingleCopy, Long offset, Long contentLength) {

        if (fromOffset == null) {
            fromOffset = 0l;
        }

        if (cancelChecker == null) {
            cancelChecker = defaultCancelChecker;
        }

        if (progressCallback == null) {
            progressCallback = defaultProgressCallback;
        }

        if (isSingleCopy == null) {
            isSingleCopy = false;
        }

        if (isSingleCopy) {
            bufLen = 1;
        }

        if (offset == null) {
            offset = 0l;
        }

        // Counting starts at offset, so toOffset and percent include bytes counted before this
        // call.
        long totalR = offset;
        try {
            // skip may pass fewer bytes than asked, e.g. on a network stream, so it is repeated;
            // where it passes none, one byte is read instead, and the end of the stream ends it.
            for (long left = fromOffset; left > 0; ) {
                long skipped = in.skip(left);
                if (skipped <= 0 && in.read() == -1) {
                    break;
                }
                left -= Math.max(skipped, 1);
            }
        } catch (IOException e) {
            progressCallback.onStatus(-6);
            e.printStackTrace();
            return false;
        }

        byte[] buff = new byte[bufLen];
        boolean isCancel = false;

        int lastPercent = 0;

        while (true) {
            if (cancelChecker.isCancelled()) {
                // The status -7 is reported once, after the loop.
                isCancel = true;
                break;
            } else {
                int readSize = 0;
                try {
                    readSize = in.read(buff);
                } catch (SocketTimeoutException e1) {
                    e1.printStackTrace();
                    progressCallback.onStatus(-3);
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    progressCallback.onStatus(-1);
                    return false;
                }
                // End of stream: flush, then fall through to the success reports.
                if (readSize == -1) {
                    try {
                        out.flush();
                    } catch (IOException e) {
                        progressCallback.onStatus(-5);
                        return false;
                    }
                    break;
                }
                if (toOffset != null) {
                    // Trims the last chunk to the limit: totalR 9000, read 2048, toOffset 10240
                    // writes 1240 bytes and ends as success.
                    if (totalR + readSize > toOffset) {
                        try {
                            int expected = (int) (toOffset - totalR);
                            out.write(buff, 0, expected);
                        } catch (IOException e) {
                            progressCallback.onStatus(-5);
                            return false;
                        }
                        break;
                    }
                }

                totalR += readSize;
                try {
                    out.write(buff, 0, readSize);

                } catch (IOException e) {
                    progressCallback.onStatus(-5);
                    return false;
                }

                // Single-copy mode stops after one read of at most one byte.
                if (isSingleCopy) {
                    break;
                }

                // Reaching toOffset exactly ends the loop as a success.
                if (toOffset == null || totalR < toOffset) {
                    if (contentLength != null) {
                        // 5120 of 20480 bytes gives 25; a percent is reported only when it changes
                        // and is a multiple of 5, so a jump from 4 to 6 reports nothing.
                        int percent = (int) (totalR * 100 / contentLength);
                        if (lastPercent >= 0) {
                            if (lastPercent != percent) {
                                lastPercent = percent;
                                if (percent % 5 == 0) {
                                    progressCallback.onProgress(percent);
                                }
                            }
                        }
                    }
                    continue;
                }
                break;
            }
        }
        // Errors return early after their status; only completion reports progress 100 then status
        // 200, in that order.
        if (isCancel) {
            progressCallback.onStatus(-7);
            return false;
        } else {
            progressCallback.onProgress(100);
            progressCallback.onStatus(200);
            return true;
        }
    }

    /**
     * Stateless, so one instance serves every call.
     */
    private static CancelChecker defaultCancelChecker = new NoopCancelChecker();
    private static ProgressCallback defaultProgressCallback = new NoopProgressCallback();
}
