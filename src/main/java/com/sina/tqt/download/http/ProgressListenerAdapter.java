/*
 * Bridges copyStream's progress and status callbacks to a DownloadListener; on a failure it
 * reports, disconnects the owner and clears the completion flag it shares with download().
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadListener;
import com.sina.tqt.api.util.ProgressCallback;

class ProgressListenerAdapter implements ProgressCallback {

	private final DownloadListener listener;
	/**
	 * Shared with download(), which reports success only while completed[0] stays true.
	 */
	private final boolean[] completed;
	final AbstractHttpDownloader owner;

	ProgressListenerAdapter(AbstractHttpDownloader httpDownloader, DownloadListener downloadListener, boolean[] flags) {
		owner = httpDownloader;
		listener = downloadListener;
		completed = flags;
	}

	@Override
	public void onProgress(int percent) {
		listener.onProgress(owner.url, owner.getUrl(), percent);
	}

	@Override
	public void onStatus(int code) {

		int type = -1;
		// Status 200 is ignored; -7, -8, -3 and -5 pass through unchanged, and any other code
		// becomes -1, so 404 is reported as -1.
		if (code != 200) {

			switch (code) {
			case -7:
				type = -7;
				break;
			case -8:
				type = -8;
				break;
			case -3:
				type = -3;
				break;
			case -5:
				type = -5;
				break;
			}
			listener.onResult(owner.url, type, null, null);

			// Disconnecting here makes the copy fail fast, and the owner's later disconnect calls
			// do nothing further.
			owner.disconnect();

			completed[0] = false;
		}
	}
}
