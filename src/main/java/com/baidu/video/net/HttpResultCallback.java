package com.baidu.video.net;

/**
 * Receives the outcome of one HttpDownloader fetch: the result kind, the fetched url and the body
 * text (null unless the fetch succeeded).
 */
public interface HttpResultCallback {
	enum HttpDownloaderResult {
		eSuccessful, eNetworkError, eHttpError
	}

	void onResult(HttpDownloaderResult result, String url, String content);
}
