/*
 * Implements the downloader hooks on one HttpURLConnection. The method and the proxy are stored
 * first and applied when open() creates the connection. Headers, timeouts, body writing and
 * response reads then act on that connection, so they need a successful open(). disconnect() drops
 * both the connection and the proxy, so a later open() starts fresh.
 */
package com.sina.tqt.download.http;

import com.sina.tqt.download.DownloadOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

class HttpUrlDownloader extends AbstractHttpDownloader {

	private HttpURLConnection connection;
	private String method;
	/**
	 * Set by setProxy, read by open() and cleared by disconnect().
	 */
	private Proxy proxy = null;

	public HttpUrlDownloader(String url, byte[] body, int maxBytes, boolean overwrite, File targetFile, boolean resumable, DownloadOptions options) {
		super(url, body, maxBytes, overwrite, targetFile, resumable, options);
	}

	@Override
	protected void setPostMethod() {
		method = "POST";
	}

	@Override
	protected void setGetMethod() {
		method = "GET";
	}

	@Override
	protected void applyTimeouts(int timeout) {
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
	}

	@Override
	protected void open(String url) {
		try {

			if (proxy == null) {
				connection = (HttpURLConnection) new URL(url).openConnection();
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection(proxy);
			}

			// The method must already be set; a null method throws here, outside the catches
			// below.
			if (method.equals("POST")) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setDoInput(true);
			} else if (method.equals("GET")) {
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
				connection.setDoInput(true);
			}

		} catch (MalformedURLException e) {

			// On failure the connection is reset to null so isOpen() reports false.
			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
			e.printStackTrace();
		} catch (IOException e) {

			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
			e.printStackTrace();
		}
	}

	@Override
	protected void setProxy(String host, int port) {
		// InetSocketAddress tries to resolve the host name when it is constructed.
		InetSocketAddress inetaddress = new InetSocketAddress(host, port);
		proxy = new Proxy(Proxy.Type.HTTP, inetaddress);
	}

	@Override
	protected void setHeader(String key, String value) {

		connection.setRequestProperty(key, value);
	}

	@Override
	protected void writeBody(byte[] body) throws IOException {
		// getOutputStream connects the request, so request headers must be set before this; the
		// stream is closed even when the write fails.
		OutputStream os = connection.getOutputStream();
		try {
			os.write(body);
			os.flush();
		} finally {
			os.close();
		}
	}

	@Override
	protected String getHeader(String key) {
		// Returns null when the response lacks the header.
		return connection.getHeaderField(key);
	}

	@Override
	protected void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}

		// The proxy is cleared too, so a later open() goes direct unless setProxy runs again.
		connection = null;
		proxy = null;
	}

	@Override
	protected boolean isOpen() {
		return connection != null;
	}

	@Override
	protected int connect() throws IOException {
		// getResponseCode returns -1 when the response is not valid HTTP.
		connection.connect();
		return connection.getResponseCode();
	}

	@Override
	protected InputStream openStream() throws IOException {
		// For error statuses getInputStream throws IOException, which download() reports as -1.
		return connection.getInputStream();
	}

	@Override
	protected String getUrl() {
		// Needs a live connection; the field is null after disconnect().
		return connection.getURL().toString();
	}
}
