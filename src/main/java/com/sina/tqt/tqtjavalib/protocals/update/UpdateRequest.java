/*
 * Input for one update fetch: three flags pick which remote lookups run, getFileCache supplies the
 * downloader, and the inherited types add the rest.
 */
package com.sina.tqt.tqtjavalib.protocals.update;

import com.sina.tqt.api.Clock;
import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.tqtjavalib.JavaLibBase;
import com.sina.tqt.tqtjavalib.protocals.UpdateFlags;

public interface UpdateRequest extends Clock, JavaLibBase, UpdateFlags {
	DownloadFactory getFileCache();
	boolean needsUpgradeCheck();
	boolean needsBusStr();
	boolean needsNewestResource();
}
