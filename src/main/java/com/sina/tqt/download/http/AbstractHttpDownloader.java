/*
 * Runs one HTTP GET or POST download as a fixed sequence of steps and leaves the transport to
 * subclass hooks such as open, setHeader, connect and openStream. download() first checks the
 * options. It then opens the connection directly, through a proxy or through a fixed gateway, and
 * sets the headers. It adds a Range header when a '.download' part file exists, connects, and
 * checks size limits and any existing target. Finally it copies the response into the part file or
 * into memory. Outcomes reach DownloadListener.onResult as 200, an HTTP status or a negative code.
 * The method and the proxy must be chosen before open() runs.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadListener;
import com.sina.tqt.download.DownloadOptions;
import com.sina.tqt.download.Downloader;
import com.sina.tqt.download.ValidityCheck;
import com.sina.tqt.api.util.FileUtils;
import com.sina.tqt.api.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

abstract class AbstractHttpDownloader implements Downloader {

	/**
	 * Defaults used when download() receives null: a check that never asks to stop, and a listener
	 * that ignores every callback.
	 */
	private static ValidityCheck defaultValidity = new NeverValid();
	private static DownloadListener defaultListener = new NoOpListener();

	/**
	 * The request URL as given; the adapters report it as the listener's path argument.
	 */
	protected String url;
	private byte[] body;
	/**
	 * Only compared with -1; copyStream's limit flag is true for any other value.
	 */
	private int maxBytes;
	/**
	 * When true, an existing target is deleted before downloading; otherwise an existing file is
	 * reported as already finished.
	 */
	private boolean overwrite;
	private File targetFile;
	/**
	 * Requires options.isEnabled() and selects the resume size limit instead of the normal one.
	 */
	private boolean resumable;
	private DownloadOptions options;

	public AbstractHttpDownloader(String url, byte[] body, int maxBytes, boolean overwrite, File targetFile, boolean resumable, DownloadOptions options) {
		this.url = url;
		this.body = body;
		this.maxBytes = maxBytes;
		this.overwrite = overwrite;
		this.targetFile = targetFile;
		this.resumable = resumable;
		this.options = options;
	}

	@Override
	public void download(DownloadListener listener, ValidityCheck checker) {
		// Null arguments are replaced so the rest of the method can call both objects without null
		// checks.
		if (checker == null) {
			checker = defaultValidity;
		}
		if (listener == null) {
			listener = defaultListener;
		}
		listener.onStart(url);

		// A resumable download fails with -8 when the cache policy is disabled.
		if (resumable) {
			if (!options.isEnabled()) {
				listener.onResult(url, -8, null, null);
				return;
			}
		}
		//check network available
		if (!options.isAllowed()) {
			listener.onResult(url, -1, null, null);
			return;
		}
		// Cancellation is checked once here, before any connection; later stops come from the
		// check object.
		if (options.isCancelled()) {
			listener.onResult(url, -4, null, null);
			return;
		}
		//http init
		try {
			// A null or empty body selects GET, and anything else selects POST; the method must be
			// set before open() reads it.
			if (body == null || body.length == 0) {
				setGetMethod();
			} else {
				setPostMethod();
			}

			// Installs the process-wide HTTPS defaults before any connection is opened; if that
			// fails, the catch below reports -1.
			SystemTrustManager.install();

			if (options.isHostRewrite()) {
				int startIndex = url.startsWith("https") ? 8 : 7;
				if (url.startsWith("https")) {
					open(url);
				} else {
					// plain http goes through the gateway, the real host travels in a header
					int index = url.indexOf('/', startIndex);
					// No path after the host: all the rest is the host, and the gateway gets "/".
					if (index == -1) {
						index = url.length();
					}
					StringBuffer sb = new StringBuffer("http://");
					sb.append("10.0.0.172");
					sb.append(url.substring(index));
					// Parsed only for validation; a MalformedURLException lands in the catch below
					// as result -1.
					new URL(sb.toString());

					open(sb.toString());
					setHeader("X-Online-Host", url.substring(startIndex, index));
				}
			} else {
				// Without host rewriting, the options' proxy pair is used when the host is
				// non-empty and the port is not -1.
				String hostPort[] = options.getProxyHostAndPort();
				String host = hostPort[0];
				// A null or non-numeric port throws here and ends as result -1.
				int port = Integer.parseInt(hostPort[1]);
				if (host == null || host.length() == 0 || port == -1) {
					open(url);
				} else {
					// The proxy must be stored before open(), which reads it when it creates the
					// connection.
					setProxy(host, port);
					open(url);
				}
			}

			// 15-second connect and read timeouts.
			applyTimeouts(15000);
			setHeader("Accept", "*, */*");
			setHeader("accept-charset", "utf-8");
			setHeader("Content-Type", "application/x-www-form-urlencoded");
			setHeader("Accept-Encoding", "gzip,deflate");

			// Writing the body opens the request output stream, so the headers above are set
			// first.
			if (body != null) {
				writeBody(body);
			}

		} catch (Exception e) {
			e.printStackTrace();
			disconnect();
			// Setup failures are reported through the listener like the connection failures.
			listener.onResult(url, -1, null, null);
			return;
		}

		// open() swallows URL and I/O errors and leaves no connection, which is reported here as
		// -1.
		if (!isOpen()) {
			listener.onResult(url, -1, null, null);
			return;
		}

		long resumeOffset = 0;
		File targetFileParts;
		if (targetFile != null) {
			// A previous partial download sits beside the target with a '.download' suffix, and
			// its length is the resume offset; a 4096-byte part file sends 'bytes=4096-'.
			targetFileParts = new File(targetFile.getAbsolutePath() + ".download");
			if (targetFileParts.exists()) {
				resumeOffset = targetFileParts.length();
				setHeader("RANGE", "bytes=" + resumeOffset + "-");
			}
		}

		// A true result from the check stops the download with -7 before it connects.
		if (checker.isValid()) {
			listener.onResult(url, -7, null, null);
			disconnect();
			return;
		}

		//open connection
		int status = 0;
		// I/O failures report -1; any other exception from connect reports -2 with the target file
		// and skips disconnect.
		try {
			status = connect();
		} catch (IOException e) {
			e.printStackTrace();
			listener.onResult(url, -1, null, null);
			disconnect();
			return;
		} catch (Exception e) {
			listener.onResult(url, -2, null, targetFile);
			return;
		}
		// A status other than 200 or 206 ends a file download with that status; an in-memory
		// download goes on and tries to read the body.
		if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
			if (targetFile != null) {
				listener.onResult(url, status, null, null);
				disconnect();
				return;
			}
		}
		// A server that ignores the range answers 200 with the whole body, which replaces the
		// partial data.
		if (status == HttpURLConnection.HTTP_OK) {
			resumeOffset = 0;
		}

		//check file size
		long totalSize = -1;
		// The total adds the resume offset to the remaining length: 6000 bytes left after a
		// 4096-byte part gives 10096, which is passed to copyStream for progress.
		String totalSizeString = getHeader("Content-Length");
		if (totalSizeString != null) {
			totalSize = Long.parseLong(totalSizeString) + resumeOffset;
		}
		// Size limits and the handling of an existing target apply only to file downloads whose
		// response carries a Content-Length.
		if (targetFile != null && totalSizeString != null) {
			// The limits are tested against this response's length alone, not against the resumed
			// total.
			long fileSize = Long.parseLong(totalSizeString);
			if ((resumable && options.exceedsResumeLimit(fileSize)) || (!resumable && options.exceedsLimit(fileSize))) {
				listener.onResult(url, -5, null, null);
				disconnect();
				return;
			}
			//if targetFile already exists
			if (targetFile.exists()) {
				// With overwrite, any existing target is removed; without it, an existing file is
				// reported as complete without reading the response, and a directory is removed.
				if (overwrite) {
					FileUtils.deleteRecursively(targetFile);
				} else {
					if (targetFile.isFile()) {
						listener.onProgress(url, url, 100);
						listener.onResult(url, HttpURLConnection.HTTP_OK, null, targetFile);
						disconnect();
						return;
					} else if (targetFile.isDirectory()) {
						FileUtils.deleteRecursively(targetFile);
					}
				}
			}
		}

		//get data
		InputStream in = null;
		BufferedInputStream bis = null;
		FilterInputStream zis = null;
		BufferedOutputStream bos = null;
		ByteArrayOutputStream baos = null;
		try {
			in = openStream();
			bis = new BufferedInputStream(in);
			String encoding = getHeader("Content-Encoding");
			if (encoding != null && encoding.equals("gzip")) {
				// Only an exact 'gzip' encoding is decompressed; any other value is copied as
				// received.
				zis = new GZIPInputStream(bis);
			} else {
				zis = bis;
			}

			File partFile = null;
			if (targetFile != null) {
				partFile = new File(targetFile.getAbsolutePath() + ".download");
				// Appends to the part file when resuming and truncates it otherwise, including
				// after a 200 reset the offset to zero.
				bos = new BufferedOutputStream(new FileOutputStream(partFile, resumeOffset > 0));
				baos = null;
			} else {
				partFile = null;
				// In-memory downloads collect the body here and return it as the result body.
				baos = new ByteArrayOutputStream();
				bos = new BufferedOutputStream(baos);
			}

			// Second stop check, after the streams exist; the finally block still closes them.
			if (checker.isValid()) {
				listener.onResult(url, -7, null, targetFile);
				return;
			}

			// Copy buffer of 100 KiB or 10 KiB.
			int copyBufferSize = options.useLargeBuffer() ? (100 * 1024) : (10 * 1024);

			long size = 0;
			// Starting byte count for progress: the part file's current length, which is zero
			// right after a truncating open.
			if (targetFile != null && partFile.exists()) {
				size = partFile.length();
			}
			// A single-element array lets the progress adapter clear the flag when copyStream
			// reports a non-200 status.
			final boolean[] result = {true};
			StreamUtils.copyStream(zis, bos, copyBufferSize, null, null, new ValidityCheckAdapter(this, checker), new ProgressListenerAdapter(this, listener, result), maxBytes != -1, size,
					totalSize);

			// When the adapter has already reported a failure, nothing more is sent; the finally
			// block still disconnects and closes.
			if (result[0]) {
				// File downloads report an empty array as the body rather than null.
				byte[] bodyByte = new byte[0];
				if (targetFile != null) {
					// The part file is moved to the target only after a complete copy; a failed
					// copy does not delete it here.
					FileUtils.moveFile(partFile, targetFile);
				} else {
					bodyByte = baos.toByteArray();
				}

				listener.onProgress(url, getUrl(), 100);
				listener.onResult(url, HttpURLConnection.HTTP_OK, bodyByte, targetFile);

				disconnect();
			}

		} catch (IOException e) {
			e.printStackTrace();
			listener.onResult(url, -1, null, null);
			disconnect();
			return;
		} finally {
			// Runs on every exit from the try, including the early -7 return;
			// HttpUrlDownloader.disconnect accepts repeat calls.
			disconnect();
			StreamUtils.closeQuietly(in, bis, zis);
			StreamUtils.closeQuietly(bos, baos);
		}
	}

	/**
	 * download() treats isOpen() being false after this call as a connection failure.
	 */
	protected abstract void open(String s);

	protected abstract void setProxy(String host, int port);

	protected abstract void setHeader(String key, String value);

	protected abstract void writeBody(byte[] body) throws IOException;

	protected abstract String getHeader(String key);

	protected abstract void setGetMethod();

	protected abstract void setPostMethod();

	protected abstract void applyTimeouts(int timeout);

	protected abstract void disconnect();

	protected abstract boolean isOpen();

	/**
	 * Returns the HTTP status; download() accepts 200 and 206 as success.
	 */
	protected abstract int connect() throws IOException;

	protected abstract InputStream openStream() throws IOException;

	protected abstract String getUrl();

}
