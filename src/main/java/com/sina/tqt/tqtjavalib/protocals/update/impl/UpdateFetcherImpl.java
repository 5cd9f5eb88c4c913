/*
 * Runs up to three signed HTTPS requests picked by the request's flags and feeds each response to
 * UpdateResponseParser to fill one UpdateResult. It then queues that result for writing to config
 * when needsUpdate is true. Use getInstance, then setParams, then getResult; the single shared
 * instance keeps one request field, so each setParams and getResult pair belongs together.
 */
package com.sina.tqt.tqtjavalib.protocals.update.impl;

import com.sina.tqt.download.DownloadFactory;
import com.sina.tqt.tqtjavalib.net.RequestHelper;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateFetcher;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateInfo;
import com.sina.tqt.tqtjavalib.protocals.update.UpdateRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateFetcherImpl implements UpdateFetcher {

	private UpdateRequest request;
	private ExecutorService executor;
	private UpdateResult result;

	UpdateFetcherImpl() {
		// Two worker threads, used only for FetchTask config writes.
		executor = Executors.newFixedThreadPool(2);
	}

	public static final UpdateFetcher getInstance() {
		return UpdateFetcherHolder.INSTANCE;
	}

	@Override
	public UpdateInfo getResult() {

		DownloadFactory downloader = request.getFileCache();
		// A fresh result on each call, so fields not fetched this time keep UpdateResult's
		// placeholders rather than earlier values.
		UpdateResult result = new UpdateResult();
		// Only this JSON branch sets version; if the flag is false, version stays N/A and
		// getResult returns null even when the other lookups succeed.
		if (request.needsNewestResource()) {
			byte[] resourceJson = RequestHelper.fetchSigned(downloader, "https", "api.weather.example",
					"app/overall/newest.php", RequestHelper.buildParams(request, request, request.getAppKey()),
					request.getAppSecret());
			UpdateResponseParser.parseResource(result, resourceJson);
		}
		if (request.needsBusStr()) {
			HashMap<String, String> entity = RequestHelper.buildParams(request, request, request.getAppKey());
			// The bus-string and upgrade requests each copy the base parameters and add their own
			// version field: pver here, and version with platform 1 below.
			entity.put("pver", request.getVersion());
			byte[] busStrXml = RequestHelper.fetchSigned(downloader, "https", "api.weather.example",
					"app/weibo/getbusstr.php", entity, request.getAppSecret());
			UpdateResponseParser.parseBusStr(result, busStrXml);
		}
		if (request.needsUpgradeCheck()) {
			HashMap<String, String> entity = RequestHelper.buildParams(request, request, request.getAppKey());
			entity.put("platform", "1");
			entity.put("version", request.getVersion());
			byte[] xml = RequestHelper.fetchSigned(downloader, "https", "api.weather.example",
					"app/upgrade.php", entity, request.getAppSecret());
			UpdateResponseParser.parseUpdateXml(result, xml);
		}
		this.result = result;
		// The write is queued before the null check below, so the result is persisted even when
		// the caller receives null, and getResult returns without waiting for it.
		if (request.needsUpdate()) {
			executor.execute(new FetchTask(this, result));
		}
		
		// without a newest version the response is treated as missing
		return result.getVersion().equals("N/A") ? null : result;
	}

	@Override
	public void setParams(UpdateRequest request) {
		this.request = request;
	}

}
